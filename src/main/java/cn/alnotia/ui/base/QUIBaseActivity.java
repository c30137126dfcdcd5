/*
 * Base activity that locks the screen to portrait and registers itself with ActivityTracker on
 * create and removes itself on destroy. This registration is what lets QuickUi.finishAll reach
 * every subclass.
 */
package cn.alnotia.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.alnotia.ui.helper.ActivityTracker;

public class QUIBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityTracker.get().put(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.get().remove(this);
    }

}
