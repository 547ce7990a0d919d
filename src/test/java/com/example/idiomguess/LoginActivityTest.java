/*
 * Checks the entry screens through Robolectric: that LoginActivity is the launcher and every
 * activity is declared, that registration refuses a mismatched confirmation and a taken name, and
 * that login opens the guess screen and records the player only for the right password.
 */
package com.example.idiomguess;

import static com.example.idiomguess.Flow.click;
import static com.example.idiomguess.Flow.launch;
import static com.example.idiomguess.Flow.login;
import static com.example.idiomguess.Flow.next;
import static com.example.idiomguess.Flow.register;
import static com.example.idiomguess.Flow.toast;
import static com.example.idiomguess.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.example.billingmodule.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherIsLoginAndEveryActivityIsDeclared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        assertEquals(LoginActivity.class.getName(),
                pm.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        for (Class<?> cls : new Class<?>[]{LoginActivity.class, RegisterActivity.class,
                CysjActivity.class, ZbsyActivity.class, RankActivity.class, AboutActivity.class,
                PurchaseActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an undeclared activity, which fails
            // the test through its throws clause.
            pm.getActivityInfo(new ComponentName(context, cls), 0);
        }
    }

    @Test
    public void registerChecksPasswordsAndNames() {
        LoginActivity login = launch();
        click(login, R.id.btn_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.field_username, "li");
        type(register, R.id.field_password, "pw");
        type(register, R.id.field_confirm, "px");
        click(register, R.id.btn_register);
        assertEquals("两次密码不一致", toast());
        // A refused registration keeps the register screen open for another try.
        assertFalse(register.isFinishing());

        type(register, R.id.field_confirm, "pw");
        click(register, R.id.btn_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());

        // The taken name is refused even with a different password.
        register(launch(), "li", "other", "other");
        assertEquals("用户名已经存在", toast());
    }

    @Test
    public void loginOpensTheGuessScreenOnlyWithTheRightPassword() {
        register(launch(), "li", "pw", "pw");
        // Constants.username is static and may hold a name from earlier, so it is cleared to let
        // the assertNull below speak only for the failed login.
        Constants.username = null;
        Cursor stored = new DBHelper(launch()).getReadableDatabase()
                .rawQuery("select password from user", null);
        assertTrue(stored.moveToFirst());
        // The stored password must not contain the typed text, so it is not kept as typed.
        assertFalse(stored.getString(0).contains("pw"));
        stored.close();

        LoginActivity wrong = login("li", "px");
        assertEquals("用户名或密码错误", toast());
        assertFalse(wrong.isFinishing());
        // A refused login starts no activity.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(Constants.username);

        LoginActivity right = login("li", "pw");
        assertEquals("登录成功", toast());
        assertEquals("li", Constants.username);
        // next also asserts that the activity started is the guess screen; the login screen then
        // finishes.
        next(right, CysjActivity.class);
        assertTrue(right.isFinishing());

        LoginActivity closing = launch();
        click(closing, R.id.btn_close);
        assertTrue(closing.isFinishing());
    }
}
