package cn.teltevex.appsupport.util;

import cn.melsafen.melmetix.classmanager.config.UserManager;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;

import melmetix.login.api.GetUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class UserManagerUtilTest extends ServerTest {

    @Test
    public void storedLoginIsWhatTheScreensAndUserManagerRead() {
        final GetUserInfo.OutParam[] reply = new GetUserInfo.OutParam[1];
        GetUserInfo.InParam inParam = new GetUserInfo.InParam();
        inParam.set_userid("1001");
        inParam.set_usertype("01");
        GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                reply[0] = outParam;
            }

            @Override
            public void onError(String error) {
            }
        });
        waitUntil(() -> reply[0] != null);

        UserManagerUtil.putUserInfo(reply[0].get_data());
        UserManagerUtil.putloginID(reply[0].get_data().get_loginid());

        assertEquals("1001", SPStoreUtil.getString("MelmeTixTeacher", "userID"));
        assertEquals("1001", UserManagerUtil.getloginID());
        assertEquals("1001", UserManager.getInstance().getLoginId());
        assertEquals(reply[0].get_data().get_schoolorgcode(), UserManager.getInstance().getSchoolCode());
        assertEquals("01", UserManagerUtil.getUserType());
    }

    @Test
    public void withoutLoginUserInfoIsEmptyNotNull() {
        // Robolectric gives each test a fresh application and preferences, so the login stored by
        // the other test is not visible here.
        assertNull(UserManagerUtil.getloginID());
        assertNotNull(UserManagerUtil.getUserInfo());
        assertNull(UserManagerUtil.getUserType());
    }
}
