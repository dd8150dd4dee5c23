/*
 * Reads two stop names from the home layout and, when the search button is clicked, starts
 * Bus_Time_Table with them; the fragment only forwards the text and decides nothing about the
 * route.
 */
package com.dratetec;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * Home screen: the source and destination stop names, passed to Bus_Time_Table as "from" and
 * "to". Bus_Time_Table itself answers unknown or equal names.
 */
public class FragmentMyHomePage extends Fragment {
    /**
     * These are looked up for each created view, so a click reads the widgets of the view that is
     * currently shown.
     */
    EditText et_from,et_to;
    Button search_btn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_home_page,container,false);
        et_from = view.findViewById(R.id.et_from);
        et_to = view.findViewById(R.id.et_to);
        search_btn = view.findViewById(R.id.search_button);

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),Bus_Time_Table.class);
                // Text is read at click time and sent untrimmed, so empty or space-padded names
                // reach Bus_Time_Table exactly as typed.
                intent.putExtra("from",et_from.getText().toString());
                intent.putExtra("to",et_to.getText().toString());
                startActivity(intent);
            }
        });
        return view;
    }
}
