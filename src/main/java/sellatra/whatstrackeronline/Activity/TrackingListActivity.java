/*
 * Lists the names stored by TrackingDatabaseHelper and opens UserResultActivity for the tapped
 * one, passing its id and name as extras. An AdMob banner loads on creation, and an interstitial
 * is built and loaded up front, then reloaded each time it closes. That interstitial is shown only
 * on some list taps, chosen by the "adskeynumber" counter in "your_prefs" that OpenWhatsActivity
 * also increments. The add button leaves a flag in "savefilee" and moves to StartActivity, and
 * back goes to OpenWhatsActivity. Each navigation finishes this activity, so coming back
 * re-creates it and re-reads the list.
 */
package sellatra.whatstrackeronline.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import sellatra.whatstrackeronline.Database.TrackingDatabaseHelper;
import sellatra.whatstrackeronline.R;

public class TrackingListActivity extends AppCompatActivity {
    private static final String TAG = "ListDataActivity";

    TrackingDatabaseHelper mTrackingDatabaseHelper;

    private ListView mListView;

    ImageView back,btnAdd;
    private AdView mAdView;
    private InterstitialAd mInterstitialAdMob;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_list);


        // showAdmobFullAd must run first: loadAdmobAd calls loadAd on this field and would throw
        // NullPointerException if it were still null.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = findViewById(R.id.mylist);
        mTrackingDatabaseHelper = new TrackingDatabaseHelper(this);
        populateListView();  // here every time open also populate list

        TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 400, TranslateAnimation.ABSOLUTE,0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        animate.setDuration(1000);
        // Slides the list in from 400 pixels to the right over one second.
        mListView.startAnimation(animate);

        btnAdd = findViewById(R.id.imageclick);

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(TrackingListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();

                // Writes the "showonlytrack" value before StartActivity is launched. apply() makes
                // it visible in memory at once.
                SharedPreferences.Editor editor = getSharedPreferences("savefilee",Context.MODE_PRIVATE).edit();
                editor.putString("showonlytrack","showmeplease");
                editor.apply();

                startActivityForResult(new Intent(TrackingListActivity.this, StartActivity.class),0);
                overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                progressDialog.dismiss();
                finish();
            }
        });

    }

    /**
     * this is first time populate list
     */
    private void populateListView() {
        Log.d(TAG, "populateListView: Displaying data in the ListView.");

        //get the data and append to a list
        Cursor data = mTrackingDatabaseHelper.getData();
        // Column 1 of each row gives the displayed string, and an empty table yields an empty
        // list. The cursor is closed only after all rows are copied.
        ArrayList<String> listData = new ArrayList<>();
        while (data.moveToNext()) {
            //get the value from the database in column 1
            //then add it to the ArrayList
            listData.add(data.getString(1));
        }
        data.close();
        //create the list adapter and set the adapter
        ListAdapter adapter = new ArrayAdapter<>(this,R.layout.infludes,R.id.testadantt, listData);
        mListView.setAdapter(adapter);


        //set an onItemClickListener to the ListView
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String name = adapterView.getItemAtPosition(i).toString();
                Log.d(TAG, "onItemClick: You Clicked on " + name);

                // Finds the id by the shown text. If several rows match, the loop keeps the last
                // id; if none match, itemID stays -1 and the else branch toasts.
                Cursor data = mTrackingDatabaseHelper.getItemID(name); //get the id associated with that name
                int itemID = -1;
                while (data.moveToNext()) {
                    itemID = data.getInt(0);
                }
                data.close();
                if (itemID > -1) {
                    Log.d(TAG, "onItemClick: The ID is: " + itemID);
                    //ad Controll

                    SharedPreferences mPrefs = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
                    // A missing key reads as -1 here, and the stored value still becomes the read
                    // value plus one.
                    int myadintervalue = mPrefs.getInt("adskeynumber", -1);

                    // this is ads Controll
                    SharedPreferences.Editor editor = getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit();
                    editor.putInt("adskeynumber", myadintervalue+1);
                    editor.apply();
                    // Tests the value read before the increment. For example, a stored 4 gives 4 %
                    // 3 == 1 and tries the interstitial, while a missing key gives -1 % 3 == -1 in
                    // Java and takes the toast branch.
                    if (myadintervalue % 3 == 1) {
                        Intent intent1 = new Intent(TrackingListActivity.this, UserResultActivity.class);
                        intent1.putExtra("id", itemID); //now we can get that itemID for our next activity
                        intent1.putExtra("name", name);
                        startActivityForResult(intent1,0);
                        // showAdmobInterstitial does nothing unless an ad has finished loading, so
                        // a slow load means no ad on this tap.
                        showAdmobInterstitial();
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        finish();
                    } else {
                        Intent intent2 = new Intent(TrackingListActivity.this, UserResultActivity.class);
                        // Non-ad taps show this long toast and then open the same screen with the
                        // same extras.
                        Toast.makeText(TrackingListActivity.this, "Required To 24 Hours Data Update!", Toast.LENGTH_LONG).show();
                        intent2.putExtra("id", itemID); //now we can get that itemID for our next activity
                        intent2.putExtra("name", name);
                        startActivityForResult(intent2,0);
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        finish();
                    }

                } else {
                    toastMessage("No ID associated with that name");
                }
            }
        });

    }

    //toast
    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onBackPressed() {

        // The default back handling runs first; OpenWhatsActivity is still started afterwards with
        // the back animation.
        super.onBackPressed();

        startActivityForResult(new Intent(TrackingListActivity.this, OpenWhatsActivity.class),0);
        overridePendingTransition (R.anim.toback, R.anim.stable);
        finish ();
    }

    /**
     * Creates the interstitial with the ad unit id from resources but neither loads nor shows it.
     * Its onAdClosed requests a fresh ad so one can be ready for the next qualifying tap.
     */
    private InterstitialAd showAdmobFullAd() {

        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

                loadAdmobAd();

            }
        });
        return mInterstitialAd;
    }

    /**
     * Requests an ad into mInterstitialAdMob; called once from onCreate and again after each
     * close.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);

    }

    private void showAdmobInterstitial() {
        // The null and isLoaded checks make this a no-op when no ad is ready.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
