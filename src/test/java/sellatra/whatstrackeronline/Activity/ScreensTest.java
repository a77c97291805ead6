/*
 * Robolectric tests that drive the tracking list, its result screen and the chat screen through
 * the intents each screen starts. Each test seeds entries through TrackingDatabaseHelper, opens a
 * screen, taps views, and then reads back toasts, dialogs, started intents and both tables. open
 * and resultOfBob chain the screens; confirmYes presses yes on the latest dialog. The order is
 * therefore open, tap, confirm, then inspect. StartActivityTest.stored reads the tracked table
 * back, and the counts assume it starts empty.
 */
package sellatra.whatstrackeronline.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sellatra.whatstrackeronline.Database.DatabaseHelper;
import sellatra.whatstrackeronline.Database.TrackingDatabaseHelper;
import sellatra.whatstrackeronline.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracking list, the result screen and the chat screen, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails if the previous screen started some other activity. A null intent, when nothing
        // was started, throws at getComponent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views are laid
        // out and can be clicked or read by position.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The result screen of the second of two tracked entries, reached through the list. */
    private static UserResultActivity resultOfBob() {
        // On an empty table, AUTOINCREMENT gives Ada id 1 and Bob id 2, which
        // tappedEntryOpensItsResult checks through the id extra.
        TrackingDatabaseHelper entries = new TrackingDatabaseHelper(app());
        entries.addData("Ada");
        entries.addData("Bob");
        TrackingListActivity list = open(TrackingListActivity.class, new Intent(app(), TrackingListActivity.class));
        ListView rows = list.findViewById(R.id.mylist);
        assertEquals(2, rows.getAdapter().getCount());
        // getChildAt works only because setup laid the list out; row 1 holds the second insert.
        assertEquals("Bob", ((TextView) rows.getChildAt(1)).getText().toString());
        // The click should start the result screen; its intent is taken from the list's started
        // queue and checked by open.
        shadowOf(rows).performItemClick(1);
        return open(UserResultActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static void confirmYes() {
        // Takes the most recent dialog, so this must run after the click that shows the
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.yes), yes.getText().toString());
        yes.performClick();
        // Runs the work the yes click posted to the main looper, so deletes, toasts and finishing
        // are in place before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappedEntryOpensItsResult() {
        UserResultActivity result = resultOfBob();
        assertEquals("Required To 24 Hours Data Update!", ShadowToast.getTextOfLatestToast());
        // 2 is Bob's row id, passed along from the tapped row.
        assertEquals(2, result.getIntent().getIntExtra("id", -1));
        assertEquals("Bob", ((TextView) result.findViewById(R.id.editable_item)).getText().toString());
        ListView today = result.findViewById(R.id.mylisttracking);
        // The result list holds exactly one row, whose day reads today.
        assertEquals(1, today.getChildCount());
        assertEquals("today", ((TextView) today.getChildAt(0).findViewById(R.id.day)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesTheEntry() {
        UserResultActivity result = resultOfBob();
        // imageView9 asks to delete. After yes, Ada alone stays stored, a toast names Bob with the
        // removed text, and the list screen is started again.
        result.findViewById(R.id.imageView9).performClick();
        confirmYes();
        assertEquals(List.of("Ada"), StartActivityTest.stored());
        assertEquals("Bob " + app().getString(R.string.java_romoved), ShadowToast.getTextOfLatestToast());
        open(TrackingListActivity.class, shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void dataUpdateRunsItsActionOnYes() {
        UserResultActivity result = resultOfBob();
        // imageView8 asks for the data update. On yes, Bob's entry is gone from the tracked table
        // and the result screen finishes.
        result.findViewById(R.id.imageView8).performClick();
        confirmYes();
        assertEquals(List.of("Ada"), StartActivityTest.stored());
        assertTrue(result.isFinishing());
    }

    @Test
    public void backKeysFollowTheScreens() {
        UserResultActivity result = resultOfBob();
        // Each back press starts the previous screen: result to list, list to chat, chat to
        // StartActivity. Each one is opened so the next press runs in a live activity.
        result.onBackPressed();
        TrackingListActivity list = open(TrackingListActivity.class, shadowOf(result).getNextStartedActivity());
        list.onBackPressed();
        OpenWhatsActivity chat = open(OpenWhatsActivity.class, shadowOf(list).getNextStartedActivity());
        chat.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openChatSendsTheNumberAndMessage() {
        // Opened directly with no extras, so the chat screen needs nothing from the intent.
        OpenWhatsActivity chat = open(OpenWhatsActivity.class, new Intent(app(), OpenWhatsActivity.class));
        ((EditText) chat.findViewById(R.id.nnnumbbber)).setText("5550100123");
        // Checking the box shows the message field, which isShown confirms before the text is
        // typed.
        chat.findViewById(R.id.checkBox).performClick();
        EditText message = chat.findViewById(R.id.editText3);
        assertTrue(message.isShown());
        message.setText("hello there");
        chat.findViewById(R.id.openwhitwhats).performClick();

        // The view intent carries the chat app's package and a send link: +91 before the ten typed
        // digits, and the message URL-encoded with %20 for its space.
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.whatsapp", view.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+915550100123&text=hello%20there", view.getDataString());

        // the tap that reads 1 on the tap counter opens its chat too
        app().getSharedPreferences("your_prefs", Context.MODE_PRIVATE).edit().putInt("your_int_key", 1).commit();
        ((EditText) chat.findViewById(R.id.nnnumbbber)).setText("5550100124");
        // The second link ends in an empty text, so the message typed for the first send does not
        // carry over.
        chat.findViewById(R.id.openwhitwhats).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+915550100124&text=", shadowOf(chat).getNextStartedActivity().getDataString());
        // only the opened numbers are stored, nothing when the screen opened
        Cursor opened = new DatabaseHelper(app()).getReadableDatabase().rawQuery("SELECT name FROM opened_numbers", null);
        // Reads the opened-number table by plain SQL; rows come back in insertion order, each
        // number with its +91 prefix.
        List<String> numbers = new ArrayList<>();
        while (opened.moveToNext()) {
            numbers.add(opened.getString(0));
        }
        assertEquals(List.of("+915550100123", "+915550100124"), numbers);
    }

    @Test
    public void chatRefusesANumberOfWrongLength() {
        OpenWhatsActivity chat = open(OpenWhatsActivity.class, new Intent(app(), OpenWhatsActivity.class));
        EditText number = chat.findViewById(R.id.nnnumbbber);
        // Eleven digits, one more than the ten accepted above.
        number.setText("55501001234");
        chat.findViewById(R.id.openwhitwhats).performClick();
        // The refusal puts Invalid number on the field and starts no activity, so the started
        // queue is null.
        assertEquals("Invalid number", number.getError().toString());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void uncheckingTheBoxHidesAndClearsTheMessage() {
        OpenWhatsActivity chat = open(OpenWhatsActivity.class, new Intent(app(), OpenWhatsActivity.class));
        CheckBox box = chat.findViewById(R.id.checkBox);
        EditText message = chat.findViewById(R.id.editText3);
        // The first click checks the box; the second unchecks it, and the field goes GONE with its
        // text emptied.
        box.performClick();
        message.setText("hello");
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals(View.GONE, message.getVisibility());
        assertEquals("", message.getText().toString());
    }
}
