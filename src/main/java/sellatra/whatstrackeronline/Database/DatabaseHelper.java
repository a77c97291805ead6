package sellatra.whatstrackeronline.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table of entries (an id and the entry's text), in a database file of its own. This one
 * holds the numbers opened in a chat; TrackingDatabaseHelper keeps the tracked entries.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String COL1 = "ID";
    static final String COL2 = "name";
    final String table;

    public DatabaseHelper(Context context) {
        this(context, "opened_numbers");
    }

    DatabaseHelper(Context context, String table) {
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (" + COL1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL2 + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    /** Returns whether the insert worked. */
    public boolean addData(String item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL2, item);
        return getWritableDatabase().insert(table, null, contentValues) != -1;
    }
}
