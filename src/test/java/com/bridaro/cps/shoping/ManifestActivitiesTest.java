/*
 * Opens every activity that the app's manifest declares, under Robolectric at one phone size. The
 * test fails if a screen throws while starting or shows a TextView whose text equals its own
 * resource entry name. It reads the activity list from the package manager and saves a signed-in
 * user again before each start. It passes the same extras to every screen through
 * withCallerExtras, then walks each window's view tree with idTexts. Problems are collected rather
 * than thrown, so one run reports every broken screen.
 */
package com.bridaro.cps.shoping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a common phone size
public class ManifestActivitiesTest {

    /** The extras the callers of the screens that need them pass (a page, a search, a video list). */
    private static Intent withCallerExtras(Intent intent) {
        // The list holds one default-built entity, so a screen that reads "listData" gets a
        // non-empty list.
        ArrayList<TrillDataEntity> videos = new ArrayList<>();
        videos.add(new TrillDataEntity());
        Bundle bundle = new Bundle();
        bundle.putSerializable("listData", videos);
        return intent.putExtras(bundle).putExtra("url", "file:///android_asset/protocol.html")
                .putExtra("keywords", "phone").putExtra("TYPE", "2");
    }

    /** Adds each label under view that reads its own id's name ("tv_agreement") instead of a word. */
    private static void idTexts(View view, String screen, List<String> found) {
        // Ids above 0xffffff are the ones that carry a resource entry name. Views with no id (-1)
        // or with a small generated id are skipped, so getResourceEntryName is only asked about
        // ids that belong to a resource.
        if (view instanceof TextView && view.getId() > 0xffffff
                && ((TextView) view).getText().toString().equals(view.getResources().getResourceEntryName(view.getId()))) {
            found.add(screen + " shows its id " + ((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so a leaf view runs zero passes and the
        // recursion ends there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            idTexts(((ViewGroup) view).getChildAt(i), screen, found);
        }
    }

    @Test
    public void everyActivityOfTheManifestOpensWithItsLayoutAndNoLabelReadsItsId() throws Exception {
        Host.prepare();
        UserEntity user = new UserEntity();
        user.setId("1");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Screens opened only for a signed-in user; some screens sign the user out.
            UserInfoUtils.saveUserInfo(user, app);
            try {
                // asSubclass throws if a declared name is not an Activity; that failure is caught
                // below and recorded like any other failed start.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                View screen = Host.start(type, withCallerExtras(new Intent(app, type))).getWindow().getDecorView();
                idTexts(screen, info.name, failures);
            } catch (Throwable e) {
                failures.add(info.name + ": " + e);
            }
        }
        // The joined list is the assertion message, so two broken screens give a two-line message
        // with expected 0 and actual 2.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
