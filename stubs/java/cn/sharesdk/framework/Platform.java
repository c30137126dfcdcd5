// Stand-in for MobTech ShareSDK's Platform (not served on Maven Central): no share service behind it.
// share() never completes: it reports onError, saying the platform's client is not installed (as under
// Robolectric) or, when it is, that sharing is not available in this build.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(String name, String clientPackage) {
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, which hands the params to the platform's client or web page, this stub
     * never calls the listener's onComplete or onCancel; onError is the only callback it makes.
     */
    public void share(ShareParams params) {
        final Throwable error;
        Context context = ShareSDK.getContext();
        if (context == null) {
            error = new IllegalStateException("ShareSDK.initSDK was not called");
        } else if (!isInstalled(context, clientPackage)) {
            error = new IllegalStateException(name + " client is not installed");
        } else {
            error = new UnsupportedOperationException("sharing to " + name + " is not available in this build");
        }
        Log.w("ShareSDK", "share to " + name + " failed: " + error.getMessage() + ", params " + params.params);
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * What to share; the keys are the setter names without "set".
     */
    public static class ShareParams {

        final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setImageArray(String[] imageArray) {
            params.put("imageArray", imageArray == null ? null : java.util.Arrays.asList(imageArray));
        }

        public void setLcDisplayName(String displayName) {
            params.put("lcDisplayName", displayName);
        }

        public void setLcUrl(String url) {
            params.put("lcUrl", url);
        }

        public void setLcObjectType(String objectType) {
            params.put("lcObjectType", objectType);
        }
    }
}
