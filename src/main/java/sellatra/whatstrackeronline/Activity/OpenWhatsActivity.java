/*
 * Lets the user pick a country code, type a local number and an optional message, then opens a
 * WhatsApp chat through the api.whatsapp.com send link, aimed at the com.whatsapp package. The
 * picker's validity listener stores the selected code and clears the number field. A text watcher
 * on that field rebuilds fullNumber after each edit, and the open button saves that value through
 * DatabaseHelper and launches the chat. The "adskeynumber" counter in "your_prefs" goes up on each
 * creation, and TrackingListActivity reads the same counter. "your_int_key" goes up on each
 * accepted open.
 */
package sellatra.whatstrackeronline.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;

import sellatra.whatstrackeronline.Database.DatabaseHelper;
import sellatra.whatstrackeronline.R;

public class OpenWhatsActivity extends AppCompatActivity {

    private ImageView btnOpen,imageView_what,imageVi_what;
    private TextView textVi_what,textView_what;
    private CountryCodePicker ccp;
    private EditText  number,editText_what;
    /**
     * Built by the number field's text watcher; it stays null until that field changes after
     * onCreate has registered the watcher.
     */
    private String fullNumber;
    private CheckBox checkBox;
    private EditText messageText,editTextCarrierNumber;
    public String chatMessage;
    /**
     * Never assigned, so it is 0 and acts as the default for "adskeynumber" when that key is
     * missing.
     */
    private int thisnumshow;
    private String countryCode;
    private String mynumads;

    private DatabaseHelper mDatabaseHelper;


    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_whats);
        btnOpen = findViewById(R.id.openwhitwhats);
        ccp = findViewById(R.id.ccp);
        number = findViewById(R.id.nnnumbbber);
        messageText =findViewById(R.id.editText3);
        checkBox= findViewById(R.id.checkBox);
        editTextCarrierNumber = findViewById(R.id.editText_carrierNumber);
         // save in store a int keynumber
        SharedPreferences mPrefs = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        // On the first run the key is absent, so this reads 0 and stores 1.
        int myadintervalue = mPrefs.getInt("adskeynumber", thisnumshow);
        SharedPreferences.Editor editor = getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt("adskeynumber", myadintervalue + 1);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

         //create database
        mDatabaseHelper = new DatabaseHelper(this);

        TranslateAnimation animate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 400, TranslateAnimation.ABSOLUTE,0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        animate.setDuration(1000);

        if (fullNumber != null) {
            AddData(fullNumber);  /// send to database
        }
        chatMessage = messageText.getText().toString();
        overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
        // empty text when open from last time
        number.setText("");
        messageText.setText("");

        TranslateAnimation animationbut = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -400, TranslateAnimation.ABSOLUTE,0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
        animationbut.setDuration(1000);

        // Binds the carrier-number field to the picker so the picker can judge validity and call
        // the listener registered below.
        ccp.registerCarrierNumberEditText(editTextCarrierNumber);



        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){

                    messageText.setVisibility(View.VISIBLE);

                }else{
                    // Clearing as well as hiding means a message typed before unchecking is not
                    // sent.
                    messageText.setVisibility(View.GONE);
                    messageText.setText("");
                }
            }
        });


        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                // Each validity change records the chosen code and wipes the number field. The
                // wipe fires the text watcher, which resets fullNumber to "+" and the code alone.
                countryCode = ccp.getSelectedCountryCode();
                number.setText("");
                number.setSelection(number.getText().length());

            }
        });

            number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (number.getText().length() >= 0) {
                        // The length test is true for any text, so this runs on every edit. For
                        // example, code 1 and digits 5550100 give "+15550100".
                        fullNumber = "+" + countryCode + number.getText().toString();
                    }
                }
            });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only 6 to 10 characters are accepted. For example, 5 or 11 characters go to the
                // else branch and put an error on the field.
                if (number.length()>5&&number.length()<11) {
                    // save in store a int keynumber
                    SharedPreferences mPrefs = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
                    int myIntValue = mPrefs.getInt("your_int_key", -1);

                    SharedPreferences.Editor editor = getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit();
                    editor.putInt("your_int_key", myIntValue + 1);
                    editor.apply();
                 // Uses the value read before the increment, so the extra transition runs when it
                 // was 1, 11, 21 and so on.
                 if(myIntValue%10==1){
                     overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                 }
                 {
                     // A false return from addData only shows a toast; the chat still launches.
                     AddData(fullNumber);  /// send to database
                     chatMessage = messageText.getText().toString();

                     try {
                         Intent i = new Intent(Intent.ACTION_VIEW);
                         i.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + fullNumber + "&text=" + Uri.encode(chatMessage)));
                         // Limiting the intent to WhatsApp makes startActivity throw when that app
                         // is absent. The catch turns that into a short toast.
                         i.setPackage("com.whatsapp");
                         startActivity(i);
                     } catch (Exception e) {

                         Toast.makeText(OpenWhatsActivity.this, "WhatsApp not Installed",
                                 Toast.LENGTH_SHORT).show();
                     }

                     overridePendingTransition(R.anim.righttoleft, R.anim.stableback);
                     // empty text when open from last time
                     number.setText("");
                     messageText.setText("");
                     TranslateAnimation animationbut = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -400, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
                     animationbut.setDuration(1000);
                 }
                }else {
                   number.setError("Invalid number");
                }

            }
        });

    }

    /**
     * Passes the entry to DatabaseHelper.addData and reports only a false result, as a toast.
     */
    public void AddData(String newEntry) {
        if (!mDatabaseHelper.addData(newEntry)) {
            toastMessage("something went wrong");

        }
    }

    /**
     * customizable toast
     */
    private void toastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }





    @Override
    public void onBackPressed() {

        // Starts StartActivity with the back animation after the default back handling.
        super.onBackPressed();
        startActivity(new Intent(OpenWhatsActivity.this, StartActivity.class));
        overridePendingTransition (R.anim.toback, R.anim.stable);
        finish ();
    }


}
