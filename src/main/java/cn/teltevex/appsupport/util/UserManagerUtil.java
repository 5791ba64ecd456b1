package cn.teltevex.appsupport.util;

import android.text.TextUtils;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import com.google.gson.Gson;

import melmetix.login.api.GetUserInfo;

/**
 * 描述：登录信息，保存在 SharedPreferences 文件 "MelmeTixTeacher" 中：
 * userID 为登录ID，userInfo 为用户信息（GetUserInfo.Data 的 JSON）
 */
public class UserManagerUtil {

    private static final String SP_FILE = "MelmeTixTeacher";
    private static final String KEY_LOGIN_ID = "userID";
    private static final String KEY_USER_INFO = "userInfo";

    /**
     * The object last stored or read, kept while the stored JSON is unchanged, so callers that
     * edit it see their edits on the next getUserInfo.
     */
    private static GetUserInfo.Data userInfo;
    private static String userInfoJson;

    public static void putloginID(String loginID) {
        SPStoreUtil.putString(SP_FILE, KEY_LOGIN_ID, loginID);
    }

    public static String getloginID() {
        return SPStoreUtil.getString(SP_FILE, KEY_LOGIN_ID);
    }

    public static void putUserInfo(GetUserInfo.Data data) {
        userInfo = data;
        userInfoJson = new Gson().toJson(data);
        SPStoreUtil.putString(SP_FILE, KEY_USER_INFO, userInfoJson);
    }

    /**
     * 用户信息，未保存过时为空对象
     */
    public static GetUserInfo.Data getUserInfo() {
        String json = SPStoreUtil.getString(SP_FILE, KEY_USER_INFO);
        if (userInfo == null || !TextUtils.equals(json, userInfoJson)) {
            userInfo = new Gson().fromJson(json, GetUserInfo.Data.class);
            userInfoJson = json;
        }
        return userInfo == null ? new GetUserInfo.Data() : userInfo;
    }

    /**
     * 用户类型，取自保存的用户信息
     */
    public static String getUserType() {
        return getUserInfo().get_usertype();
    }
}
