/*
 * Holds a short keyword history in the records table of the database provided by
 * RecordSQLiteOpenHelper. saveKeyToSQLite trims the table and then inserts a keyword only when no
 * row has it yet, and selectAllData gives back the names in reverse query order. Write methods
 * open the writable database for one statement and close it again, while reads keep a local
 * handle.
 */
package com.bridaro.cps.shoping.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

public class SearchTbSQLiteUtil {

    private RecordSQLiteOpenHelper helper;
    private SQLiteDatabase db;
    private Context mContext;

    public SearchTbSQLiteUtil(Context context) {
        this.mContext = context;
        helper = new RecordSQLiteOpenHelper(mContext);
    }

    /**
     * Above 10 rows a single row is deleted before inserting, so the count stops at 11: 10 rows
     * grow to 11, and at 11 one row is dropped and one added. A repeated key still causes the
     * deletion without an insert, which brings 11 down to 10.
     */
    public void saveKeyToSQLite(String key) {
        if (selectKey() > 10) {
            String id = selectEndDataId();
            deleteItem(id);
            if (!hasKey(key)) {
                inserKey(key);
            }

        } else {
            if (!hasKey(key)) {
                inserKey(key);
            }
        }

    }

    public void inserKey(String key) {
        if (helper != null) {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", key);
            db.insert("records", null, values);
            db.close();
        }

    }

    /**
     * Returns false for a null or empty key, otherwise true when at least one row's name matches
     * it exactly.
     */
    public boolean hasKey(String key) {
        boolean boo = true;
        if (!TextUtils.isEmpty(key)) {
            if (helper != null) {
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cr = db.rawQuery("select id as _id,name from records where name =?", new String[]{key});
                boo = cr.moveToNext();
                cr.close();
            }
        } else {
            boo = false;
        }
        return boo;
    }

    public void deleteItem(String id) {
        if (helper != null) {
            db = helper.getWritableDatabase();
            db.execSQL("delete from records where id =?", new Object[]{id});
            db.close();
        }

    }

    /**
     * Row count of records, or -1 when the helper is missing.
     */
    public int selectKey() {
        int count = -1;
        if (helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cr = db.rawQuery("select * from records", null);
            count = cr.getCount();
            cr.close();
        }
        return count;

    }

    public void deleteData() {
        if (helper != null) {
            db = helper.getWritableDatabase();
            db.execSQL("delete from records");
            db.close();
        }
    }

    /**
     * Takes the id of the first row from a query without ORDER BY, or null if the table is empty;
     * saveKeyToSQLite deletes the row with this id.
     */
    public String selectEndDataId() {
        String deleteId = null;
        if (helper != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            String sqlCmd = "select * from records" ;
            Cursor cursor = db.rawQuery(sqlCmd, null);
            if (cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndex("id");
                deleteId = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return deleteId;
    }

    /**
     * After clearing both lists, reads each name in query order into name and copies them into
     * data in reverse, so p, q, r becomes r, q, p.
     */
    public void selectAllData(List<String> name, List<String> data) {
        if (helper != null) {
            if (name != null && name.size() > 0) {
                name.clear();
            }

            if (data != null && data.size() > 0) {
                data.clear();
            }
            SQLiteDatabase db = helper.getReadableDatabase();
            String sqlCmd = "select * from records" ;
            Cursor cursor = db.rawQuery(sqlCmd, null);
            while (cursor.moveToNext()) {
                int keyColumnIndex = cursor.getColumnIndex("name");
                int keyColumnIndex1 = cursor.getColumnIndex("id");
                String keyName = cursor.getString(keyColumnIndex);
                String keyName2 = cursor.getString(keyColumnIndex1);
                name.add(keyName);
            }
            cursor.close();
            for (int i = name.size()-1; i >=0 ; i--) {
                data.add(name.get(i));
            }

        }

    }

    //关闭数据库连接
    public void closeCursor() {
        // Closes just the handle in the db field, which the write methods assign; the read methods
        // shadow it with a local db.
        if (db != null) {
            db.close();
        }
    }

}
