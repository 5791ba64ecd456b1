/*
 * Runs the login API against the stub server and waits for the callback. The right password must
 * give login id 1001. The wrong one still comes back through onSuccess, with isSuccess "false" and
 * msgCode "login_0001".
 */
package melmetix.login.api;

import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

public class LoginTest extends ServerTest {

    @Test
    public void loginGivesTheTeachersIdAndWrongPasswordFails() {
        assertEquals("1001", login("13800000001", "123456").get_data().get_loginid());
        Login.OutParam wrong = login("13800000001", "654321");
        assertEquals("false", wrong.get_isSuccess());
        assertEquals("login_0001", wrong.get_msgCode());
    }

    private static Login.OutParam login(String account, String password) {
        Login.InParam in = new Login.InParam();
        in.set_account(account);
        in.set_password(password);
        in.set_logintype("01");
        // The callback may run on another thread, so the AtomicReference carries the result over
        // and waitUntil polls until it is set.
        final AtomicReference<Login.OutParam> out = new AtomicReference<>();
        Login.execute(in, new Login.ResultListener() {
            @Override
            public void onSuccess(Login.OutParam outParam) {
                out.set(outParam);
            }

            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(() -> out.get() != null);
        return out.get();
    }
}
