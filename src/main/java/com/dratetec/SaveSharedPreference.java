/*
 * Stores the login status, number and password as one batch in the default SharedPreferences.
 */
package com.dratetec;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the login status, mobile number and password in the app's default SharedPreferences.
 */
public class SaveSharedPreference {
    static final String LOGIN_STATUS = "login_status";
    static final String MOBILE = "mobile_number";
    static final String PASSWORD = "password";

    /**
     * apply() updates memory at once and disk in the background, so later reads in the same
     * process see the new values.
     */
    public static void setLoginStatus(Context context, String status, String mobile, String password) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(LOGIN_STATUS, status)
                .putString(MOBILE, mobile)
                .putString(PASSWORD, password)
                .apply();
    }
}
