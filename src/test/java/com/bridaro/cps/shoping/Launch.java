package com.bridaro.cps.shoping;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: does the host's part and no more. It starts the backend stand-in,
 * builds the launcher activity of the manifest, follows the activities the app starts, prints the
 * texts the screen shows and writes a picture of it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Host.prepare();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Host.start(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent);
        for (Activity next = Host.follow(activity); next != null; next = Host.follow(activity)) {
            activity = next;
        }
        View root = activity.getWindow().getDecorView();
        // Glide loads the pictures on its own threads: the app keeps running until they have arrived.
        for (long end = System.currentTimeMillis() + 5000; loading(root) && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            Host.settle();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /** Whether a shown picture still waits for Glide. */
    private static boolean loading(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view.getTag() instanceof Request && ((Request) view.getTag()).isRunning()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
