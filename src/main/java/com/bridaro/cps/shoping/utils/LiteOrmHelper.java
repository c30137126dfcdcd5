package com.bridaro.cps.shoping.utils;

import com.bridaro.cps.shoping.view.App;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The app's local database (city lists for now), one LiteOrm over the file shoping.db.
 */
public class LiteOrmHelper {

    private static final String DB_NAME = "shoping.db";
    private static LiteOrmHelper instance;

    private final LiteOrm liteOrm;

    private LiteOrmHelper() {
        liteOrm = LiteOrm.newSingleInstance(App.getInstance(), DB_NAME);
    }

    public static synchronized LiteOrmHelper getInstance() {
        if (instance == null) {
            instance = new LiteOrmHelper();
        }
        return instance;
    }

    /**
     * Rows matching the builder; an empty list when there are none.
     */
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return liteOrm.query(builder);
    }

    /**
     * Saves one object (a stored row with the same id is replaced). Returns 1 if it was written, else 0.
     */
    public int save(Object entity) {
        return liteOrm.save(entity) != -1 ? 1 : 0;
    }

    /**
     * Saves every object of the list. Returns how many were written.
     */
    public <T> int save(Collection<T> list) {
        return liteOrm.save(list);
    }
}
