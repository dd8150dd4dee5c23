/*
 * Shows the message as a short Toast from the given context; each call builds a new Toast and
 * keeps nothing.
 */
package com.dratetec;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Tells the user a message in a Toast.
 */
public class CustomToast {
    public void Show_Toast(Context context, View view, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
