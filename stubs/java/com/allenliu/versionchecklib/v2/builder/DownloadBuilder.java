// Stand-in for AllenLiu's CheckVersionLib v2 DownloadBuilder (not served on Maven Central): shows the
// update dialog; its confirm view downloads the package with OkHttp into the app's external files dir
// (Download/) with a progress dialog, then hands the file to the system installer.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private static final String TAG = "AllenVersionChecker";
    private static final String ID_COMMIT = "versionchecklib_version_dialog_commit";
    private static final String ID_CANCEL = "versionchecklib_version_dialog_cancel";
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private static OkHttpClient client;

    private final UIData uiData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showDownloadFailDialog = true;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * Whether a failed download is reported to the user.
     */
    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        this.showDownloadFailDialog = show;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /**
     * Shows the update dialog on context (an Activity).
     */
    public void executeMission(final Context context) {
        // With no custom listener this shows a plain AlertDialog on the given context. The library
        // instead shows its own update dialog screen, so context must be an Activity here.
        if (customVersionDialogListener == null) {
            new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(context);
                        }
                    })
                    .show();
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = findView(context, dialog, ID_COMMIT);
        if (commit == null) {
            Log.w(TAG, "the custom version dialog has no view " + ID_COMMIT + ", it cannot start the download");
        } else {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context);
                }
            });
        }
        View cancel = findView(context, dialog, ID_CANCEL);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private static View findView(Context context, Dialog dialog, String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    private void download(final Context context) {
        final String url = uiData.getDownloadUrl();
        if (url == null || url.length() == 0) {
            downloadFailed(context, null, new IOException("no download url"));
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        final File file = new File(dir, fileName(url));
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle(uiData.getTitle());
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();

        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            downloadFailed(context, progress, e);
            return;
        }
        // The file is fetched on OkHttp's own thread, with a ProgressDialog on the caller's
        // screen. The library runs the download in its own service and shows its progress in a
        // notification.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(context, progress, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body(), file, progress);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            install(context, file);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    postFailure(context, progress, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body, File file, final ProgressDialog progress) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress(percent);
                            }
                        });
                    }
                }
            }
        }
    }

    private void postFailure(final Context context, final ProgressDialog progress, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadFailed(context, progress, e);
            }
        });
    }

    private void downloadFailed(Context context, ProgressDialog progress, Exception e) {
        Log.e(TAG, "download failed: " + uiData.getDownloadUrl(), e);
        if (progress != null) {
            progress.dismiss();
        }
        // A failed download gives only a short Toast here. The library shows a failure dialog that
        // lets the user retry.
        if (showDownloadFailDialog) {
            Toast.makeText(context, "下载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the downloaded package in the system installer. From Android 7 the file goes through the
     * app's FileProvider (authority: package name + ".fileprovider").
     */
    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, MIME_TYPE_APK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No FileProvider for this path, or no installer on this device.
            Log.e(TAG, "cannot open the installer for " + file, e);
        }
    }

    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null && path.endsWith(".apk")) {
            return path;
        }
        return "update.apk";
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
