/*
 * Keeps the user's favourite kurals in a local SQLite table, one row of ten TEXT columns per saved
 * kural. AddtoFavorite writes every field of a KuralnameData, getAllData reads all rows back with
 * the highest id first, getFavRow looks up the rows for one id, and RemoveFav deletes by id. Each
 * method opens its own database handle through the helper, and the adding, listing and removing
 * methods close it before returning. Reads map columns by position, so they depend on the column
 * order fixed in onCreate.
 */
package com.raltaza.thirukkural;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class DatabseHandlerKuralFav extends SQLiteOpenHelper {

    /**
     * File name the helper opens or creates; changing it starts from an empty favourites database.
     */
    private static final String DB_NAME = "db_kural_fav";
    /**
     * Raising this value makes the helper call onUpgrade, which drops all saved favourites.
     */
    public static final int DB_VERSION = 1;
    private static String DB_PATH = "/data/data/com.raltaza.thirukkural/databases/";

    // This is where all our table information will live.
    private final String TABLE_NAME = "favourite_table";
    /**
     * Every column, the id included, is TEXT, so ids compare as strings; the list sorts them as numbers.
     */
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

    public static  SQLiteDatabase db;





    public DatabseHandlerKuralFav(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    //Here we create the database if the database doesn't exist.
    @Override
    public void onCreate(SQLiteDatabase db) {

      // Columns are declared in the order the cursor readers expect, with index 0 the id and index
      // 9 Sal_Urai; no key or unique constraint is set, so the same id can be stored more than
      // once.
      String CREATE_TABLE		= "CREATE TABLE "+TABLE_NAME+"("
                            + ID             + " TEXT,"
                            + KURAL 		 + " TEXT,"
                            + KURAL_ONE  	 + " TEXT,"
                            + KURAL_TWO      + " TEXT,"
                            + IMAGE_PREVIEW  + " TEXT,"
                            + PAL			 + " TEXT,"
                            + IYAL 	         + " TEXT,"
                            + ADHIKARAM 	 + " TEXT,"
                            + VARA 	         + " TEXT,"
                            + SALA    	+ " TEXT)";


      db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrades discard existing rows rather than migrating them; for example, moving
        // DB_VERSION from 1 to 2 empties the favourites list.
        String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(DROP_TABLE);
        //Create tables again
        onCreate(db);
    }
    // Add Favorite to Fav Table
    public void AddtoFavorite(KuralnameData kuralnameData) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID, kuralnameData.getId());
        values.put(KURAL, kuralnameData.getKural());
        values.put(KURAL_ONE, kuralnameData.getKuralone());
        values.put(KURAL_TWO, kuralnameData.getKuraltwo());

        values.put(IMAGE_PREVIEW, kuralnameData.getpreview());

        values.put(PAL, kuralnameData.getkuralPal());
        values.put(IYAL, kuralnameData.getkuralIyal());
        values.put(ADHIKARAM, kuralnameData.getkuralAdhikaram());
        values.put(VARA, kuralnameData.getvaraUrai());
        values.put(SALA, kuralnameData.getsalUrai());


        // Nothing checks for an existing row, so adding the same id twice stores two rows, which
        // getFavRow then returns together and RemoveFav deletes together.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    // Getting All favs in table
    public List<KuralnameData> getAllData() {
        // Returns an empty list, not null, when the table has no rows.
        List<KuralnameData> favouriteList = new ArrayList<KuralnameData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME +" ORDER BY CAST("+ID+" AS INTEGER) DESC";

        // The TEXT id is cast, so "10" comes before "9" in DESC order.
        SQLiteDatabase db = this.getWritableDatabase();
        // Ids that are not numeric text cast to 0 in SQLite and so sort after every positive id.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                KuralnameData favourite = new KuralnameData();
                // The getString indices follow the SELECT * column order from onCreate; adding or
                // reordering columns shifts every index below.
                favourite.setId(cursor.getString(0));
                favourite.setKural(cursor.getString(1));
                favourite.setKuralone(cursor.getString(2));
                favourite.setKuraltwo(cursor.getString(3));
                favourite.setpreview(cursor.getString(4));
                favourite.setkuralPal(cursor.getString(5));
                favourite.setkuralIyal(cursor.getString(6));
                favourite.setkuralAdhikaram(cursor.getString(7));
                favourite.setvaraUrai(cursor.getString(8));
                favourite.setsalUrai(cursor.getString(9));

                // Adding favourite to list
                favouriteList.add(favourite);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing here means the next call reopens the database through getWritableDatabase.
        db.close();

        // return favourite list
        return favouriteList;
    }
    // Getting Favorite in table
    public List<KuralnameData> getFavRow(String Kural_ID) {
        List<KuralnameData> favouriteList = new ArrayList<KuralnameData>();
        // Select the rows with the given id
        String selectQuery = "SELECT  * FROM " + TABLE_NAME +" WHERE "+ ID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a parameter rather than concatenated, and it is compared as text, so
        // "7" matches a stored "7" but not "07".
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(Kural_ID) });

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                KuralnameData favourite = new KuralnameData();
                favourite.setId(cursor.getString(0));
                favourite.setKural(cursor.getString(1));
                favourite.setKuralone(cursor.getString(2));
                favourite.setKuraltwo(cursor.getString(3));
                favourite.setpreview(cursor.getString(4));
                favourite.setkuralPal(cursor.getString(5));
                favourite.setkuralIyal(cursor.getString(6));
                favourite.setkuralAdhikaram(cursor.getString(7));
                favourite.setvaraUrai(cursor.getString(8));
                favourite.setsalUrai(cursor.getString(9));
                // Adding favourite to list
                favouriteList.add(favourite);
            } while (cursor.moveToNext());


        }
        // Only the cursor is closed here; the database handle stays open.
        cursor.close();

        // return favourite list
        return favouriteList;
    }
    // remove fav
    public void RemoveFav(KuralnameData kuralnameData) {

        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every row whose id equals the given object's id, so duplicates from
        // AddtoFavorite go too; an id with no matching row deletes nothing.
        db.delete(TABLE_NAME, ID + " = ?",
                new String[] { String.valueOf(kuralnameData.getId()) });
        db.close();
    }


}
