/*
 * Shows the tracked name received in the "id" and "name" extras, with one fixed row of dash
 * placeholders in the list. The delete and update buttons each open a confirm dialog whose yes
 * button removes the entry through TrackingDatabaseHelper.deleteName. After deleting, delete
 * reopens TrackingListActivity, while update only finishes. A Google banner loads in onCreate, and
 * a Facebook interstitial is created afresh in each onResume and reloaded when dismissed. It is
 * shown from onBackPressed only if it has loaded. Back and the back arrow both return to
 * TrackingListActivity.
 */
package sellatra.whatstrackeronline.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import sellatra.whatstrackeronline.Database.ContactAdapter;
import sellatra.whatstrackeronline.Database.Contact;
import sellatra.whatstrackeronline.Database.TrackingDatabaseHelper;
import sellatra.whatstrackeronline.R;

public class UserResultActivity extends AppCompatActivity {
    ListView trackingList;
    Handler handler = new Handler();

    ImageView showResult,btnDelete,btnUpdate,back;

    int progressBarValue = 0;

    TrackingDatabaseHelper mTrackingDatabaseHelper;

    /**
     * Row id from the "id" extra, or -1 when the extra is absent; it is passed with selectedName
     * to deleteName.
     */
    private int selectedID;
    private TextView editable_item,textView6;
    /**
     * Text from the "name" extra; it is used for the title, the dialog messages and the deletion.
     */
    private String selectedName;
    private InterstitialAd interstitialAdFB;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_result);
        trackingList = findViewById(R.id.mylisttracking);
        btnDelete =findViewById(R.id.imageView9);
        btnUpdate= findViewById(R.id.imageView8);
        back = findViewById(R.id.kkaze);
        editable_item = findViewById(R.id.editable_item);
        textView6 = findViewById(R.id.textView6);

        mTrackingDatabaseHelper = new TrackingDatabaseHelper(this);
        final TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telephonyManager.getNetworkCountryIso();
        ArrayList<Contact> mylist = new ArrayList<>();

       // The list holds only this row; nothing in this activity adds or changes rows.
       mylist.add(new Contact("today", "-- : --", "-- : --", "-- : -- min"));

        // ContactAdapter renders each Contact with the contactlayout row.
        ContactAdapter adapter = new ContactAdapter(this,R.layout.contactlayout,mylist);
        trackingList.setAdapter(adapter);

        SharedPreferences prefs = getSharedPreferences("saveonetime",Context.MODE_PRIVATE);
        String savedOneTime = prefs.getString("oooonnee","");
        Intent receivedIntent = getIntent();

        //now get the itemID we passed as an extra
        selectedID = receivedIntent.getIntExtra("id",-1); //NOTE: -1 is just the default value

        //now get the name we passed as an extra
        selectedName = receivedIntent.getStringExtra("name");
        //now we can display the text

        editable_item.setText(selectedName);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a fresh TrackingListActivity before finishing makes it query its list
                // again.
                startActivity(new Intent(UserResultActivity.this, TrackingListActivity.class));
                overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                finish();
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserResultActivity.this);
                builder.setTitle(getString(R.string.confirm));
                // The message is the you_want_to_delete string, a space, the name and "?".
                builder.setMessage(getString(R.string.you_want_to_delete)+" "+selectedName+"?");
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // deleteName takes both the id and the name from the extras.
                        mTrackingDatabaseHelper.deleteName(selectedID,selectedName);
                        editable_item.setText("");
                        toastMessage(selectedName+" "+ getString(R.string.java_romoved));
                        // The new list instance re-reads the table, so the removed name no longer
                        // appears.
                        startActivity(new Intent(UserResultActivity.this, TrackingListActivity.class));
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        finish();
                    }
                });
                // The negative button, labelled with the ok string, only closes the dialog.
                builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserResultActivity.this);
                builder.setMessage(getString(R.string.Dataupdate)+" "+selectedName+"?");


                // Yes here runs the same deleteName call as the delete button. It then finishes
                // without starting another activity.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mTrackingDatabaseHelper.deleteName(selectedID,selectedName);
                        editable_item.setText("");
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        finish();
                    }
                };
                builder.setPositiveButton(getString(R.string.yes), dialogClickListener);
                builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }



    /**
     * customizable toast
     */
    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and TrackingListActivity is still
        // started after it. showFBInterstitial runs last and shows the ad only if one has loaded
        // since the last onResume.
        super.onBackPressed();
       startActivityForResult (new Intent(UserResultActivity.this, TrackingListActivity.class),0);
        overridePendingTransition (R.anim.toback, R.anim.stable);
        finish ();
        showFBInterstitial();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen replaces the previous interstitial
        // object with a new one and starts a new load.
        loadFBInterstitialAd();
    }

    private void loadFBInterstitialAd() {
        // The placement id comes from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads the same instance after it is dismissed so it can be shown again.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);
        // Loading is asynchronous; isAdLoaded stays false until the load completes, and onError
        // leaves it false.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // The null and loaded checks make this do nothing when the load has not finished or has
        // failed.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

}
