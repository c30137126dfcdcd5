package com.bridaro.cps.shoping.view;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;

import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import cn.alnotia.ui.QuickUi;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application: sets up the UI library, xUtils (image, http and the local database of
 * collected and browsed goods), Universal Image Loader, push and share, and holds the state
 * shared across screens.
 */
public class App extends Application {

    private static final String TAG = "App";
    private static final String DB_NAME = "shoping.db";
    private static final int DB_VERSION = 1;

    private static App instance;

    /** Local database of collected and browsed goods. */
    public static DbManager dbManager;
    /** Share pictures made on one screen and sent from another. */
    public static List<Bitmap> bitmaps = new ArrayList<>();
    public static SharedPreUtil mSharedPreUtil;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        QuickUi.init(this);

        x.Ext.init(this);
        dbManager = x.getDb(new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // Only local history lives here, so an upgrade starts from empty tables.
                        try {
                            db.dropDb();
                        } catch (DbException e) {
                            Log.e(TAG, "dropDb failed", e);
                        }
                    }
                }));
        mSharedPreUtil = SharedPreUtil.getInstance(this);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        JPushInterface.init(this);
        ShareSDK.initSDK(this);
    }
}
