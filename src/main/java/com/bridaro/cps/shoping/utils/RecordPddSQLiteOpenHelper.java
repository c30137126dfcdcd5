package com.bridaro.cps.shoping.utils;

import android.content.Context;

/**
 * Database of the PDD search history, in the table records that RecordSQLiteOpenHelper makes.
 */
public class RecordPddSQLiteOpenHelper extends RecordSQLiteOpenHelper {

    public RecordPddSQLiteOpenHelper(Context context) {
        super(context, "temppdd.db");
    }
}
