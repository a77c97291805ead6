/*
 * Robolectric tests for the entry form that the launcher opens. A contact is picked through the
 * test's contacts provider, or a number is typed. The add button then stores it in the tracked
 * table, and the typed-number test also checks the UserDetails record pushed under users. launch,
 * pickContact and typeNumber put the form into each state, and stored reads the table back for
 * these tests and for ScreensTest. Other tests cover short numbers, the empty-form hint, the first
 * add, the progress run that opens the list, and a country change clearing the fields.
 */
package sellatra.whatstrackeronline.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sellatra.whatstrackeronline.Database.TrackingDatabaseHelper;
import sellatra.whatstrackeronline.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so the activity, its views, SQLite and content providers all work on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The contacts app's answer to the picker's result: one phone row. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready once registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query, whatever the uri, projection or selection, with one row holding
            // a phone number and a display name; the form reads both after the picker returns.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"+44 20 7946 0000", "Ada Lovelace"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports the single-phone item type for any uri.
            return Phone.CONTENT_ITEM_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as its launcher does. */
    private static StartActivity launch() {
        // Taking the package manager's launch intent also checks that the manifest names
        // StartActivity as the launcher entry.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** The entries stored by TrackingDatabaseHelper. */
    static List<String> stored() {
        Cursor data = new TrackingDatabaseHelper(app()).getData();
        List<String> entries = new ArrayList<>();
        while (data.moveToNext()) {
            // Column 1 is the entry text; column 0 is the row id.
            entries.add(data.getString(1));
        }
        return entries;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickContact(StartActivity activity) {
        // Registers the provider under the contacts authority before the tap, so the result uri
        // handed back below resolves to it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        activity.findViewById(R.id.autoCompleteTextView1).performClick();
        // The tap must start an activity for result with request code 1, the pick action and the
        // phone content type. The test then returns RESULT_OK with a phone data uri, as a contacts
        // picker would.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.intent.getType());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/7")));
    }

    private static void typeNumber(StartActivity activity, String digits) {
        // imageView switches the form to typing; the number field and add_auto_img must both show
        // before digits go in.
        activity.findViewById(R.id.imageView).performClick();
        EditText number = activity.findViewById(R.id.editText2);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertTrue(activity.findViewById(R.id.add_auto_img).isShown());
        number.setText(digits);
    }

    @Test
    public void launchIntentStartsTheEntryForm() {
        StartActivity activity = launch();
        assertTrue(activity.findViewById(R.id.mytoaddd).isShown());
        assertTrue(activity.findViewById(R.id.autoCompleteTextView1).isShown());
        assertTrue(activity.findViewById(R.id.addd).isShown());
        // linearLayout starts hidden while the entry area, name field and add button show.
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout).getVisibility());
    }

    @Test
    public void pickedContactIsStoredAndProgressOpensTheTrackingList() throws Exception {
        // adskeynumber is preset to 5. With it, add hides the form and runs the progress.
        // firstAddAfterInstallStoresAndStays, without it, sees the form stay.
        app().getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit().putInt("adskeynumber", 5).commit();
        StartActivity activity = launch();
        pickContact(activity);
        assertEquals("Ada Lovelace", text(activity, R.id.autoCompleteTextView1));
        assertEquals("+44 20 7946 0000", text(activity, R.id.textnuppp));
        // allfuulinfo puts the default country in brackets, India // IN // +91, before the picked
        // number as it came from the provider.
        assertEquals("( India // IN // +91 ) +44 20 7946 0000", text(activity, R.id.allfuulinfo));

        activity.findViewById(R.id.addd).performClick();
        // A picked contact is stored by display name, not by number.
        assertEquals(List.of("Ada Lovelace"), stored());
        assertEquals(View.GONE, activity.findViewById(R.id.mytoaddd).getVisibility());
        assertEquals("Ada Lovelace", text(activity, R.id.thenamess));

        // Polls for up to 60 s of wall-clock time. Each pass runs posted main-looper work and
        // sleeps 50 ms, so delayed steps get time to run. succeeded only needs the success text to
        // appear at some point before finishing.
        boolean succeeded = false;
        long end = System.currentTimeMillis() + 60_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            succeeded |= text(activity, R.id.processss).equals(activity.getString(R.string.process_Successfully));
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertTrue(succeeded);
        // Finishing comes with the tracking list being started.
        assertEquals(TrackingListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedNumberIsStoredAndPushed() {
        StartActivity activity = launch();
        typeNumber(activity, "5550100");
        // The users node lives in one process-wide instance shared by every test, so the children
        // already present are recorded and removed later, leaving only this add's push.
        Map<?, ?> users = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("users").getValue();
        List<Object> before = users == null ? new ArrayList<>() : new ArrayList<>(users.values());

        activity.findViewById(R.id.addd).performClick();

        // The typed 5550100 is stored as +915550100. The pushed record keeps the raw digits as
        // number, and the bracketed country text plus digits as phone.
        assertEquals(List.of("+915550100"), stored());
        users = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("users").getValue();
        List<Object> pushed = new ArrayList<>(users.values());
        pushed.removeAll(before);
        assertEquals(1, pushed.size());
        UserDetails record = (UserDetails) pushed.get(0);
        assertEquals("5550100", record.getNumber());
        assertEquals("( India // IN // +91 ) 5550100", record.getPhone());
    }

    @Test
    public void numberOfWrongLengthIsRefused() {
        StartActivity activity = launch();
        // Five digits is refused with Invalid Number on the field and nothing stored; the seven in
        // typedNumberIsStoredAndPushed pass.
        typeNumber(activity, "55501");
        activity.findViewById(R.id.addd).performClick();
        assertEquals("Invalid Number", ((EditText) activity.findViewById(R.id.editText2)).getError().toString());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void addWithBothFieldsEmptyShowsTheHint() {
        StartActivity activity = launch();
        // With neither a picked name nor typed digits, add only shows the hint toast.
        activity.findViewById(R.id.addd).performClick();
        assertEquals(activity.getString(R.string.java_hint_add_number_or_name), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void firstAddAfterInstallStoresAndStays() {
        StartActivity activity = launch();
        pickContact(activity);
        // Without adskeynumber preset, add stores the name, but the entry area stays shown and
        // linearLayout stays hidden.
        activity.findViewById(R.id.addd).performClick();
        assertEquals(List.of("Ada Lovelace"), stored());
        assertTrue(activity.findViewById(R.id.mytoaddd).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout).getVisibility());
        // the latest start is still the picker's: nothing was opened after it
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anotherCountryClearsTheFields() {
        StartActivity activity = launch();
        pickContact(activity);
        // Opens the country picker through its click-consumer view and filters the list by typing
        // Germany.
        activity.findViewById(com.hbb20.R.id.rlClickConsumer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.hbb20.R.id.editText_search)).setText("Germany");
        RecyclerView countries = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
        // The dialog list has no laid-out children until it is measured and laid out by hand at
        // 480 by 800, so child 0, the first match, can be clicked.
        countries.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        countries.layout(0, 0, 480, 800);
        countries.getChildAt(0).performClick();

        // Choosing another country empties the name and number fields, and allfuulinfo now starts
        // with the new bracketed country.
        assertEquals("", text(activity, R.id.autoCompleteTextView1));
        assertEquals("", text(activity, R.id.editText2));
        assertTrue(text(activity, R.id.allfuulinfo).startsWith("( Germany // DE // +49 ) "));
    }
}
