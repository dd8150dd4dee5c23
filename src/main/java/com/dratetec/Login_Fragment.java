/*
 * Checks a mobile number and password against the database: a click queries the "user" children by
 * mobileNumber once and compares each match's password. It then either records the login and opens
 * UserHomePage or shows a toast. The answer comes asynchronously, so every outcome happens in the
 * listener after onClick has returned.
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Looks the mobile number up once among the "user" children and, where the password matches,
 * saves the "logged" status and starts UserHomePage.
 */
public class Login_Fragment extends Fragment {
    /**
     * Kept as a field so the listener can hand it to CustomToast after the query returns.
     */
    View view;
    EditText et_mob,et_pass;
    Button login_btn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login,container,false);
        et_mob = view.findViewById(R.id.login_mobile);
        et_pass = view.findViewById(R.id.login_password);
        login_btn = view.findViewById(R.id.login_button);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click and made final so the anonymous listener can capture these
                // values.
                final String mob_no = et_mob.getText().toString();
                final String password = et_pass.getText().toString();
                // A single-value listener gets the data once and is then removed, so later
                // database changes never trigger a second login.
                FirebaseDatabase.getInstance().getReference("user").orderByChild("mobileNumber").equalTo(mob_no)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                            // Calling equals on the typed password, which is never null, makes a
                            // child with no stored password a non-match instead of a crash.
                            if (password.equals(dsp.child("password").getValue(String.class))) {
                                SaveSharedPreference.setLoginStatus(getActivity(),"logged",mob_no,password);
                                Intent intent = new Intent(getActivity(),UserHomePage.class);
                                intent.putExtra("Name",dsp.child("name").getValue(String.class));
                                intent.putExtra("Mob_no",mob_no);
                                intent.putExtra("Pass",password);
                                startActivity(intent);
                                // Returning after the first match skips the toast below and any
                                // later children with the same number.
                                return;
                            }
                        }
                        new CustomToast().Show_Toast(getActivity(),view,"Invalid Mobile Number or Password.");
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
            }
        });
        return view;
    }
}
