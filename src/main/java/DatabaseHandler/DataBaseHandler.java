/*
 * Keeps the calculator's history in one SQLite table, where each row has an autoincrement id and
 * text columns for name, price, discount, tax, total, status, date and time. get_calculation loads
 * every row, newest id first, into Bean_Discount objects. The screens hand such lists back to
 * update_history and delete_selected_record, which act only on entries whose status is "0" and
 * find the row by its id. insert_calculation_data adds one row and empty_table removes them all.
 */
package DatabaseHandler;

import Bean.Bean_Discount;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DataBaseHandler extends SQLiteOpenHelper {
    // All Static variables
// Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "calculator";
    // History table name
    private static final String TABLE_CALCULATOR_HISTORY = "calculator_history";
    // History table column names
    private static final String KEY_NAME = "name";
    private static final String KEY_PRICE = "price";
    private static final String KEY_DISCOUNT = "discount";
    private static final String KEY_SALES_TAX = "tax";
    private static final String KEY_TOTAL = "total";
    /**
     * The only integer column and the primary key; update_history and delete_selected_record match
     * rows on it, and get_calculation sorts by it descending.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATE = "date";
    private static final String KEY_TIME = "time";

    public DataBaseHandler(Context context) {
        // No cursor factory is given, so default cursors are used; the database is opened on the
        // first get...Database call, and onCreate runs only when the database does not exist yet.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but id is TEXT, so prices and totals are stored and read back as the exact
        // strings passed in, with no numeric checks.
        String CREATE_CALCULATOR_HISTORY_TABLE = "CREATE TABLE " + TABLE_CALCULATOR_HISTORY + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT,"
                + KEY_PRICE + " TEXT,"
                + KEY_DISCOUNT + " TEXT,"
                + KEY_SALES_TAX + " TEXT,"
                + KEY_TOTAL + " TEXT,"
                + KEY_STATUS + " TEXT,"
                + KEY_DATE + " TEXT,"
                + KEY_TIME + " TEXT"
                +")";
        db.execSQL(CREATE_CALCULATOR_HISTORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALCULATOR_HISTORY);
// Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

// Adding data
    public void insert_calculation_data(String name, String price, String discount, String tax, String total,String status,String date,String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name); // Name
        values.put(KEY_PRICE, price); // Price
        values.put(KEY_DISCOUNT, discount); // Discount
        values.put(KEY_SALES_TAX, tax);  // tax
        values.put(KEY_TOTAL, total);  // total
        values.put(KEY_STATUS, status);  // status
        values.put(KEY_DATE, date);  // date
        values.put(KEY_TIME, time);  // time

        db.insert(TABLE_CALCULATOR_HISTORY, null, values);
        db.close(); // Closing database connection
    }

    // Getting calculation
    public ArrayList<Bean_Discount> get_calculation() {
        ArrayList<Bean_Discount> array = new ArrayList<Bean_Discount>();
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();
        // The column order here fixes the cursor indexes 0 to 8 read below; a null selection means
        // every row, and ordering by id desc puts the newest first, e.g. ids 1, 2, 3 come back as
        // 3, 2, 1.
        Cursor cursor = db.query(TABLE_CALCULATOR_HISTORY, new String[]{KEY_ID, KEY_NAME, KEY_PRICE, KEY_DISCOUNT,
                        KEY_SALES_TAX, KEY_TOTAL,KEY_STATUS,KEY_DATE,KEY_TIME}, null,
                null, null, null, KEY_ID + " desc", null);

        // An empty table skips the loop and returns an empty list; moveToFirst is called only when
        // rows exist, so the do-while never reads from an empty cursor.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                Bean_Discount bean_discount = new Bean_Discount();
                // The integer id is read as a string, e.g. 12 becomes "12", which the update and
                // delete methods later join into their WHERE clauses.
                bean_discount.setId(cursor.getString(0));
                bean_discount.setName(cursor.getString(1));
                bean_discount.setPrice(cursor.getString(2));
                bean_discount.setDiscount(cursor.getString(3));
                bean_discount.setTax(cursor.getString(4));
                bean_discount.setTotal(cursor.getString(5));
                bean_discount.setStatus(cursor.getString(6));
                bean_discount.setDate(cursor.getString(7));
                bean_discount.setTime(cursor.getString(8));
                array.add(bean_discount);
            } while (cursor.moveToNext());


        }
// return calculation list
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Only entries whose status is "0" are written back, matched on id. All other columns except
     * status are overwritten from the bean, so no mark is left in the table. Every entry needs a
     * non-null status.
     */
    public void update_history(ArrayList<Bean_Discount> array_calculation_change) {
        SQLiteDatabase db = this.getReadableDatabase();
        for (int i = 0;i < array_calculation_change.size();i++) {
            if (array_calculation_change.get(i).getStatus().equalsIgnoreCase("0")) {
                ContentValues cv = new ContentValues();
                cv.put(KEY_NAME, array_calculation_change.get(i).getName());
                cv.put(KEY_PRICE, array_calculation_change.get(i).getPrice());
                cv.put(KEY_DISCOUNT, array_calculation_change.get(i).getDiscount());
                cv.put(KEY_SALES_TAX, array_calculation_change.get(i).getTax());
                cv.put(KEY_TOTAL, array_calculation_change.get(i).getTotal());
                cv.put(KEY_DATE, array_calculation_change.get(i).getDate());
                cv.put(KEY_TIME, array_calculation_change.get(i).getTime());


                // The WHERE clause is built from the id text, e.g. "id = 12", and matches at most
                // one row because id is the primary key.
                db.update(TABLE_CALCULATOR_HISTORY, cv, KEY_ID + " = " + array_calculation_change.get(i).getId(), null);
            }
        }
    }

    public void empty_table() {
        SQLiteDatabase db = this.getReadableDatabase();
        String deleteQuery = "DELETE FROM "+ TABLE_CALCULATOR_HISTORY;
        // With no WHERE clause every row goes; because of AUTOINCREMENT the ids of removed rows
        // are not handed out again, so later rows continue above the highest id used.
        db.execSQL(deleteQuery);
        db.close();
    }

    public void delete_selected_record (ArrayList<Bean_Discount> array_calculation_change) {
        SQLiteDatabase db = this.getReadableDatabase();
        for (int i = 0;i < array_calculation_change.size();i++) {
            // Logs each entry's price and status at error level with an empty tag, whether or not
            // the entry is deleted.
            Log.e("", "Price - " + array_calculation_change.get(i).getPrice() + " status :- " + array_calculation_change.get(i).getStatus());
            if (array_calculation_change.get(i).getStatus().equalsIgnoreCase("0")) {
                // Only marked entries are removed, one statement each, e.g. ids 3 (status "0") and
                // 2 (status "1") give just DELETE FROM calculator_history WHERE id = 3.
                String deleteQuery = "DELETE FROM " + TABLE_CALCULATOR_HISTORY + " WHERE " + KEY_ID + " = " + array_calculation_change.get(i).getId();
                db.execSQL(deleteQuery);
            }
        }
        db.close();
    }
}
