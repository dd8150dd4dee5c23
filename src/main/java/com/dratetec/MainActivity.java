/*
 * Sets the main layout and places Login_Fragment in its container on first creation.
 */
package com.dratetec;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. It shows Login_Fragment and stays open beneath UserHomePage, so the logout's
 * finish() returns here.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown fragment itself, so replacing it
        // again would discard it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Login_Fragment()).commit();
        }
    }
}
