/*
 * Lets the user change the mobile number and email stored under their node in the Firebase "user"
 * list. Arguments supply id, name, location, mobile and email, and while the view exists a
 * listener keeps UserMobileNo filled with each stored mobile number. Save checks the email
 * pattern, then a ten-digit mobile, then that no other user has that number, and only then writes
 * both fields and swaps MyProfile into the container. Name and location are shown but never
 * written. onDestroyView removes the listener added in onCreateView.
 */
package com.dratetec;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserProfileEdit extends Fragment {
    View view;
    String got_db_Id,got_db_Name,got_db_Location,got_db_Mobile,got_db_Email;
    TextView et_name,et_loc;
    EditText et_mob,et_email;
    Button save_btn;
    DatabaseReference databaseuser;
    /**
     * Raw list of every user's mobileNumber, rebuilt on each data change; it may hold nulls for
     * nodes without that child.
     */
    ArrayList UserMobileNo = new ArrayList();
    ValueEventListener mobile_listener;
    Fragment created_fragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view =inflater.inflate(R.layout.fragment_user_profile_edit,container,false);
        // The arguments must carry all five keys; a missing My_Email gives null, and the contains
        // call below then throws.
        Bundle  b = getArguments();
        got_db_Id = b.getString("My_Id");
        got_db_Name = b.getString("My_Name");
        got_db_Location = b.getString("My_Loc");
        got_db_Mobile = b.getString("My_Mob");
        got_db_Email = b.getString("My_Email");

        //get ref of database
        databaseuser = FirebaseDatabase.getInstance().getReference("user");

        //fetched existing mobile number for verification
        mobile_listener = databaseuser.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first so repeated snapshots don't pile up duplicate numbers.
                UserMobileNo.clear();
                for (DataSnapshot dsp: dataSnapshot.getChildren()){
                    String mobile_no = dsp.child("mobileNumber").getValue(String.class);
                    UserMobileNo.add(mobile_no);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Without the numbers a duplicate can't be caught, so nothing may be saved.
                save_btn.setEnabled(false);
                new CustomToast().Show_Toast(getActivity(),view,error.getMessage());
            }
        });

        et_name = view.findViewById(R.id.profile_name);
        et_loc = view.findViewById(R.id.profile_country);
        et_mob = view.findViewById(R.id.profile_phone);
        et_email = view.findViewById(R.id.profile_hobby);

        //set got info of user
        et_name.setText(got_db_Name);
        et_loc.setText(got_db_Location);
        et_mob.setText(got_db_Mobile);

        if(got_db_Email.contains("demo")){
            et_email.setText("Not Provided");
        }else{
            et_email.setText(got_db_Email);
        }
        

        save_btn = view.findViewById(R.id.save_edit_button);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mob_no = et_mob.getText().toString();
                String ent_email = et_email.getText().toString();
                // the user's own number doesn't count as already registered
                UserMobileNo.remove(got_db_Mobile);

                String email;
                // Maps the "Not Provided" text back to the placeholder address, which passes the
                // pattern below; any entry containing "Provided" is treated the same way.
                if (ent_email.contains("Provided")){
                    email = "demo@gmail.com";
                }else {
                    email = et_email.getText().toString();
                }
                String EMAIL_PATTERN = "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}\\b";
                Pattern pattern = Pattern.compile(EMAIL_PATTERN);
                Matcher matcher = pattern.matcher(email);
                if (!matcher.matches()){
                    new CustomToast().Show_Toast(getActivity(),view,"Please enter a valid Email Id.");
                }else {
                    // Exactly ten ASCII digits: "9876543210" passes, while "98765 43210" or
                    // "+919876543210" fails.
                    if (!mob_no.matches("[0-9]+") || mob_no.length() != 10) {
                        new CustomToast().Show_Toast(getActivity(),view,"Pleae enter a valid Mobile No.");
                    } else{
                        if (UserMobileNo.contains(mob_no)) {
                            new CustomToast().Show_Toast(getActivity(), view, "Mobile number is Already Registered!!.");
                        } else {
                            // Two separate asynchronous writes under user/<id>; the toast and
                            // screen change follow at once without waiting for them to finish.
                            databaseuser.child(got_db_Id).child("mobileNumber").setValue(mob_no);
                            databaseuser.child(got_db_Id).child("emailId").setValue(email);
                            Toast.makeText(getActivity(), "All details are saved successfully..!!!",Toast.LENGTH_LONG).show();
                            created_fragment = new MyProfile();
                            Bundle bundle = new Bundle();
                            bundle.putString("ARG_NAME",got_db_Name);
                            bundle.putString("ARG_MOB",mob_no);
                            created_fragment.setArguments(bundle);
                            // Replaced without a back stack entry, so Back does not return to this
                            // form.
                            getFragmentManager().beginTransaction().replace(R.id.container,created_fragment).commit();
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detached here so snapshots stop updating the list once the view is gone.
        databaseuser.removeEventListener(mobile_listener);
        super.onDestroyView();
    }
}
