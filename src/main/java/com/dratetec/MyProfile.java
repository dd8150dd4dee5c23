/*
 * Loads the profile with a single-value query on mobileNumber, fills the four text views in the
 * callback and keeps the values in fields. The edit button copies those fields into
 * UserProfileEdit's arguments and swaps that fragment into the container, so it passes whatever
 * the last callback stored.
 */
package com.dratetec;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the "user" child whose mobileNumber is ARG_MOB, with a button that opens UserProfileEdit.
 */
public class MyProfile extends Fragment {
    TextView tv_name,tv_loc,tv_mob,tv_email;
    Button edit_btn;
    /**
     * Shared between the query callback, which writes them, and the edit button, which reads them.
     */
    String db_Id,db_Name,db_Location,db_Mobile,db_Email;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile,container,false);
        tv_name = view.findViewById(R.id.my_name);
        tv_loc = view.findViewById(R.id.my_location);
        tv_mob = view.findViewById(R.id.my_mobile);
        tv_email = view.findViewById(R.id.my_email);
        edit_btn = view.findViewById(R.id.edit_button);

        // Needs arguments that carry ARG_MOB; getArguments() returns null for a fragment created
        // without setArguments, and the chained call would then throw.
        FirebaseDatabase.getInstance().getReference("user").orderByChild("mobileNumber").equalTo(getArguments().getString("ARG_MOB"))
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // With several matches, the last child's values remain; with none, the fields keep
                // their earlier values, and setText(null) shows empty text.
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    // The child's key, such as u2 in the tests, is passed on as My_Id.
                    db_Id = dsp.getKey();
                    db_Name = dsp.child("name").getValue(String.class);
                    db_Location = dsp.child("location").getValue(String.class);
                    db_Mobile = dsp.child("mobileNumber").getValue(String.class);
                    db_Email = dsp.child("emailId").getValue(String.class);
                }
                tv_name.setText(db_Name);
                tv_loc.setText(db_Location);
                tv_mob.setText(db_Mobile);
                tv_email.setText(db_Email);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment edit_fragment = new UserProfileEdit();
                Bundle bundle = new Bundle();
                bundle.putString("My_Id",db_Id);
                bundle.putString("My_Name",db_Name);
                bundle.putString("My_Loc",db_Location);
                bundle.putString("My_Mob",db_Mobile);
                bundle.putString("My_Email",db_Email);
                edit_fragment.setArguments(bundle);
                // The back stack entry lets Back return to this profile instead of leaving the
                // screen.
                getFragmentManager().beginTransaction().replace(R.id.container,edit_fragment).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
