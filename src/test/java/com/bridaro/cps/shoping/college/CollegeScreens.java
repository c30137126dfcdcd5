/*
 * Static helpers shared by the college-tab tests: starting the main screen, finding child
 * fragments, tapping and settling, finding shown text views and the list rows that hold them,
 * reading the clipboard, draining started-activity intents, waiting on download threads and
 * preparing the camera folder. Text lookups walk the view tree depth first and skip any view that
 * is not VISIBLE together with its whole subtree, so hidden pages never match. click calls
 * Host.settle after the tap, so callers check results right after it returns.
 */
package com.bridaro.cps.shoping.college;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;
import com.bridaro.cps.shoping.view.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;

/** What the college-tab tests share: the main screen, its child pages, taps, texts and saved files. */
final class CollegeScreens {

    private CollegeScreens() {
    }

    static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        return Host.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * Returns the first child fragment of the class. A typeArg below zero skips the TYPE check;
     * any other value must equal the fragment's TYPE argument. Throws AssertionError when nothing
     * matches.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type, int typeArg) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && (typeArg < 0 || f.getArguments().getInt("TYPE") == typeArg)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test.
        assertTrue(view.performClick());
        Host.settle();
    }

    /**
     * Gives the first match in depth-first order, or null if there is none.
     */
    static TextView text(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    static void collect(View v, String text, List<TextView> found) {
        // Only this view's own visibility is checked, but returning here skips its subtree, so
        // nothing under an INVISIBLE or GONE parent is found.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares characters, so styled or other CharSequence texts still match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** The list row (child of a RecyclerView or ListView) showing this text. */
    static View row(View root, String text) {
        View v = text(root, text);
        assertNotNull(text, v);
        // Climbs until the parent is a RecyclerView or ListView, so the text must sit inside one
        // of these lists.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when the clipboard holds no text.
        return cm.getText() == null ? null : cm.getText().toString();
    }

    static void forgetStarted(Activity activity) {
        // Each call removes one intent from the queue; looping until null empties it, so later
        // checks see only new starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop it
        }
    }

    /** Does the action and waits for the plain worker threads it started (image downloads). */
    static void andWaitForWorkers(Runnable action) throws InterruptedException {
        // Snapshot of the live threads before the action, so the threads it starts can be told
        // apart.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        // Five rounds of settling and joining, so a chain of workers up to that depth is waited
        // for.
        for (int round = 0; round < 5; round++) {
            Host.settle();
            // No early stop: a worker that ended before this look may have left a message
            // that starts the next one.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Only threads with the default Thread-N name that Java gives unnamed threads are
                // joined. Each is joined for at most 20 seconds and then added to before, so it is
                // not joined again.
                if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                    t.join(20000);
                    before.add(t);
                }
            }
        }
        Host.settle();
    }

    static File cameraFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs is tried only when the folder is missing; the assert fails if neither works.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        return dir;
    }
}
