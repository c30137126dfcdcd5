package com.bridaro.cps.shoping.utils;

import android.content.Context;

/**
 * Database of the JD search history, in the table records that RecordSQLiteOpenHelper makes.
 */
public class RecordJdSQLiteOpenHelper extends RecordSQLiteOpenHelper {

    public RecordJdSQLiteOpenHelper(Context context) {
        super(context, "tempjd.db");
    }
}
