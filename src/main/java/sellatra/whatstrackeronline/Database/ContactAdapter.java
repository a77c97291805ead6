/*
 * Binds a list of Contact rows to a list view. The constructor keeps the row layout id. getView
 * inflates that layout only when no recycled view is passed in, then writes the day, online,
 * offline and duration strings into their four text views.
 */
package sellatra.whatstrackeronline.Database;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sellatra.whatstrackeronline.R;

/** Fills the four text views of the row layout from each Contact. */
public class ContactAdapter extends ArrayAdapter<Contact> {
    private final int layout;

    public ContactAdapter(Context context, int layout, ArrayList<Contact> contacts) {
        super(context, layout, contacts);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated text views, so only the four texts below are
        // rewritten for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        Contact contact = getItem(position);
        ((TextView) convertView.findViewById(R.id.day)).setText(contact.day);
        ((TextView) convertView.findViewById(R.id.online_time)).setText(contact.online);
        ((TextView) convertView.findViewById(R.id.offline_time)).setText(contact.offline);
        ((TextView) convertView.findViewById(R.id.duration)).setText(contact.duration);
        return convertView;
    }
}
