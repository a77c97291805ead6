/*
 * Adds either a contact picked from the phone book or a manually typed number to a local tracking
 * list, then plays a timed progress screen and opens TrackingListActivity. onCreate binds the
 * views and starts the ads, runs a progress path if one input field already holds text, and wires
 * the listeners. The country picker's listener caches the selected country data. Two text watchers
 * turn that data into a summary line and a full dialable number. The add button saves through
 * AddData, pushes a UserDetails record under the Firebase "users" node for manual numbers, and may
 * start a worker thread that counts progress every 300 ms, posting the UI updates through handler.
 * SharedPreferences counters choose between saving at once and the animated path, while AdMob and
 * Facebook interstitials and a Facebook native ad are loaded and shown around these actions.
 */
package sellatra.whatstrackeronline.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hbb20.CountryCodePicker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sellatra.whatstrackeronline.Database.TrackingDatabaseHelper;
import sellatra.whatstrackeronline.R;

public class StartActivity extends AppCompatActivity {


    /**
     * Facebook interstitial, rebuilt by loadFBInterstitialAd on each resume until flag is set;
     * runnable and the add button show it only once it reports loaded.
     */
    private InterstitialAd interstitialAdFB;
    private Intent sendIntent;
    TextView progressText;
    TextView nameText;
    ImageView btnAdd, add_auto_img, add_man_img;
    /**
     * Local store that AddData writes each new entry into; it is assigned in onCreate before any
     * click listener can fire.
     */
    TrackingDatabaseHelper mTrackingDatabaseHelper;
    EditText contactName, carrierNumber, add_man;
    /**
     * Tags the contact-picker request so onActivityResult handles only that result; the list
     * screen is started with request code 0 instead.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Progress step shared by the worker threads, which count it up, and the main-thread tasks
     * they post, which read it; nothing in this class resets it.
     */
    int progressBarValue = 0;
    /**
     * Created when the activity is constructed on the main thread, so everything posted to it
     * (progress updates, the delayed ad runnable) runs there and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Number of the last contact picked in onActivityResult; the contact field's watcher appends
     * it to the summary line.
     */
    String contactNumber;
    LinearLayout progressLayout, addLayout;
    ProgressDialog progressDialog;
    /**
     * The first three are filled by the country picker's validity listener; until it has run they
     * are null, and string concatenation in the watchers prints them as "null". manualFullNumber
     * is rebuilt on every edit of add_man.
     */
    String code_with_plus_add, country_name_add, country_name_code_add, manualFullNumber;
    TextView add_man_img_txt, add_auto_img_txt, phoneText, fullInfoText;
    CountryCodePicker ccp;
    TrackingDatabaseHelper db;
    DatabaseReference ref;
    AVLoadingIndicatorView loadingIndicator;
    FirebaseDatabase database;
    /**
     * Becomes true once a Facebook interstitial has been dismissed; onResume then stops scheduling
     * the timed show.
     */
    private boolean flag = false;
    int thisnumshow;
    private LinearLayout adViewLayout;
    private NativeAd nativeAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private AdView mAdView;
    private LinearLayout nativeAdContainer;
    String mynumads;
    /**
     * Posted 8000 ms after onResume and removed when the Facebook interstitial is dismissed; it
     * shows the ad only if one has loaded by then.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must run before loadAdmobAd, which calls loadAd on mInterstitialAdMob and needs the
        // field already assigned.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        mAdView = findViewById(R.id.adView);
        // Banner request for the adView in the layout; it is independent of both interstitials.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadingIndicator = findViewById(R.id.sfkhuajbfsac);
        progressText = findViewById(R.id.processss);
        nameText = findViewById(R.id.thenamess);
        addLayout = findViewById(R.id.mytoaddd);
        phoneText = findViewById(R.id.textnuppp);
        fullInfoText = findViewById(R.id.allfuulinfo);
        carrierNumber = findViewById(R.id.shihaja_for_pamarat);
        add_man = findViewById(R.id.editText2);
        ccp = findViewById(R.id.add_conatctrt);
        // Binds the picker to carrierNumber, so the validity listener below reacts to that field,
        // not to add_man.
        ccp.registerCarrierNumberEditText(carrierNumber);
        contactName = findViewById(R.id.autoCompleteTextView1);
        add_man_img = findViewById(R.id.imageView);
        add_man_img_txt = findViewById(R.id.textView3);
        add_auto_img = findViewById(R.id.add_auto_img);
        add_auto_img_txt = findViewById(R.id.add_auto_img_txt);
        btnAdd = findViewById(R.id.addd);
        progressLayout = findViewById(R.id.linearLayout);
        database = FirebaseDatabase.getInstance();
        // Manual numbers are pushed as children of this "users" node.
        ref = database.getReference("users");
        SharedPreferences prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // Launch counter shared with the add button: read here with thisnumshow as the default and
        // stored one higher, so each creation of this screen raises it by one.
        int myadintervalue = prefs.getInt("adskeynumber", thisnumshow);
        SharedPreferences.Editor editor = getSharedPreferences("your_prefs", MODE_PRIVATE).edit();
        editor.putInt("adskeynumber", myadintervalue + 1);
        editor.apply();

        // Runs the progress path straight away only when the contact field holds text and the
        // manual field is empty; the mirrored case follows, and if both or neither hold text
        // nothing starts here.
        if (add_man.length() == 0 && contactName.length() != 0) {
            progressLayout.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(contactName.getText().toString());
            phoneText.setVisibility(View.INVISIBLE);
            fullInfoText.setVisibility(View.GONE);
            carrierNumber.setVisibility(View.INVISIBLE);
            add_man.setVisibility(View.INVISIBLE);
            ccp.setVisibility(View.INVISIBLE);
            contactName.setVisibility(View.INVISIBLE);
            add_man_img.setVisibility(View.INVISIBLE);
            add_man_img_txt.setVisibility(View.INVISIBLE);
            add_auto_img.setVisibility(View.INVISIBLE);
            add_auto_img_txt.setVisibility(View.INVISIBLE);
            btnAdd.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            // Worker thread that paces the fake progress; all view work is posted to handler
            // because this thread must not touch views.
            new Thread(new Runnable() {
                public void run() {
                    // Counts from the current value up to 109 at one step per 300 ms; from 0 that
                    // is about 33 s, and step 108, which leaves the screen, arrives after about
                    // 32.4 s.
                    while (progressBarValue < 109) {
                        progressBarValue++;
                        // nextInt(79) gives 0..78, so ontime is 20..98; e.g. a draw of 0 gives 20
                        // and a draw of 78 gives 98. A fresh value is drawn for each step, and the
                        // transition call fires only when that step happens to equal it.
                        final int ontime = new Random().nextInt(100 - 21) + 20;
                        handler.post(new Runnable() {
                            public void run() {
                                // A new dialog is created on every posted task and replaces the
                                // field, but only the one made when the value is 100 is shown.
                                progressDialog = new ProgressDialog(StartActivity.this);
                                progressDialog.setMessage(getString(R.string.loading));
                                // The task reads progressBarValue when it runs on the main thread,
                                // not when it was posted, so it sees whatever step the worker has
                                // reached by then.
                                if (progressBarValue < 100) {
                                    progressText.setText(getString(R.string.page_progress) + progressBarValue + "%");
                                    if (progressBarValue == ontime) {
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                    }
                                } else if (progressBarValue == 100) {
                                    // At 100 the percentage text gives way to the success message
                                    // and a loading dialog for the remaining steps.
                                    progressText.setText(getString(R.string.process_Successfully));
                                    progressDialog.show();
                                } else if (progressBarValue == 108) {
                                    SharedPreferences prefs = getSharedPreferences("progrefiile", MODE_PRIVATE);
                                    // Counts completed runs in a separate prefs file; the default
                                    // of -1 means the first run stores 0.
                                    int progCount = prefs.getInt("progkeey", -1);
                                    SharedPreferences.Editor progEditor = getSharedPreferences("progrefiile", MODE_PRIVATE).edit();
                                    progEditor.putInt("progkeey", progCount + 1);
                                    progEditor.apply();
                                    if (progCount % thisnumshow == 1) {
                                        // Either branch starts TrackingListActivity with request
                                        // code 0, plays the slide transition and finishes this
                                        // screen, so the list replaces it.
                                        startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                        finish();

                                    } else {
                                        startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                        finish();
                                    }


                                }
                            }
                        });

                        try {
                            // Sets the 300 ms pace; an interruption is only printed and the loop
                            // goes on.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (add_man.length() != 0 && contactName.length() == 0) {
            // The forced toggle flips the soft keyboard's state rather than only showing it.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            progressLayout.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            // manualFullNumber is the country code plus the typed digits, built by the add_man watcher
            // below.
            nameText.setText(manualFullNumber);
            fullInfoText.setVisibility(View.GONE);
            carrierNumber.setVisibility(View.GONE);
            add_man.setVisibility(View.GONE);
            ccp.setVisibility(View.GONE);
            contactName.setVisibility(View.GONE);
            add_man_img.setVisibility(View.GONE);
            add_man_img_txt.setVisibility(View.GONE);
            add_auto_img.setVisibility(View.GONE);
            add_auto_img_txt.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            // Same timeline as the contact path above, with nameText showing the full manual
            // number instead of a contact name.
            new Thread(new Runnable() {
                public void run() {
                    while (progressBarValue < 109) {
                        progressBarValue++;
                        final int ontime = new Random().nextInt(100 - 21) + 20;
                        handler.post(new Runnable() {
                            public void run() {
                                progressDialog = new ProgressDialog(StartActivity.this);
                                progressDialog.setMessage(getString(R.string.loading));
                                if (progressBarValue < 100) {
                                    progressText.setText(getString(R.string.page_progress) + progressBarValue + "%");
                                    if (progressBarValue == ontime) {
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                    }
                                } else if (progressBarValue == 100) {
                                    progressText.setText(getString(R.string.process_Successfully));
                                    progressDialog.show();
                                } else if (progressBarValue == 108) {
                                    SharedPreferences prefs = getSharedPreferences("progrefiile", MODE_PRIVATE);
                                    int progCount = prefs.getInt("progkeey", -1);
                                    SharedPreferences.Editor progEditor = getSharedPreferences("progrefiile", MODE_PRIVATE).edit();
                                    progEditor.putInt("progkeey", progCount + 1);
                                    progEditor.apply();
                                    if (progCount % thisnumshow == 1) {
                                        startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                        finish();

                                    } else {
                                        startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                        finish();
                                    }


                                }
                            }
                        });

                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        // setShowSoftInputOnFocus exists only from API 21; it keeps the keyboard away from the
        // contact field, whose click opens the contact picker instead.
        if (Build.VERSION.SDK_INT >= 21) {
            contactName.setShowSoftInputOnFocus(false);
        }
        // Switches the form to manual entry: hides the contact field and this option, shows the
        // number input, and slides the other option in from the right.
        add_man_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showAdmobInterstitial();
                contactName.setVisibility(View.INVISIBLE);
                add_man_img.setVisibility(View.GONE);
                add_man_img_txt.setVisibility(View.GONE);
                add_man.setVisibility(View.VISIBLE);
                add_auto_img.setVisibility(View.VISIBLE);
                add_auto_img_txt.setVisibility(View.VISIBLE);

                // Starts 1500 px to the right and moves to its place over 800 ms; the same
                // animation object drives both the icon and its label.
                TranslateAnimation animation = new TranslateAnimation(1500.0f, 0.0f, 0.0f, 0.0f);
                animation.setDuration(800);
                add_auto_img.startAnimation(animation);
                add_auto_img_txt.startAnimation(animation);
                // Clearing the contact text matters because the add button checks contactName
                // first; with it empty, the manual branch is taken.
                contactName.setText("");


            }
        });

        // The label does exactly what the icon above does, so either one switches to manual entry.
        add_man_img_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showAdmobInterstitial();
                contactName.setVisibility(View.INVISIBLE);
                add_man_img.setVisibility(View.GONE);
                add_man_img_txt.setVisibility(View.GONE);
                add_man.setVisibility(View.VISIBLE);
                add_auto_img.setVisibility(View.VISIBLE);
                add_auto_img_txt.setVisibility(View.VISIBLE);

                TranslateAnimation animation = new TranslateAnimation(1500.0f, 0.0f, 0.0f, 0.0f);
                animation.setDuration(800);
                add_auto_img.startAnimation(animation);
                add_auto_img_txt.startAnimation(animation);
                contactName.setText("");


            }
        });
        mTrackingDatabaseHelper = new TrackingDatabaseHelper(this);
        // A contact name wins over the manual field. Each path calls AddData, only the manual
        // paths push to Firebase, and the progress screen runs unless the counter read below is
        // exactly 1.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Shows the Facebook interstitial only if one is already loaded, and requests a
                // new native ad on each click.
                showFBInterstitial();
                loadFbNativeAd();

                SharedPreferences prefs = getSharedPreferences("your_prefs", MODE_PRIVATE);
                // Same counter as in onCreate, read here with -1 as the default and bumped by one
                // per click; the value read before the bump chooses the path below.
                int myadintervalue = prefs.getInt("adskeynumber", -1);
                SharedPreferences.Editor editor = getSharedPreferences("your_prefs", MODE_PRIVATE).edit();
                editor.putInt("adskeynumber", myadintervalue + 1);
                editor.apply();

                if (contactName.length() != 0) {
                    // With a read value of exactly 1 the contact is saved and the screen stays;
                    // any other value runs the full progress path.
                    if (myadintervalue == 1) {
                        AddData(contactName.getText().toString());
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        String number = phoneText.getText().toString();
                        String name = contactName.getText().toString();
                        String fullInfo = fullInfoText.getText().toString();
                        // The UserDetails object filled here is not sent anywhere in this
                        // branch; only the Firebase paths below store one.
                        UserDetails details = new UserDetails();
                        details.setNumber(number);
                        details.setName(name);
                        details.setPhone(fullInfo);
                    } else {
                        AddData(contactName.getText().toString());
                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                        String number = phoneText.getText().toString();
                        String name = contactName.getText().toString();
                        String fullInfo = fullInfoText.getText().toString();
                        UserDetails details = new UserDetails();
                        details.setNumber(number);
                        details.setName(name);
                        details.setPhone(fullInfo);


                        // Hides the form and shows the progress views before the worker starts, so
                        // the user cannot press add again during the run.
                        progressLayout.setVisibility(View.VISIBLE);
                        loadingIndicator.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(contactName.getText().toString());
                        phoneText.setVisibility(View.INVISIBLE);
                        fullInfoText.setVisibility(View.GONE);
                        carrierNumber.setVisibility(View.INVISIBLE);
                        add_man.setVisibility(View.GONE);
                        ccp.setVisibility(View.GONE);
                        contactName.setVisibility(View.GONE);
                        add_man_img.setVisibility(View.GONE);
                        add_man_img_txt.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.GONE);
                        addLayout.setVisibility(View.GONE);
                        new Thread(new Runnable() {
                            public void run() {
                                while (progressBarValue < 109) {
                                    progressBarValue++;
                                    final int ontime = new Random().nextInt(100 - 21) + 20;
                                    // Unlike the startup paths, each task captures the step it was
                                    // posted for, so a delayed task still handles its own step.
                                    final int progressnow = progressBarValue;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // One dialog is reused across all steps, so the
                                            // instance shown at 100 is the one dismissed at 108.
                                            if (progressDialog == null) {
                                                progressDialog = new ProgressDialog(StartActivity.this);
                                            }
                                            progressDialog.setMessage(getString(R.string.loading));
                                            if (progressnow < 100) {
                                                progressText.setText(getString(R.string.page_progress) + progressnow + "%");
                                                if (progressnow == ontime) {
                                                    overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                                }
                                            } else if (progressnow == 100) {
                                                progressText.setText(getString(R.string.process_Successfully));
                                                progressDialog.show();
                                            } else if (progressnow == 108) {
                                                SharedPreferences prefs = getSharedPreferences("progrefiile", MODE_PRIVATE);
                                                int progCount = prefs.getInt("progkeey", -1);
                                                SharedPreferences.Editor progEditor = getSharedPreferences("progrefiile", MODE_PRIVATE).edit();
                                                progEditor.putInt("progkeey", progCount + 1);
                                                progEditor.apply();
                                                // Dismissed before finish so the dialog's window is
                                                // not left attached to the finishing activity.
                                                progressDialog.dismiss();
                                                startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                                overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                                finish();

                                            }
                                        }
                                    });

                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }
                } else if (add_man.length() == 0) {
                    toastMessage(getString(R.string.java_hint_add_number_or_name));
                } else {
                    if (myadintervalue == 1) {
                        // Accepts 6 to 14 characters; e.g. 10 digits passes, while 5 or 15 gets
                        // the inline error.
                        if (add_man.length() > 5 && add_man.length() < 15) {
                            AddData(manualFullNumber);
                            String number = add_man.getText().toString();
                            String fullInfo = fullInfoText.getText().toString();
                            // push() makes a new unique child key on the client; setValue then
                            // writes the record at users/<key>, with the Firebase client mapping
                            // it through its getters.
                            String userId = ref.push().getKey();
                            UserDetails details = new UserDetails();
                            details.setNumber(number);
                            // The phone field receives the summary line from fullInfoText
                            // (country name, code, dial code, number), not the bare number.
                            details.setPhone(fullInfo);
                            ref.child(userId).setValue(details);
                        } else {
                            // Inline error on the field; nothing is saved and no progress starts.
                            add_man.setError("Invalid Number");
                        }

                    } else {
                        if (add_man.length() > 5 && add_man.length() < 15) {
                            // Toggles the keyboard before the form is hidden below.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            AddData(manualFullNumber);
                            String number = add_man.getText().toString();
                            String fullInfo = fullInfoText.getText().toString();
                            String userId = ref.push().getKey();
                            UserDetails details = new UserDetails();
                            details.setNumber(number);
                            details.setPhone(fullInfo);
                            // The Firebase write is issued before the progress screen starts and
                            // does not wait for completion.
                            ref.child(userId).setValue(details);

                            progressLayout.setVisibility(View.VISIBLE);
                            loadingIndicator.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                            nameText.setVisibility(View.VISIBLE);
                            nameText.setText(manualFullNumber);
                            phoneText.setVisibility(View.GONE);
                            fullInfoText.setVisibility(View.GONE);
                            carrierNumber.setVisibility(View.GONE);
                            add_man.setVisibility(View.GONE);
                            ccp.setVisibility(View.GONE);
                            contactName.setVisibility(View.GONE);
                            add_man_img.setVisibility(View.GONE);
                            add_man_img_txt.setVisibility(View.GONE);
                            add_auto_img.setVisibility(View.GONE);
                            add_auto_img_txt.setVisibility(View.GONE);
                            btnAdd.setVisibility(View.GONE);
                            addLayout.setVisibility(View.GONE);
                            new Thread(new Runnable() {
                                public void run() {
                                    while (progressBarValue < 109) {
                                        progressBarValue++;
                                        final int ontime = new Random().nextInt(100 - 21) + 20;
                                        final int progressnow = progressBarValue;
                                        handler.post(new Runnable() {
                                            public void run() {
                                                if (progressDialog == null) {
                                                    progressDialog = new ProgressDialog(StartActivity.this);
                                                }
                                                progressDialog.setMessage(getString(R.string.loading));
                                                // Same three stages as the contact path: percentage
                                                // below 100, success text and dialog at 100, leaving
                                                // the screen at 108.
                                                if (progressnow < 100) {
                                                    progressText.setText(getString(R.string.page_progress) + progressnow + "%");
                                                    if (progressnow == ontime) {
                                                        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                                    }
                                                } else if (progressnow == 100) {
                                                    progressText.setText(getString(R.string.process_Successfully));
                                                    progressDialog.show();
                                                } else if (progressnow == 108) {
                                                    // This path leaves without touching the progkeey
                                                    // counter that the other paths update.
                                                    progressDialog.dismiss();
                                                    startActivityForResult(new Intent(StartActivity.this, TrackingListActivity.class), 0);
                                                    overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                                                    finish();

                                                }
                                            }
                                        });

                                        try {
                                            Thread.sleep(300);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();

                        } else {
                            add_man.setError("Invalid Number");
                        }

                    }
                }
            }
        });

        contactName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Picking from the phone content type returns the URI of a phone row, which
                // onActivityResult reads. REQUEST_CODE must match the check there.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        Uri.parse("content://contacts"));
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // The picked contact's name and number come back through onActivityResult under
                // this request code.
                startActivityForResult(intent, REQUEST_CODE);
                overridePendingTransition(R.anim.righttoleft, R.anim.stableback);

            }
        });

        db = new TrackingDatabaseHelper(this);
        // Fires when the validity of the number in carrierNumber changes; it refreshes the cached
        // country data and clears both entry fields.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                code_with_plus_add = ccp.getSelectedCountryCodeWithPlus();
                country_name_add = ccp.getSelectedCountryName();
                country_name_code_add = ccp.getSelectedCountryNameCode();
                // Clearing the fields fires both text watchers, so the summary line and
                // manualFullNumber are rebuilt with the new country data.
                contactName.setText("");
                add_man.setText("");

            }
        });


        contactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint({"WrongViewCast", "SetTextI18n"})
            @Override
            public void afterTextChanged(Editable s) {
                // The length test passes for any text, so every edit, including clearing, rebuilds
                // the summary.
                if (contactName.getText().length() >= 0) {
                    // With country data such as India, IN and +91 and a picked number 98765 43210,
                    // the line reads "( India // IN // +91 ) 98765 43210".
                    fullInfoText.setText("( " + country_name_add + " // " + country_name_code_add + " // " + code_with_plus_add + " ) " + contactNumber);
                }

            }
        });
        add_man.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // As above, this test passes for any text, so both the summary and the full number
                // follow every keystroke.
                if (add_man.getText().length() >= 0) {
                    fullInfoText.setText("( " + country_name_add + " // " + country_name_code_add + " // " + code_with_plus_add + " ) " + add_man.getText().toString());
                    // Joins the cached dial code and the typed digits with no separator, e.g.
                    // "+91" and "9876543210" give "+919876543210"; before the picker listener has
                    // run the prefix is "null".
                    manualFullNumber = code_with_plus_add + add_man.getText().toString();
                }

            }
        });

    }

    /**
     * Delegates to the helper and only toasts when it reports failure; callers go on with the
     * Firebase write and the progress screen either way.
     */
    public void AddData(String newEntry) {
        if (!mTrackingDatabaseHelper.addData(newEntry)) {
            toastMessage(getString(R.string.something_went_wrong));
        }
    }

    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the contact picker's result is handled; a cancelled pick leaves the fields
        // unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Cursor cursor = getContentResolver().query(
                        intent.getData(), new String[]{
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null,
                        null, null);
                // Uses the first row of the result; the query asks only for the number and
                // display-name columns.
                cursor.moveToFirst();
                // Assigned before the name is set because setting the name fires the watcher that
                // reads contactNumber; the other order would show the previous number.
                contactNumber = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Setting the name also fires the contact field's text watcher, which refreshes
                // the summary line with contactNumber.
                contactName.setText(cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                // The add button later reads this field back as the contact's number.
                phoneText.setText(contactNumber);
                cursor.close();
                // Picks the return animation for coming back from the picker.
                overridePendingTransition(R.anim.toback, R.anim.stable);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until an interstitial has been dismissed, each resume builds a new Facebook ad and
        // schedules another timed show.
        if (!flag) {
            loadFBInterstitialAd();
            // Gives the ad 8000 ms to load; if it has not loaded by then, runnable shows nothing.
            handler.postDelayed(runnable, 8000);
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes after the default handling.
        super.onBackPressed();
        finish();

    }

    /**
     * Only builds and configures the AdMob interstitial and returns it; loading is left to
     * loadAdmobAd and showing to showAdmobInterstitial.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(StartActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad once one is closed, so the next manual-entry tap has one
                // ready.
                loadAdmobAd();

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        // Needs mInterstitialAdMob assigned; each call starts a new request on the same instance.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // Does nothing while no ad is loaded, so the manual-entry switch never waits for an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    private void loadFBInterstitialAd() {
        // Creates a new instance on each call, replacing the previous one in the field.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal it loads the next ad, cancels the pending timed show, and sets
                // flag so later resumes skip scheduling.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                flag = true;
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        // Starts loading right away; the ad must load before the 8 s runnable or an add-button tap
        // can show it.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * True when an active network exists and is connected or connecting; with no active network
     * getActiveNetworkInfo returns null, which gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Runs on each add-button tap: when online it shows the container and requests a new native
     * ad, and when offline it hides the container.
     */
    private void loadFbNativeAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container);/** Create native ad*/
        if (isOnline()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(StartActivity.this, getString(R.string.native_fb));
            nativeAd.setAdListener(new com.facebook.ads.AdListener() {

                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("onAdLoaded", "true");
                    LayoutInflater inflater = LayoutInflater.from(StartActivity.this);

                    // Inflated against the container for its layout params but not attached, since
                    // it is added explicitly on the next line.
                    adViewLayout = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);

                    nativeAdContainer.addView(adViewLayout);

                    // Looked up inside the inflated ad layout, while the AdChoices container below
                    // is looked up on the activity.
                    ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);/** Create native UI using the ad metadata.*/
                    TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());/** Download and display the ad icon.*/
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    // Fetches the icon and places it into the image view.
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);/** Download and display the cover image.*/
                    nativeAdMedia.setNativeAd(nativeAd);/** Add the AdChoices icon*/
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(StartActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    Log.e("native_ad_container", "native_ad_container");

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);/** Register the Title and CTA button to listen for clicks.*/
                    // Registers the whole container with the SDK, with only the title and
                    // call-to-action as click targets.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                    Log.e("native_ad_container", "native_ad_container");

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });/** Request an ad*/
            nativeAd.loadAd();

        } else {
            Log.e("banner_layout", "Visible");
            Log.e("nativeAdContainer", "GONE");
            // Offline, the container is hidden and no ad request is made.
            nativeAdContainer.setVisibility(View.GONE);
        }
    }
}
