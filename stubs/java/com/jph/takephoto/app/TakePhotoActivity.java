// Stand-in for TakePhoto's app.TakePhotoActivity (not served on Maven Central): an activity that
// picks a picture through the system's picker (ACTION_GET_CONTENT for image/*), copies the picked
// content into a file in the cache directory and hands that file to takeSuccess.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity {

    private static final String TAG = "TakePhotoActivity";
    /** Request code of the picker. */
    public static final int REQUEST_PICK_PICTURE = 0x7A01;

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The library's TakePhotoActivity builds a TakePhotoImpl behind a permission-checking
            // proxy. This stub builds only a GalleryPicker and asks for no permission. It also
            // keeps no picker state through onSaveInstanceState.
            takePhoto = new GalleryPicker();
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /** A picture was picked; result.getImage().getPath() is its copy in the cache directory. */
    public void takeSuccess(TResult result) {
        Log.i(TAG, "picked " + result.getImage().getPath());
    }

    public void takeFail(TResult result, String msg) {
        Log.w(TAG, "pick failed: " + msg);
        // The library's takeFail only logs the message; this stub also shows it as a toast.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void takeCancel() {
        Log.i(TAG, "pick cancelled");
    }

    /** Copies the picked content into a new file of the cache directory. */
    private File copyToCache(Uri uri) throws IOException {
        String extension = null;
        String type = getContentResolver().getType(uri);
        if (type != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (extension == null) {
            extension = "jpg";
        }
        File dir = new File(getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "." + extension);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    /** Picks one picture from the gallery through the system's picker. */
    private class GalleryPicker implements TakePhoto {

        @Override
        public void onPickFromGallery() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, REQUEST_PICK_PICTURE);
            } catch (ActivityNotFoundException e) {
                takeFail(new TResult(null), "没有可用的相册");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK_PICTURE) {
                return;
            }
            if (resultCode != RESULT_OK) {
                takeCancel();
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            if (uri == null) {
                takeFail(new TResult(null), "没有选中图片");
                return;
            }
            File file;
            try {
                file = copyToCache(uri);
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read " + uri, e);
                takeFail(new TResult(null), "图片读取失败");
                return;
            }
            takeSuccess(new TResult(new TImage(file.getAbsolutePath())));
        }
    }
}
