/*
 * Acts on the screens through their real views. click waits for the main looper to drain, so
 * posted work such as toasts, dialogs and started-activity records is in place before the caller
 * asserts; next builds the activity just launched from its recorded Intent; play chains register,
 * login and next so a test begins on the guess screen.
 */
package com.example.idiomguess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user does, starting at the launcher LoginActivity. */
public final class Flow {
    private Flow() {
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that from has just started, checking that it is cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The Intent leaves Robolectric's queue here, so a started activity can be taken only
        // once; if nothing was started it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The recorded Intent is passed on so the new activity sees its extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Checks no outcome: a refused registration also returns normally, leaving its toast to the
     * caller.
     */
    public static void register(LoginActivity login, String name, String password, String confirm) {
        click(login, R.id.btn_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.field_username, name);
        type(register, R.id.field_password, password);
        type(register, R.id.field_confirm, confirm);
        click(register, R.id.btn_register);
    }

    public static LoginActivity login(String name, String password) {
        LoginActivity login = launch();
        type(login, R.id.field_username, name);
        type(login, R.id.field_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Registers name, logs in and returns the guess screen that the login opens. */
    public static CysjActivity play(String name) {
        register(launch(), name, "pw", "pw");
        return next(login(name, "pw"), CysjActivity.class);
    }
}
