/*
 * Shows a bus timetable between two stops given in the launching Intent as "from" and "to", with
 * all data read from Firebase Realtime Database. onCreate turns both stop names into numeric
 * route_id values with two nested one-shot queries against "route". It then uses the id ranges to
 * pick one of six bus lists and attaches a live listener to it. Each update refills the shared
 * name and time lists, sets size, and calls addHeaders followed by one of addData, addData2,
 * addData3 or addData4, which turn stored minutes into clock text after adding a per-stop minute
 * offset. A Facebook interstitial ad is loaded at start and shown 30 seconds after it loads.
 */
package com.dratetec;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Bus_Time_Table extends AppCompatActivity  {
    /**
     * One reference per node: "route" maps stop names to ids, and the other six hold the bus lists
     * for each corridor and direction. Only one of the six ever gets bus_listener.
     */
    DatabaseReference databaseroute,databasebusup,databasebusdown,databaseupbus_bolpur,databasedownbus_bolpur,databaseupbus_kol,
            databasedownbus_kol;
    /**
     * Both stay 0 when a name query finds no child. 0 is outside every range tested in onCreate,
     * so a missing stop leads to the "should be different" toast when both are missing, and to the
     * no-direct-bus toast when only one is.
     */
    long from_id =0,to_id=0;
    String bus_heading = "All Available Bus in Selected Route";
    String TAG = "BusTimeTable";
    /**
     * Parallel lists: index i of bus_name and bus_time describe the same bus, with the time held
     * as minutes after midnight. Every branch except the downbus one fills this pair.
     */
    ArrayList bus_name = new ArrayList();
    ArrayList bus_time = new ArrayList();
    /**
     * Filled only by the downbus listener and read only by addData2.
     */
    ArrayList bus_name2 = new ArrayList();
    ArrayList bus_time2 = new ArrayList();
    /**
     * Holds one element, the stop's position along the chosen corridor. addData, addData2 and
     * addData3 read get(0) and multiply it into a minute offset. Each branch adds to it once,
     * before its listener is attached.
     */
    ArrayList route_id = new ArrayList();
    /**
     * Number of rows the addData methods draw. It must not exceed the length of the list they
     * read, because each row indexes the lists with get(i).
     */
    int size;
    /**
     * Reused for every row: each loop pass replaces them with new views, so after drawing they
     * point at the last row's cells.
     */
    TextView tv1,tv2,tv3,tv4;
    /**
     * Set on every row by the addData methods just before that row's time text is built.
     */
    String am_pm;
    /**
     * Minute offset for the two Kolkata corridors. It is set in the branch before the listener is
     * attached and passed to addData4 on every update.
     */
    int extra_time_kol ;
    /**
     * tl is looked up again inside each listener update. tr, like tv1 to tv3, holds the row most
     * recently built.
     */
    TableLayout tl;
    TableRow tr;
    /**
     * The listener on the chosen corridor's bus list, removed when the screen is destroyed.
     */
    ValueEventListener bus_listener;

    /**
     * Created and loaded in onCreate and destroyed in onStop and onDestroy. It is checked for
     * null, load state and invalidation before being shown.
     */
    private InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus__time__table);

        // The ad loads alongside the database queries. Its listener only logs, except onAdLoaded,
        // which schedules the delayed show.
        interstitialAd1 = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // The show is scheduled only after a successful load. A failed load reaches
                // onError, and nothing is shown.
                showAdWithDelay1();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd1.loadAd();

        // The heading is a fixed string, set before any data arrives.
        tv4 = findViewById(R.id.tv_show_head);
        tv4.setText(bus_heading);

        databaseroute = FirebaseDatabase.getInstance().getReference("route");
        databasebusup = FirebaseDatabase.getInstance().getReference("upbus");
        databasebusdown = FirebaseDatabase.getInstance().getReference("downbus");
        databaseupbus_bolpur= FirebaseDatabase.getInstance().getReference("upbus_bol");
        databasedownbus_bolpur= FirebaseDatabase.getInstance().getReference("downbus_bol");
        databaseupbus_kol = FirebaseDatabase.getInstance().getReference("upbus_kol");
        databasedownbus_kol = FirebaseDatabase.getInstance().getReference("downbus_kol");

        // from and to are final so the nested anonymous listeners can read them.
        Intent intent = getIntent();
        final String from = intent.getStringExtra("from");
        final String to  = intent.getStringExtra("to");

        // Looks up the source stop first. The destination query is issued only from inside this
        // callback, so from_id is already set when the two ids are compared. Both are single-value
        // reads: they fire once and need no removal.
        databaseroute.orderByChild("route_name").equalTo(from).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // If several children share the name, the last one's route_id wins.
                for(DataSnapshot data : dataSnapshot.getChildren())
                    from_id = data.child("route_id").getValue(Long.class);

                databaseroute.orderByChild("route_name").equalTo(to).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for(DataSnapshot data : dataSnapshot.getChildren())
                            to_id = data.child("route_id").getValue(Long.class);


                        // This is also true when neither name was found, because both ids are
                        // still 0.
                        if(from_id ==to_id)
                        {
                            Toast.makeText(Bus_Time_Table.this,"Sorry, Source and Destination Should Different..",Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Up corridor on ids 1 to 35. In the else-if chain a pair is handled
                            // by the first range test it passes. From id 1 to an id in 2 to 35
                            // lands here, while id 1 to 36 to 51 falls through to the Bolpur
                            // branch.
                            if(from_id>=1 && from_id <35 && to_id >1 && to_id <=35 && from_id < to_id) {
                                // The stop's id is its position on this corridor. addData
                                // subtracts one, so id 1 gets no offset.
                                route_id.add(from_id);
                                Toast.makeText(Bus_Time_Table.this,"You journey is From Nanoor to Burdwan",Toast.LENGTH_LONG).show();
                                // A persistent listener: every change to the node runs this
                                // callback again and redraws the table from scratch.
                                bus_listener = databasebusup.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        // Clearing first keeps a later update from appending to
                                        // the data of the previous snapshot.
                                        bus_name.clear();
                                        bus_time.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            long time = data.child("time").getValue(long.class);

                                            bus_name.add(bus);
                                            bus_time.add(time);
                                        }

                                        // For destinations past id 13 exactly 14 rows are drawn
                                        // (indices 0 to 13); otherwise every bus in the list is
                                        // drawn.
                                        if (to_id > 13)
                                            size = 14;
                                        else
                                            size = bus_name.size();

                                        // The table is fetched here rather than in onCreate.
                                        // addHeaders must run before addData because it empties
                                        // tl.
                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData();


                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });



                            }

                            else if(from_id <= 35 && from_id > 1 && to_id <35 && to_id >= 1 && from_id > to_id) {
                                // The same corridor run backwards, from higher ids to lower. The
                                // stored base counts from the far end: from_id 30 stores 5, which
                                // addData2 turns into 5 * 4 = 20 minutes.
                                route_id.add(35 - from_id);
                                Toast.makeText(Bus_Time_Table.this,"Your journey is from Burdwan to Nanoor",Toast.LENGTH_LONG).show();
                                bus_listener = databasebusdown.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        // addData2 changes the offset at row 15, so each
                                        // update starts again from the first one.
                                        route_id.set(0, 35 - from_id);
                                        bus_name2.clear();
                                        bus_time2.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            // This branch reads the time as a boxed Long. The
                                            // others read a long, which is also boxed when it goes
                                            // into the ArrayList. Either way it is parsed back
                                            // through toString when drawn.
                                            Long time = data.child("time").getValue(Long.class);

                                            bus_name2.add(bus);
                                            bus_time2.add(time);
                                        }
                                        // Sources past id 13 get 15 rows (indices 0 to 14).
                                        // Sources 1 to 13 get the whole list.
                                        if(from_id >= 1 && from_id <= 13)
                                            size = bus_name2.size();
                                        else
                                            size = 15;

                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData2();



                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });

                            }

                            else if((from_id==1||from_id>=36 && from_id<51) && to_id >= 36 && to_id <=51 && from_id < to_id)
                            {
                                // Bolpur corridor, outbound: id 1 plus ids 36 to 51, only toward
                                // higher ids.
                                Toast.makeText(Bus_Time_Table.this,"Your journey is from Nanoor to Bolpur",Toast.LENGTH_LONG).show();
                                // Id 1 stores 0, and ids from 36 store from_id - 35. So 36 stores
                                // 1 and 40 stores 5, which addData3 turns into offsets of 4 and 20
                                // minutes.
                                if(from_id==1)
                                    route_id.add(from_id - 1);
                                else
                                    route_id.add(from_id - 35);

                                bus_listener = databaseupbus_bolpur.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        bus_name.clear();
                                        bus_time.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            long time = data.child("time").getValue(long.class);

                                            bus_name.add(bus);
                                            bus_time.add(time);

                                        }

                                        // Unlike the two branches for ids 1 to 35, every bus in
                                        // the list is shown.
                                        size=bus_name.size();

                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData3();




                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });



                            }


                            else if(from_id <=51 && from_id >=36 && (to_id ==1||to_id <51 && to_id >=36) && from_id > to_id) {


                                // Bolpur corridor, inbound toward id 1. The base counts back from
                                // 51: from_id 45 stores 6, which addData3 turns into 24 minutes,
                                // and from_id 51 stores 0.
                                Toast.makeText(Bus_Time_Table.this,"Your journey is from Bolpur to Nanoor",Toast.LENGTH_LONG).show();

                                route_id.add(51 - from_id);
                                bus_listener = databasedownbus_bolpur.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        bus_name.clear();
                                        bus_time.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            long time = data.child("time").getValue(long.class);

                                            bus_name.add(bus);
                                            bus_time.add(time);

                                        }

                                        size=bus_name.size();

                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData3();




                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });

                            }
                            else if((from_id >=1&&from_id<=35) && ( to_id>=52&&to_id<=58) || (from_id>=52 && from_id<58) && (to_id > 52 && to_id<=58) && from_id < to_id) {

                                // && binds tighter than ||, so the trailing from_id < to_id test
                                // applies only to the 52 to 58 pair. Any id from 1 to 35 heading
                                // to 52 to 58 matches as well.
                                Toast.makeText(Bus_Time_Table.this,"Your journey is from Nanoor to Kolkata",Toast.LENGTH_LONG).show();

                                // No route_id is stored here; the offset goes straight into
                                // extra_time_kol. Ids 1 to 35 add 3 minutes per stop (from_id 11
                                // gives 30), 52 and 53 get fixed values, and above 53 each stop
                                // adds 27 minutes to 83 (from_id 55 gives 2 * 27 + 83 = 137).
                                if(from_id<=35)
                                    extra_time_kol = (int) ((from_id - 1) * 3 );
                                else if(from_id==52 || from_id==53)
                                    if (from_id==52)
                                        extra_time_kol = 105;

                                    else
                                    {
                                        // This else pairs with the inner if (from_id==52), so it
                                        // covers 53 only.
                                        extra_time_kol = 108;
                                    }
                                else if(from_id>53)
                                    extra_time_kol = (int) ((from_id - 53) * 27 + 83);

                                // extra_time_kol is read each time an update arrives. This branch
                                // sets it before attaching the listener and does not change it
                                // afterwards.
                                bus_listener = databaseupbus_kol.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        bus_name.clear();
                                        bus_time.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            long time = data.child("time").getValue(long.class);

                                            bus_name.add(bus);
                                            bus_time.add(time);

                                        }

                                        size=bus_name.size();

                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData4(extra_time_kol);




                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                            else if((from_id >=52&&from_id<=58) && ((to_id >=1 && to_id<=35) || (to_id>52&&to_id<58)) ) {

                                // Kolkata corridor inbound: sources 52 to 58 heading to 1 to 35 or
                                // to 53 to 57. This branch has no test comparing the direction of
                                // from_id and to_id.
                                Toast.makeText(Bus_Time_Table.this,"Your journey is from Kolkata  to Nanoor",Toast.LENGTH_LONG).show();

                                // Offsets count back from id 58, so from_id 56 gives 2 * 27 = 54
                                // minutes. Ids 53 and 52 are set below to 111 and 114. Every id in
                                // 52..58 gets a value here, so no earlier extra_time_kol carries
                                // over.
                                if(from_id>=54 && from_id<=58) {
                                    extra_time_kol = (int) ((58 - from_id) * 27 );
                                }

                                if (from_id ==52)
                                    extra_time_kol = 38 * 3;
                                if(from_id==53)
                                    extra_time_kol = 3 * 37;

                                bus_listener = databasedownbus_kol.addValueEventListener(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {

                                        bus_name.clear();
                                        bus_time.clear();
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                                            String bus = data.child("bus_name").getValue(String.class);
                                            long time = data.child("time").getValue(long.class);

                                            bus_name.add(bus);
                                            bus_time.add(time);

                                        }

                                        size=bus_name.size();

                                        tl = findViewById(R.id.showbustime);
                                        addHeaders();
                                        addData4(extra_time_kol);




                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                            else
                                Toast.makeText(Bus_Time_Table.this,"Sorry..!!No Direct bus available in selected route. You may do break journey from Nanoor",Toast.LENGTH_LONG).show();


                        }



                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



    }


    /**
     * Clears the table and adds the bold white header row. Each branch calls this right before
     * filling the rows, so tl must already be found.
     */
    public void addHeaders() {
        // Removing every child first turns each listener update into a full redraw, so rows from
        // an earlier snapshot never pile up.
        tl.removeAllViews();

        // colors array for gradient bg
        int[] colors = new int[] {Color.parseColor("#38ACEC"), Color.parseColor("#000000") };

        GradientDrawable imageDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        imageDrawable.setGradientCenter(0.0f,1.0f);
        //setting level for the gradient
        imageDrawable.setLevel(2);

        tr = new TableRow(this);
        // The header row is stretched vertically by 1.3, against 1.1 for data rows.
        tr.setScaleY(1.3f);
        tr.setBackgroundDrawable(imageDrawable);

        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView label_sl = new TextView(this);
        label_sl.setText(" Sl No   ");
        label_sl.setTextSize(16);
        label_sl.setTextColor(Color.WHITE);
        label_sl.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        label_sl.setPadding(5, 5, 5, 5);
        tr.addView(label_sl);

        TextView label_bus_name = new TextView(this);
        label_bus_name.setText("Bus Name   ");
        label_bus_name.setTextSize(16);
        label_bus_name.setTextColor(Color.WHITE);
        label_bus_name.setPadding(5, 5, 5, 5);
        label_bus_name.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(label_bus_name);

        TextView label_bus_time = new TextView(this);
        label_bus_time.setText("Bus Time   ");
        label_bus_time.setTextSize(16);
        label_bus_time.setTextColor(Color.WHITE);
        label_bus_time.setPadding(5, 5, 5, 5);
        label_bus_time.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tr.addView(label_bus_time);




        tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Draws rows for the up corridor on ids 1 to 35. Each time is the stored minutes plus
     * (route_id[0] - 1) * 4. For from_id 5 that adds 16, so a bus stored at 480 shows as "8 : 16
     * A.M.".
     */
    public void addData(){
        // colors array for gradient bg
        int[] colors = new int[] {Color.parseColor("#D1D0CE"), Color.parseColor("#FFFFFF") };

        GradientDrawable imageDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        imageDrawable.setGradientCenter(0.0f,1.0f);
        //setting level for the gradient
        imageDrawable.setLevel(2);
        // Reads bus_name and bus_time by index for every i below size, so size must be no larger
        // than either list.
        for (int i = 0; i < size; i++) {
            tr = new TableRow(this);
            tr.setScaleY(1.1f);

            tr.setBackgroundDrawable(imageDrawable);
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


            tv1 = new TextView(this);
            tv1.setText(""+(i+1));
            tv1.setBackgroundResource(R.drawable.cell_shape);
            tv1.setTextColor(Color.BLUE);
            tv1.setTextSize(14);
            tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv1.setPadding(5, 5, 5, 5);
            tr.addView(tv1);

            tv2 = new TextView(this);
            tv2.setText(bus_name.get(i).toString());
            tv2.setTextColor(Color.BLUE);
            tv2.setBackgroundResource(R.drawable.cell_shape);
            tv2.setTextSize(14);
            tv2.setPadding(5, 5, 5, 5);
            tv2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv2);

            tv3 = new TextView(this);


            // The offset base is parsed again on every row from the element's text, because
            // route_id holds a boxed Long.
            int route = Integer.parseInt(route_id.get(0).toString());
            int extra_time = (route-1)*4;
            int temp = Integer.parseInt(bus_time.get(i).toString());
            int total_time = temp+extra_time;

            // From 720 minutes the hour is reduced by 12 and 0 becomes 12, so 790 shows as "1 :
            // 10 P.M." and 720 as "12 : 00 P.M.".
            int t = 0;
            if(total_time >= 720)
            {
                t = total_time / 60;
                t = t - 12;
                am_pm = "P.M.";
                if(t==0)
                    t=12;
            }
            else
            {
                t = total_time/60;
                am_pm = "A.M.";
            }

            // Minutes below 10 are padded, so 5 becomes "05".
            int m = total_time%60;
            String s=""+m;
            if(m<=9)
            {
                s = "0"+m;
            }





            // The 15th row (index 14) replaces its time with a fixed red label. That row is drawn
            // only when size exceeds 14, which needs to_id of 13 or less and more than 14 buses in
            // the list.
            if(i == 14)
            {
                tv3.setText("\u09ac\u09be\u09b8\u09be\u09aa\u09be\u09dc\u09be \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4");
                tv3.setTextColor(Color.RED);
            }
            else {
                tv3.setText(t + " : " + s + " " + am_pm);
                tv3.setTextColor(Color.BLUE);
            }

            tv3.setTextSize(14);
            tv3.setBackgroundResource(R.drawable.cell_shape);
            tv3.setPadding(5, 5, 5, 5);
            tv3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv3);



            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Draws the downbus rows from bus_name2 and bus_time2, adding route_id[0] * 4 minutes, with no
     * minus one as in addData.
     */
    public void addData2(){
        // colors array for gradient bg
        int[] colors = new int[] {Color.parseColor("#D1D0CE"), Color.parseColor("#FFFFFF") };

        GradientDrawable imageDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        imageDrawable.setGradientCenter(0.0f,1.0f);
        //setting level for the gradient
        imageDrawable.setLevel(2);
        for (int i = 0; i < size; i++) {
            tr = new TableRow(this);
            tr.setScaleY(1.1f);

            tr.setBackgroundDrawable(imageDrawable);
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


            tv1 = new TextView(this);
            tv1.setText(""+(i+1));
            tv1.setTextColor(Color.BLUE);
            tv1.setTextSize(14);
            tv1.setBackgroundResource(R.drawable.cell_shape);
            tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv1.setPadding(5, 5, 5, 5);
            tr.addView(tv1);

            tv2 = new TextView(this);
            tv2.setText(bus_name2.get(i).toString());
            tv2.setTextColor(Color.BLUE);
            tv2.setTextSize(14);
            tv2.setBackgroundResource(R.drawable.cell_shape);
            tv2.setPadding(5, 5, 5, 5);
            tv2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv2);
            tv3 = new TextView(this);


            int route = Integer.parseInt(route_id.get(0).toString());
            // With from_id 30 this gives (35 - 30) * 4 = 20 minutes: a stored 1060 becomes 1080,
            // which is 18 - 12 = 6, shown as "6 : 00 P.M.".
            int extra_time = route*4;
            int time = Integer.parseInt(bus_time2.get(i).toString());
            int total_time = time+extra_time;

            int t = 0;
            if(total_time >= 720)
            {
                am_pm = "P.M.";
                t = total_time / 60;
                t = t - 12;
                if(t==0)
                    t=12;
            }
            else
            {
                t = total_time/60;
                am_pm = "A.M.";
            }

            int m = total_time%60;
            String s=""+m;
            if(m<=9)
            {
                s = "0"+m;
            }



            // The 16th row (index 15) shows a fixed red label and switches the offset base to 13 -
            // from_id for the rows after it. Sources past 13 draw only 15 rows and never reach it.
            // For from_id 10 the offset drops from (35 - 10) * 4 = 100 to (13 - 10) * 4 = 12
            // minutes.
            if(i==15) {
                tv3.setText("\u09ac\u09be\u09b8\u09be\u09aa\u09be\u09dc\u09be \u09a5\u09c7\u0995\u09c7");
                tv3.setTextColor(Color.RED);
                // Clearing before adding keeps the list at exactly one element, which get(0)
                // relies on.
                route_id.clear();
                route_id.add(13 - from_id);
            }
            else {

                tv3.setText(t + " : " + s + " " + am_pm);
                tv3.setTextColor(Color.BLUE);
            }
            tv3.setTextSize(14);
            tv3.setBackgroundResource(R.drawable.cell_shape);
            tv3.setPadding(5, 5, 5, 5);
            tv3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv3);

            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * Draws both Bolpur directions from bus_name and bus_time, adding route_id[0] * 4 minutes to
     * each time. It has no marker row.
     */
    public void addData3(){
        // colors array for gradient bg
        int[] colors = new int[] {Color.parseColor("#D1D0CE"), Color.parseColor("#FFFFFF") };

        GradientDrawable imageDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        imageDrawable.setGradientCenter(0.0f,1.0f);
        //setting level for the gradient
        imageDrawable.setLevel(2);
        for (int i = 0; i < size; i++) {

            tr = new TableRow(this);
            tr.setScaleY(1.1f);

            tr.setBackgroundDrawable(imageDrawable);
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            tv1 = new TextView(this);
            tv1.setText(""+(i+1));
            tv1.setBackgroundResource(R.drawable.cell_shape);
            tv1.setTextColor(Color.BLUE);
            tv1.setTextSize(14);
            tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv1.setPadding(5, 5, 5, 5);
            tr.addView(tv1);

            tv2 = new TextView(this);
            tv2.setText(bus_name.get(i).toString());
            tv2.setTextColor(Color.BLUE);
            tv2.setBackgroundResource(R.drawable.cell_shape);
            tv2.setTextSize(14);
            tv2.setPadding(5, 5, 5, 5);
            tv2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv2);

            tv3 = new TextView(this);

            // For outbound from_id 40 the base is 5, so a stored 390 becomes 410, shown as "6 : 50
            // A.M.".
            int route = Integer.parseInt(route_id.get(0).toString());
            int extra_time = route*4;
            int temp = Integer.parseInt(bus_time.get(i).toString());
            int total_time = temp+extra_time;

            int t = 0;
            if(total_time >= 720)
            {
                t = total_time / 60;
                t = t - 12;
                am_pm = "P.M.";
                if(t==0)
                    t=12;
            }
            else
            {
                t = total_time/60;
                am_pm = "A.M.";
            }

            int m = total_time%60;
            String s=""+m;
            if(m<=9)
            {
                s = "0"+m;
            }

            tv3.setText(t+" : "+s+" "+am_pm);
            tv3.setTextColor(Color.BLUE);
            tv3.setBackgroundResource(R.drawable.cell_shape);
            tv3.setTextSize(14);
            tv3.setPadding(5, 5, 5, 5);
            tv3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv3);

            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Kolkata rows: the fixed minute offset extra_time is added to every time, so 30 turns 600
     * into 630, shown as "10 : 30 A.M.".
     */
    public void addData4(int extra_time){
        // colors array for gradient bg
        int[] colors = new int[] {Color.parseColor("#D1D0CE"), Color.parseColor("#FFFFFF") };

        GradientDrawable imageDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        imageDrawable.setGradientCenter(0.0f,1.0f);
        //setting level for the gradient
        imageDrawable.setLevel(2);
        for (int i = 0; i < size; i++) {
            tr = new TableRow(this);
            tr.setScaleY(1.1f);


            tr.setBackgroundDrawable(imageDrawable);
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));


            tv1 = new TextView(this);
            tv1.setText(""+(i+1));
            tv1.setTextColor(Color.BLUE);
            tv1.setTextSize(14);
            tv1.setBackgroundResource(R.drawable.cell_shape);
            tv1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv1.setPadding(5, 5, 5, 5);
            tr.addView(tv1);

            tv2 = new TextView(this);
            tv2.setText(bus_name.get(i).toString());
            tv2.setTextColor(Color.BLUE);
            tv2.setTextSize(14);
            tv2.setBackgroundResource(R.drawable.cell_shape);
            tv2.setPadding(5, 5, 5, 5);
            tv2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv2);

            tv3 = new TextView(this);

            // The offset comes in as an argument rather than from route_id, which the Kolkata
            // branches never fill.
            int temp = Integer.parseInt(bus_time.get(i).toString());
            int total_time = temp+extra_time;

            int t = 0;
            // Past noon: an offset of 137 on a stored 660 gives 797, which is at least 720. The
            // hour is 13 - 12 = 1 and the minute is 17, shown as "1 : 17 P.M.".
            if(total_time >= 720)
            {
                am_pm = "P.M.";
                t = total_time / 60;
                t = t - 12;
                if(t==0)
                    t=12;
            }
            else
            {
                t = total_time/60;
                am_pm = "A.M.";
            }

            int m = total_time%60;
            String s=""+m;
            if(m<=9)
            {
                s = "0"+m;
            }

            tv3.setText(t+" : "+s+" "+am_pm);
            tv3.setTextColor(Color.BLUE);
            tv3.setTextSize(14);
            tv3.setBackgroundResource(R.drawable.cell_shape);
            tv3.setPadding(5, 5, 5, 5);
            tv3.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tr.addView(tv3);

            tl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

        }
    }

    /**
     * onStart, onPause and onResume only call through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {

        // The ad is destroyed whenever the screen stops, before the superclass call.
        if (interstitialAd1 != null) {
            interstitialAd1.destroy();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Which corridor reference got bus_listener depends on the branch taken, so removal is
        // requested on all six. A null listener means no branch attached one: same stop, no direct
        // bus, or the lookups had not finished.
        if (bus_listener != null) {
            for (DatabaseReference ref : new DatabaseReference[]{databasebusup, databasebusdown, databaseupbus_bolpur,
                    databasedownbus_bolpur, databaseupbus_kol, databasedownbus_kol})
                ref.removeEventListener(bus_listener);
        }
        if (interstitialAd1 != null) {
            interstitialAd1.destroy();
        }
        super.onDestroy();
    }

    /**
     * The Runnable is posted to a Handler on the calling thread's Looper and is never removed. It
     * runs 30 seconds later even if the screen has gone, so the checks inside decide whether it
     * still shows the ad.
     */
    private void showAdWithDelay1() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Checking if the ad is already loaded to show the ad.
                if (interstitialAd1 == null || !interstitialAd1.isAdLoaded()) {
                    return;
                }
                // Checking if ad is already shown or not
                if (interstitialAd1.isAdInvalidated()) {
                    return;
                }
                // Showing the loaded ad to user.
                interstitialAd1.show();
            }
        }, 30 * 1000); // delay of 30 seconds before the ad is shown
    }


}
