/*
 * Robolectric tests of Bus_Time_Table: open() starts it with "from" and "to" extras, and the
 * helpers read its TableLayout past the header row. The tests check the latest toast, the row
 * counts and time cells of each route, the label rows, that a destroyed screen stops updating, and
 * the ad's timing on the main looper clock.
 */
package com.dratetec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusTimeTableTest {
    /**
     * Compared verbatim with the up list's label cell; DOWN_LABEL plays the same part for the down
     * list.
     */
    private static final String UP_LABEL = "\u09ac\u09be\u09b8\u09be\u09aa\u09be\u09dc\u09be \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4";
    private static final String DOWN_LABEL = "\u09ac\u09be\u09b8\u09be\u09aa\u09be\u09dc\u09be \u09a5\u09c7\u0995\u09c7";
    private static final String DIFFERENT = "Sorry, Source and Destination Should Different..";

    private ActivityController<Bus_Time_Table> controller;

    private Bus_Time_Table open(String from, String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bus_Time_Table.class)
                .putExtra("from", from).putExtra("to", to);
        return (controller = Robolectric.buildActivity(Bus_Time_Table.class, intent)).setup().get();
    }

    /** The table's rows below its header. */
    private static int rows(Bus_Time_Table activity) {
        // Minus one for the header row, so a table with no children at all gives -1; that is why
        // the no-route test counts the children directly.
        return ((TableLayout) activity.findViewById(R.id.showbustime)).getChildCount() - 1;
    }

    private static TextView time(Bus_Time_Table activity, int row) {
        // Index row + 1 skips the header, and cell 2 of each row is the time column.
        TableRow tableRow = (TableRow) ((TableLayout) activity.findViewById(R.id.showbustime)).getChildAt(row + 1);
        return (TextView) tableRow.getChildAt(2);
    }

    private void assertCorridor(String from, String to, String toast, int rows, String firstTime) {
        Bus_Time_Table activity = open(from, to);
        assertEquals(from + " to " + to, toast, ShadowToast.getTextOfLatestToast());
        assertEquals(from + " to " + to, rows, rows(activity));
        assertEquals(from + " to " + to, firstTime, time(activity, 0).getText().toString());
    }

    @Test
    public void homePageButtonOpensTimetableWithTypedNames() {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), UserHomePage.class)
                .putExtra("Name", "Rohan Das").putExtra("Mob_no", "9800000001").putExtra("Pass", "secret1");
        // The home page fields are found in UserHomePage's view tree, where it shows
        // FragmentMyHomePage.
        UserHomePage home = Robolectric.buildActivity(UserHomePage.class, login).setup().get();
        ((EditText) home.findViewById(R.id.et_from)).setText("Nanoor");
        ((EditText) home.findViewById(R.id.et_to)).setText("Burdwan");
        home.findViewById(R.id.search_button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Bus_Time_Table.class.getName(), started.getComponent().getClassName());
        assertEquals("Nanoor", started.getStringExtra("from"));
        assertEquals("Burdwan", started.getStringExtra("to"));
    }

    @Test
    public void eachCorridorListsItsBusesWithItsOffset() {
        // Kirnahar is id 5: (5 - 1) * 4 = 16 minutes; a destination past id 13 lists 14 buses.
        assertCorridor("Kirnahar", "Burdwan", "You journey is From Nanoor to Burdwan", 14, "5 : 46 A.M.");
        // Guskara is id 20: (35 - 20) * 4 = 60 minutes; leaving from past id 13 lists 15 buses.
        assertCorridor("Guskara", "Kirnahar", "Your journey is from Burdwan to Nanoor", 15, "6 : 45 A.M.");
        // Thupsara is id 36: (36 - 35) * 4 = 4 minutes.
        assertCorridor("Thupsara", "Bolpur", "Your journey is from Nanoor to Bolpur", 6, "6 : 04 A.M.");
        // Sian is id 45: (51 - 45) * 4 = 24 minutes.
        assertCorridor("Sian", "Nanoor", "Your journey is from Bolpur to Nanoor", 6, "7 : 04 A.M.");
        // Ending at Thupsara gives the same toast, rows and first time as ending at Nanoor, so
        // both stops fall in one corridor here.
        assertCorridor("Sian", "Thupsara", "Your journey is from Bolpur to Nanoor", 6, "7 : 04 A.M.");
        // Kirnahar: (5 - 1) * 3 = 12 minutes; Memari, id 52, a fixed 105.
        assertCorridor("Kirnahar", "Kolkata", "Your journey is from Nanoor to Kolkata", 4, "5 : 12 A.M.");
        // Kirnahar's 12 minutes give 5 : 12 A.M., so both trips start from 5 : 00 A.M.; adding
        // Memari's 105 minutes to that gives 6 : 45 A.M.
        assertCorridor("Memari", "Kolkata", "Your journey is from Nanoor to Kolkata", 4, "6 : 45 A.M.");
        // Back inside ids 52-58: Bandel, id 55, to Pandua, id 53, takes the return list with (58 - 55) * 27.
        assertCorridor("Bandel", "Pandua", "Your journey is from Kolkata  to Nanoor", 4, "8 : 21 A.M.");
        // Kolkata shows the return list unshifted from 7 : 00 A.M.; adding Bandel's (58 - 55) * 27
        // = 81 minutes to that gives the 8 : 21 A.M. above.
        assertCorridor("Kolkata", "Nanoor", "Your journey is from Kolkata  to Nanoor", 4, "7 : 00 A.M.");
    }

    @Test
    public void namesWithoutACorridorGetTheirToastAndNoRows() {
        // Equal names and names known to no corridor both get the DIFFERENT toast and leave the
        // table with no rows, not even a header.
        for (String[] trip : new String[][]{{"Nanoor", "Nanoor"}, {"Nowhere", "Elsewhere"}}) {
            Bus_Time_Table activity = open(trip[0], trip[1]);
            assertEquals(DIFFERENT, ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((TableLayout) activity.findViewById(R.id.showbustime)).getChildCount());
        }
        // Guskara and Sian are both known stops but share no direct bus, and that case gets its
        // own toast.
        Bus_Time_Table activity = open("Guskara", "Sian");
        assertEquals("Sorry..!!No Direct bus available in selected route. You may do break journey from Nanoor",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.showbustime)).getChildCount());
    }

    @Test
    public void upListLabelsRow14AndWritesNoonAndMinutes() {
        // Labpur is id 13, so every up bus is listed, with no offset.
        Bus_Time_Table activity = open("Nanoor", "Labpur");
        assertEquals(16, rows(activity));
        // Noon is written as P.M., 13 : 00 is written as 1 : 00 P.M., and minutes are padded to
        // two digits.
        assertEquals("12 : 15 P.M.", time(activity, 9).getText().toString());
        assertEquals("1 : 00 P.M.", time(activity, 10).getText().toString());
        // Row 14 carries the label in red in its time cell, and the next row goes on with 4 : 45
        // P.M.
        assertEquals(UP_LABEL, time(activity, 14).getText().toString());
        assertEquals(Color.RED, time(activity, 14).getCurrentTextColor());
        assertEquals("4 : 45 P.M.", time(activity, 15).getText().toString());
    }

    @Test
    public void downListLabelsRow15AndShiftsTheRowsAfterIt() {
        // Kirnahar is id 5: (35 - 5) * 4 = 120 minutes, and after row 15 (13 - 5) * 4 = 32.
        Bus_Time_Table activity = open("Kirnahar", "Nanoor");
        assertEquals(18, rows(activity));
        assertEquals("5 : 05 P.M.", time(activity, 14).getText().toString());
        assertEquals(DOWN_LABEL, time(activity, 15).getText().toString());
        // Past the label the shift drops to 32 minutes, so row 16 can show an earlier time than
        // row 14.
        assertEquals("4 : 57 P.M.", time(activity, 16).getText().toString());
    }

    @Test
    public void closedScreenNoLongerFollowsItsBusList() {
        Bus_Time_Table activity = open("Nanoor", "Labpur");
        // Destroying the activity first means the setValue below must not reach the table.
        controller.pause().stop().destroy();
        DatabaseReference firstTime = FirebaseDatabase.getInstance().getReference("upbus/1/time");
        // 331 would show as 5 : 31 A.M. if the destroyed screen still followed upbus/1; the view
        // is read before 330 is put back.
        firstTime.setValue(331);
        String shown = rows(activity) + " rows from " + time(activity, 0).getText();
        // Putting back 330, which the assertion shows as 5 : 30 A.M., leaves the shared data as
        // the other tests expect it.
        firstTime.setValue(330);
        assertEquals("16 rows from 5 : 30 A.M.", shown);
    }

    @Test
    public void adIsShownThirtySecondsAfterItLoads() {
        open("Nanoor", "Burdwan");
        // idleFor advances the main looper's clock and runs whatever is due, so the ad must not
        // show after 29 seconds and must show after one more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(displayed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(displayed());
    }

    /**
     * Scans Robolectric's captured log lines under the tag BusTimeTable for the message the
     * activity logs when it shows the ad.
     */
    private static boolean displayed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BusTimeTable"))
            if (item.msg.equals("Interstitial ad displayed.")) return true;
        return false;
    }
}
