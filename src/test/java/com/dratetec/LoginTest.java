/*
 * Robolectric tests of the login: MainActivity is launched, a number and password are typed into
 * Login_Fragment and the button is clicked. The tests then check the started intent, the saved
 * preferences and the toast.
 */
package com.dratetec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private MainActivity logIn(String mobile, String password) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // The assertions read results right after the click, so they rely on the database
        // answering inside performClick.
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStartsHomePageAndSavesLogged() {
        MainActivity activity = logIn("9800000001", "secret1");
        // The home page is checked by class name and extras, since Robolectric only records the
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePage.class.getName(), started.getComponent().getClassName());
        assertEquals("Rohan Das", started.getStringExtra("Name"));
        assertEquals("9800000001", started.getStringExtra("Mob_no"));
        assertEquals("secret1", started.getStringExtra("Pass"));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read through the SaveSharedPreference keys, so renaming a key keeps this test in step.
        assertEquals("logged", preferences.getString(SaveSharedPreference.LOGIN_STATUS, null));
        assertEquals("9800000001", preferences.getString(SaveSharedPreference.MOBILE, null));
    }

    @Test
    public void wrongPasswordToastsAndStartsNothing() {
        MainActivity activity = logIn("9800000001", "wrong");
        // Null means no activity was started at all, not just a different one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Invalid Mobile Number or Password.", ShadowToast.getTextOfLatestToast());
    }
}
