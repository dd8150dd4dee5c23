/*
 * Hosts the signed-in user's screen: a toolbar with a navigation drawer whose menu chooses what
 * fills R.id.container. onCreate reads name, mobile and password from the launching intent, shows
 * the name in the drawer header and puts a home fragment in the container.
 * onNavigationItemSelected either builds a new fragment, passing name and mobile as ARG_NAME and
 * ARG_MOB, or starts another action (share, store page, logout dialog). After the switch it always
 * sets the title, closes the drawer and commits created_fragment to the container on the back
 * stack.
 */
package com.dratetec;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class UserHomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Title for the action bar; each menu item sets it before the code after the switch applies
     * it.
     */
    private CharSequence mTitle;
    /**
     * Login values from the intent; name and mobile go into the argument bundles of the fragments
     * given one, and the password is used only at logout.
     */
    private String user_name_db,mob_no_db,pass_db;
    /**
     * userhomefrag is the home fragment made in onCreate; created_fragment is what the next
     * navigation commit puts in the container, so items that create no fragment recommit whatever
     * it last held.
     */
    Fragment userhomefrag,created_fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);

        //ref input of login
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and a null name then shows as "null" in
        // the drawer header.
        user_name_db = intent.getStringExtra("Name");
        mob_no_db = intent.getStringExtra("Mob_no");
        pass_db = intent.getStringExtra("Pass");

        //navigation drawer setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer button to the drawer; syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // Index 0 is the first header view of the navigation view; its txtName shows the title
        // prefix followed by the user name.
        View headerview = navigationView.getHeaderView(0);
        TextView name = headerview.findViewById(R.id.txtName);
        name.setText(getResources().getString(R.string.title_name)+user_name_db);
        navigationView.setNavigationItemSelectedListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        userhomefrag = new FragmentMyHomePage();

        Bundle bundle = new Bundle();
        bundle.putString("ARG_NAME",user_name_db);
        bundle.putString("ARG_MOB",mob_no_db);
        userhomefrag.setArguments(bundle);
        // The first fragment is not added to the back stack, so Back from it does not return to an
        // empty container.
        fragmentManager.beginTransaction().replace(R.id.container,userhomefrag).commit();
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_home));
        }
        // Holds the activity's own title, not the home string just put on the action bar; menu
        // items overwrite it before it is used.
        mTitle= getTitle();
        // Lets a first menu choice that creates no fragment recommit the home fragment.
        created_fragment = userhomefrag;
        }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Fragment items build a fresh instance on every selection; share, rate and logout only
        // start something else and leave created_fragment as it was.
        switch(item.getItemId()){
            case R.id.navigation_item_1:
                mTitle = getString(R.string.title_home);
                created_fragment= new FragmentMyHomePage();

                Bundle bundle = new Bundle();
                bundle.putString("ARG_NAME",user_name_db);
                bundle.putString("ARG_MOB",mob_no_db);
                created_fragment.setArguments(bundle);
                break;

            case R.id.navigation_item_2:
                mTitle = getString(R.string.title_myprofile);
                created_fragment=new MyProfile();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ARG_NAME",user_name_db);
                bundle1.putString("ARG_MOB",mob_no_db);
                created_fragment.setArguments(bundle1);
                break;

            case R.id.navigation_item_3:
                mTitle = getString(R.string.title_myreward);
                created_fragment=new MyReward();
                Bundle bundle2 = new Bundle();
                bundle2.putString("ARG_NAME",user_name_db);
                bundle2.putString("ARG_MOB",mob_no_db);
                created_fragment.setArguments(bundle2);
                break;

            case R.id.navigation_item_4:
                mTitle = getString(R.string.title_share_app);
                // ACTION_SEND with text/plain, wrapped in a chooser so the user picks the
                // receiving app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareMessage = "Hi, Greetings of the day...!!, An android app named Local Bus Info build by Rohan Mitra, will help us for finding bus time table up as well as down for Nanoor-Burdwan,Nanoor-Bolpur and Nanoor-Kolkata Route ." +
                        "Google Play Store Link : https://play.google.com/store/apps/details?id=" +getApplicationContext().getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Hi");
                shareIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
                startActivity(Intent.createChooser(shareIntent,"Shearing Option"));
                break;

            case R.id.navigation_item_5:
                mTitle = getString(R.string.title_rate_app);
                // The market: scheme targets an installed store app; if no activity handles it,
                // ActivityNotFoundException sends the catch to the https store page instead.
                Uri uri = Uri.parse("market://details?id="+ getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                // open the store in its own task, kept out of the history
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try{
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                break;

            case R.id.navigation_item_6:
                mTitle = getString(R.string.title_contact);
                created_fragment=new ContactWithUs();
                Bundle bundle3 = new Bundle();
                bundle3.putString("ARG_NAME",user_name_db);
                bundle3.putString("ARG_MOB",mob_no_db);
                created_fragment.setArguments(bundle3);
                break;

            case R.id.navigation_item_7:
                mTitle = getString(R.string.title_about_this_app);
                // Gets no argument bundle, unlike the other fragment items.
                created_fragment=new AboutThisApp();
                break;

            case R.id.navigation_item_8:
                mTitle = getString(R.string.title_logout);
                // show() returns at once, so the code after the switch runs before either button
                // is pressed; the buttons only change created_fragment or finish the activity.
                AlertDialog.Builder alertDialog = new  AlertDialog.Builder(UserHomePage.this);
                alertDialog.setTitle("Are you sure...??");
                alertDialog.setMessage("Want to exit from app ?");
                alertDialog.setIcon(R.drawable.log_out_user);
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        created_fragment= new Login_Fragment();
                        Toast.makeText(UserHomePage.this, "Good Bye "+user_name_db+" , Have a nice day...!!",Toast.LENGTH_LONG).show();
                        // Passes the "notlogged" status with the mobile number and password to
                        // SaveSharedPreference, then finish() closes this screen.
                        SaveSharedPreference.setLoginStatus(getApplicationContext(),"notlogged",mob_no_db,pass_db);
                        finish();
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Restores the home fragment as the one a later non-fragment item will
                        // recommit.
                        created_fragment = userhomefrag;
                    }
                });
                alertDialog.create();
                alertDialog.show();
                break;
        }
        if(getSupportActionBar()!= null){getSupportActionBar().setTitle(mTitle);}
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // closeDrawer throws if no drawer is attached at the START edge, so this must match the
        // layout's drawer side.
        drawer.closeDrawer(Gravity.START);


        // Every selection, share, rate and logout included, replaces the container and adds an
        // unnamed back stack entry, so Back steps through earlier screens.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,created_fragment).addToBackStack(null).commit();
        return true;
    }
}
