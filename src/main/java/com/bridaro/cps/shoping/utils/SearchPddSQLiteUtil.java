/*
 * Stores a short keyword history in the records table of the database from
 * RecordPddSQLiteOpenHelper. saveKeyToSQLite trims the table before adding a keyword that is not
 * yet present, and selectAllData returns the stored names in reverse query order. Each write opens
 * the writable database, runs one statement and closes it, and the reads use their own local
 * handle.
 */
package com.bridaro.cps.shoping.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

public class SearchPddSQLiteUtil {

    private RecordPddSQLiteOpenHelper helper;
    private SQLiteDatabase db;
    private Context mContext;

    public SearchPddSQLiteUtil(Context context) {
        this.mContext = context;
        helper = new RecordPddSQLiteOpenHelper(mContext);
    }

    /**
     * More than 10 rows triggers one deletion before the insert, so the table holds at most 11
     * rows: at 10 an insert gives 11, and at 11 one row goes and one comes. When the key already
     * exists, the deletion still happens and no row is added, which leaves 10.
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
     * Null or empty keys are reported as absent; any other key is present when some row's name
     * equals it exactly.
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
     * Number of rows in records, or -1 without a helper.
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
     * The id comes from the first row of a query with no ORDER BY, and is null when no row exists;
     * this is the row saveKeyToSQLite removes.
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
     * Both lists are cleared first; every name is added to name in query order, and data then gets
     * them from last to first, so x, y, z becomes z, y, x.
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
        // Only the handle stored in the db field is closed; the write methods assign it, while the
        // read methods declare a local db instead.
        if (db != null) {
            db.close();
        }
    }

}
