/*
 * Reads and deletes tracked entries in their own table, reusing the parent's schema and insert.
 * Each query opens the writable database and returns an open cursor that the caller iterates.
 */
package sellatra.whatstrackeronline.Database;

import android.content.Context;
import android.database.Cursor;

/** The tracked entries: column 0 is the id, column 1 the entry. */
public class TrackingDatabaseHelper extends DatabaseHelper {

    public TrackingDatabaseHelper(Context context) {
        super(context, "tracked_entries");
    }

    public Cursor getData() {
        return getWritableDatabase().rawQuery("SELECT * FROM " + table, null);
    }

    public Cursor getItemID(String name) {
        return getWritableDatabase().rawQuery("SELECT " + COL1 + " FROM " + table + " WHERE " + COL2 + " = ?",
                new String[]{name});
    }

    /**
     * Deletes a row only when both id and text match.
     */
    public void deleteName(int id, String name) {
        getWritableDatabase().delete(table, COL1 + " = ? AND " + COL2 + " = ?",
                new String[]{String.valueOf(id), name});
    }
}
