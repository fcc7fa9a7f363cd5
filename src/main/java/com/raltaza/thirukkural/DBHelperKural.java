package com.raltaza.thirukkural;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The kural database. It is built on first use from the tab-separated rows of assets/kural.txt,
 * whose columns follow the favourites table of DatabseHandlerKuralFav.
 */
public class DBHelperKural extends SQLiteOpenHelper {

    private static final String DB_NAME = "db_kural";
    public static final int DB_VERSION = 1;
    private static final String DATA_FILE = "kural.txt";

    private static final String TABLE_NAME = "kural_table";
    // The columns of the favourites table in DatabseHandlerKuralFav, in its order.
    private static final String[] COLUMNS = {"Kural_Id", "Kural", "Kural_One", "Kural_Two", "Image",
            "Kural_Pal", "Kural_Iyal", "Kural_Adhikaram", "Vara_Urai", "Sal_Urai"};

    private final Context context;

    /**
     * The helper keeps this context because onCreate needs it later to open the asset file.
     */
    public DBHelperKural(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    // The id is an INTEGER, so the list sorts by kural number; the other columns are TEXT.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Kural_Id is the primary key, so a repeated id in the data file makes insertOrThrow fail.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(Kural_Id INTEGER PRIMARY KEY, Kural TEXT, Kural_One TEXT,"
                + " Kural_Two TEXT, Image TEXT, Kural_Pal TEXT, Kural_Iyal TEXT, Kural_Adhikaram TEXT, Vara_Urai TEXT,"
                + " Sal_Urai TEXT)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line needs at least ten tab-separated fields, and the last one must not be
                // empty. split drops trailing empty strings, so a short line makes fields[i]
                // throw. Fields past the tenth are ignored.
                String[] fields = line.split("\t");
                ContentValues values = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    values.put(COLUMNS[i], fields[i]);
                }
                // SQLiteOpenHelper runs onCreate in a transaction. A throw here rolls back every
                // insert, and the build is tried again on the next open.
                db.insertOrThrow(TABLE_NAME, null, values);
            }
            reader.close();
        } catch (IOException e) {
            // android.database.SQLException is unchecked, so a read failure reaches the caller of
            // getWritableDatabase.
            throw new SQLException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION brings the app here. It drops every row and rebuilds the table from
        // the data file.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Builds the database from the data file when it does not exist yet.
    public void createDataBase() {
        // The first call runs onCreate. The returned database is dropped here because the helper
        // keeps it open.
        getWritableDatabase();
    }

    public void openDataBase() throws SQLException {
        getReadableDatabase();
    }

    /**
     * Every kural whose number is the keyword or whose text contains it, in kural-number order.
     * Columns: 0 id, 1 kural, 2 line one, 3 line two, 4 preview, 5 adhikaram, 6 pal, 7 iyal.
     */
    public ArrayList<ArrayList<Object>> getAllData(String keyword) {
        // Kural_Id has integer affinity, so the bound text "5" compares as 5 and matches kural 5.
        // An empty keyword gives "%%", which matches every row. A % or _ in the keyword acts as a
        // wildcard.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT Kural_Id, Kural, Kural_One, Kural_Two, Image,"
                + " Kural_Adhikaram, Kural_Pal, Kural_Iyal FROM " + TABLE_NAME + " WHERE Kural_Id = ? OR Kural LIKE ?"
                + " ORDER BY Kural_Id", new String[] { keyword, "%" + keyword + "%" });
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        while (cursor.moveToNext()) {
            rows.add(readRow(cursor));
        }
        cursor.close();
        return rows;
    }

    /**
     * One kural, in the column order of the table: 0 id, 1 kural, 2 line one, 3 line two,
     * 4 preview, 5 pal, 6 iyal, 7 adhikaram, 8 vara urai, 9 sal urai.
     */
    public ArrayList<Object> getDetail(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE Kural_Id = ?",
                new String[] { String.valueOf(id) });
        // An unknown id gives an empty list, not null.
        ArrayList<Object> row = cursor.moveToFirst() ? readRow(cursor) : new ArrayList<Object>();
        cursor.close();
        return row;
    }

    private ArrayList<Object> readRow(Cursor cursor) {
        ArrayList<Object> row = new ArrayList<Object>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            // getString turns the integer id into text, so every element is a String, for example
            // "1".
            row.add(cursor.getString(i));
        }
        return row;
    }
}
