/*
 * Builds a share poster off the main thread as soon as it is constructed. The constructor stores
 * the two URLs and the listener, then starts a worker thread that runs make. make downloads the
 * banner with the shared OkHttp client, has compose draw a QR code onto a copy of it, and posts
 * either loadFinish or loadError through a handler bound to the main looper. Any exception thrown
 * by download or compose ends in loadError.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds a share poster: the banner picture downloaded from imageUrl with the QR code of
 * qrcodeUrl on a white card at its bottom centre. The download runs on a worker thread; the
 * result (or the error) is delivered on the main thread.
 */
public class SharesBitMaker {

    /**
     * One client serves every poster, so OkHttp can reuse its connection pool and threads instead
     * of building new ones per poster.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so both listener callbacks run on the UI thread and may touch
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String imageUrl;
    private final String qrcodeUrl;
    private final BitmapMaker.loadImage loadImage;

    public SharesBitMaker(Context context, String imageUrl, String qrcodeUrl, BitmapMaker.loadImage loadImage) {
        this.imageUrl = imageUrl;
        this.qrcodeUrl = qrcodeUrl;
        this.loadImage = loadImage;
        // The thread starts only after the three fields are assigned, because make reads them
        // right away. The caller gets no handle to stop it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                make();
            }
        }).start();
    }

    private void make() {
        try {
            Bitmap banner = download(imageUrl);
            final Bitmap poster = compose(banner);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadImage.loadFinish(poster);
                }
            });
        } catch (final Exception e) {
            // An invalid URL, which Request.Builder rejects with IllegalArgumentException, also
            // lands here. The listener then receives only the exception's message, which may be
            // null.
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadImage.loadError(e.getMessage());
                }
            });
        }
    }

    private static Bitmap download(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, which frees the connection even when one of the
        // checks below throws.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("图片下载失败: " + response.code());
            }
            byte[] bytes = body.bytes();
            // decodeByteArray returns null for bytes that are not a picture format Android knows,
            // such as an error page sent with status 200.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("图片无法解码: " + url);
            }
            return bitmap;
        }
    }

    /**
     * The banner from decodeByteArray is immutable, so the drawing happens on a new mutable
     * ARGB_8888 bitmap of the same size.
     */
    private Bitmap compose(Bitmap banner) {
        int width = banner.getWidth();
        int height = banner.getHeight();
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawBitmap(banner, 0, 0, null);
        // The code takes a quarter of the width, e.g. 180 px on a 720 px banner.
        int qrSize = Math.max(1, width / 4);
        Bitmap qr = ZXingUtils.createQRImage(qrcodeUrl, qrSize, qrSize);
        // The QR step is skipped when createQRImage returns null, for an empty or unencodable
        // qrcodeUrl, and the poster is then a plain copy of the banner.
        if (qr != null) {
            // Take a 720 x 1280 banner: qrSize 180, padding 11, left 270, top 1280 - 180 - 45 =
            // 1055. The white card then spans 259,1044 to 461,1246, which leaves 34 px below it.
            int padding = qrSize / 16;
            int left = (width - qrSize) / 2;
            int top = height - qrSize - qrSize / 4;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawRect(new Rect(left - padding, top - padding, left + qrSize + padding, top + qrSize + padding), paint);
            canvas.drawBitmap(qr, left, top, null);
        }
        return poster;
    }
}
