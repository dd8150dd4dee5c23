/*
 * Robolectric tests of UserHomePage as the login starts it: drawer items are selected through the
 * NavigationView menu, and the shown fragment is read from the container. Database values are read
 * back with stored(). Each profile test writes to its own user key: u2, u3 or u4.
 */
package com.dratetec;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {
    /**
     * Set by logIn and read by every helper below, so logIn must run first in each test.
     */
    private UserHomePage home;

    /** UserHomePage as the login starts it. */
    private UserHomePage logIn(String name, String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePage.class)
                .putExtra("Name", name).putExtra("Mob_no", mobile).putExtra("Pass", password);
        return home = Robolectric.buildActivity(UserHomePage.class, intent).setup().get();
    }

    /**
     * performIdentifierAction fires the drawer's selection listener as a tap would, and idle()
     * then runs the fragment transaction posted to the main looper.
     */
    private void select(int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns whatever the listener stored before the method returns, so it depends on the
     * database answering synchronously; otherwise, or for a missing value, it gives null.
     */
    private static String stored(String path) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void headerAndFragmentEntriesShowTheirScreenAndTitle() {
        logIn("Rohan Das", "9800000001", "secret1");
        // Header 0 holds txtName, which the activity fills from the Name extra.
        TextView header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.txtName);
        assertEquals("Welcome Rohan Das", header.getText().toString());
        // Each entry is a menu item, the fragment class it must show and the action bar title;
        // ending on item 1 checks the return to the home page.
        Object[][] entries = {
                {R.id.navigation_item_2, MyProfile.class, R.string.title_myprofile},
                {R.id.navigation_item_3, MyReward.class, R.string.title_myreward},
                {R.id.navigation_item_6, ContactWithUs.class, R.string.title_contact},
                {R.id.navigation_item_7, AboutThisApp.class, R.string.title_about_this_app},
                {R.id.navigation_item_1, FragmentMyHomePage.class, R.string.title_home}};
        for (Object[] entry : entries) {
            select((Integer) entry[0]);
            assertEquals(entry[1], shown().getClass());
            assertEquals(home.getString((Integer) entry[2]), home.getSupportActionBar().getTitle());
        }
        select(R.id.navigation_item_2);
        assertEquals("Rohan Das", text(R.id.my_name));
        assertEquals("rohan@example.com", text(R.id.my_email));
        select(R.id.navigation_item_3);
        // The reward fragment's root view is a TextView, so its text can be compared with the
        // title directly.
        assertEquals(home.getString(R.string.title_myreward), ((TextView) shown().getView()).getText().toString());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        logIn("Rohan Das", "9800000001", "secret1");
        select(R.id.navigation_item_4);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.dratetec"));

        select(R.id.navigation_item_5);
        // Without activity checking Robolectric accepts any intent, so the store's market address
        // is tried first and succeeds.
        assertEquals("market://details?id=com.dratetec", shadowOf(home).getNextStartedActivity().getDataString());

        // With no store app, only a browser handles the address.
        Application application = RuntimeEnvironment.getApplication();
        // From here on, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, so the market address fails and the https fallback is taken.
        shadowOf(application).checkActivities(true);
        // A made-up browser registered with a default-category https VIEW filter is the only
        // activity that can resolve the fallback.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, https);
        select(R.id.navigation_item_5);
        assertEquals("https://play.google.com/store/apps/details?id=com.dratetec",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * The logout item opens an AlertDialog; the latest dialog's button is clicked, and idle() runs
     * what the click posts.
     */
    private void answerLogout(int button) {
        select(R.id.navigation_item_8);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutYesSavesNotLoggedAndFinishesNoStays() {
        logIn("Rohan Das", "9800000001", "secret1");
        answerLogout(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the activity open, and the same home object is then logged out again with Yes.
        assertFalse(home.isFinishing());

        answerLogout(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Good Bye Rohan Das , Have a nice day...!!", ShadowToast.getTextOfLatestToast());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("notlogged", preferences.getString(SaveSharedPreference.LOGIN_STATUS, null));
        // Logout changes only the status; the number and password stay saved.
        assertEquals("9800000001", preferences.getString(SaveSharedPreference.MOBILE, null));
        assertEquals("secret1", preferences.getString(SaveSharedPreference.PASSWORD, null));
        assertTrue(home.isFinishing());
    }

    private void openProfileEdit() {
        select(R.id.navigation_item_2);
        home.findViewById(R.id.edit_button).performClick();
        // Idling commits the transaction that swaps UserProfileEdit into the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(String mobile, String email) {
        // Null leaves a field with the value the edit screen filled in; profile_hobby is the email
        // field here.
        if (mobile != null) ((EditText) home.findViewById(R.id.profile_phone)).setText(mobile);
        if (email != null) ((EditText) home.findViewById(R.id.profile_hobby)).setText(email);
        home.findViewById(R.id.save_edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileEditRefusesBadInputAndWritesNothing() {
        logIn("Mita Roy", "9800000002", "secret2");
        openProfileEdit();
        // Each row is a mobile, an email and the expected refusal toast; the last row reuses the
        // first sample user's number.
        String[][] cases = {
                {"9800000022", "not an email", "Please enter a valid Email Id."},
                {"98000", "mita@example.com", "Pleae enter a valid Mobile No."},
                {"9800000001", "mita@example.com", "Mobile number is Already Registered!!."}};
        for (String[] c : cases) {
            save(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused save leaves UserProfileEdit in the container.
            assertTrue(shown() instanceof UserProfileEdit);
        }
        // The stored number and email for u2 are unchanged after all three refusals.
        assertEquals("9800000002", stored("user/u2/mobileNumber"));
        assertEquals("mita@example.com", stored("user/u2/emailId"));
    }

    @Test
    public void goodSaveWritesAndShowsProfileWithNewNumber() {
        logIn("Tapan Ghosh", "9800000004", "secret4");
        openProfileEdit();
        save("9811111114", "tapan.new@example.com");
        assertEquals("All details are saved successfully..!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("9811111114", stored("user/u4/mobileNumber"));
        assertEquals("tapan.new@example.com", stored("user/u4/emailId"));
        // MyProfile is back in the container and shows the saved values, which it reads from the
        // database.
        assertTrue(shown() instanceof MyProfile);
        assertEquals("9811111114", text(R.id.my_mobile));
        assertEquals("tapan.new@example.com", text(R.id.my_email));
    }

    @Test
    public void placeholderEmailShowsNotProvidedAndSavesDemoAddress() {
        // Written before logIn so that the edit screen reads the placeholder address when it
        // opens.
        FirebaseDatabase.getInstance().getReference("user").child("u3").child("emailId").setValue("demo.amal@gmail.com");
        logIn("Amal Sen", "9800000003", "secret3");
        openProfileEdit();
        // The placeholder shows as Not Provided, and saving with nothing typed stores a different
        // demo address.
        assertEquals("Not Provided", text(R.id.profile_hobby));
        save(null, null);
        assertEquals("demo@gmail.com", stored("user/u3/emailId"));
    }
}
