/*
 * Inflates the about layout as this fragment's whole view, with no state, arguments or input
 * handling.
 */
package com.dratetec;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drawer entry: the about screen, which shows its title.
 */
public class AboutThisApp extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // False lets the fragment manager attach the returned view to container itself.
        return inflater.inflate(R.layout.fragment_about_this_app,container,false);
    }
}
