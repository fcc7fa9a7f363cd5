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

    private final String TABLE_NAME = "kural_table";
    private final String ID 		= "Kural_Id";
    private final String KURAL 		= "Kural";
    private final String KURAL_ONE 	= "Kural_One";
    private final String KURAL_TWO 	= "Kural_Two";
    private final String IMAGE_PREVIEW 	= "Image";
    private final String PAL 	= "Kural_Pal";
    private final String IYAL 	= "Kural_Iyal";
    private final String ADHIKARAM 	= "Kural_Adhikaram";
    private final String VARA 	= "Vara_Urai";
    private final String SALA 	= "Sal_Urai";
    private final String[] COLUMNS = {ID, KURAL, KURAL_ONE, KURAL_TWO, IMAGE_PREVIEW, PAL, IYAL, ADHIKARAM, VARA, SALA};

    private final Context context;

    public DBHelperKural(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    // The id is an INTEGER, so the list sorts by kural number; the other columns are TEXT.
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + KURAL + " TEXT,"
                + KURAL_ONE + " TEXT," + KURAL_TWO + " TEXT," + IMAGE_PREVIEW + " TEXT," + PAL + " TEXT,"
                + IYAL + " TEXT," + ADHIKARAM + " TEXT," + VARA + " TEXT," + SALA + " TEXT)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                ContentValues values = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) {
                    values.put(COLUMNS[i], fields[i]);
                }
                db.insertOrThrow(TABLE_NAME, null, values);
            }
            reader.close();
        } catch (IOException e) {
            throw new SQLException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // Builds the database from the data file when it does not exist yet.
    public void createDataBase() {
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
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + ID + "," + KURAL + "," + KURAL_ONE + "," + KURAL_TWO + ","
                + IMAGE_PREVIEW + "," + ADHIKARAM + "," + PAL + "," + IYAL + " FROM " + TABLE_NAME
                + " WHERE " + ID + " = ? OR " + KURAL + " LIKE ? ORDER BY " + ID, new String[] { keyword, "%" + keyword + "%" });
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
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?",
                new String[] { String.valueOf(id) });
        ArrayList<Object> row = cursor.moveToFirst() ? readRow(cursor) : new ArrayList<Object>();
        cursor.close();
        return row;
    }

    private ArrayList<Object> readRow(Cursor cursor) {
        ArrayList<Object> row = new ArrayList<Object>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.add(cursor.getString(i));
        }
        return row;
    }
}
