/*
 * Renders a poster from view_bitmap_maker_second into a Bitmap. The constructor inflates the
 * layout off-screen and, if urls is non-empty, downloads baseurl on a new thread. The downloaded
 * bitmap goes through handler, which places it in the image view, measures and lays out the view
 * at screen width, draws it onto a white bitmap and hands it to loadImage.loadFinish. The callback
 * has no error method, so a failed download only prints a stack trace.
 */
package com.bridaro.cps.shoping.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BitmapMakerSecond {
    private Context mContext;
    private loadImage loadImage;
    String name, cAmount;
    List<String> urls;
    double price, dPrice;
    View view;
    ImageView ivImage;
    String url;
    private Bitmap bitMap;
    private String baseurl;
    /**
     * Bound to the Looper of the constructing thread by the no-arg constructor; view drawing
     * happens there, not on the download thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("webactivityyou", "Handler---");
            ivImage.setImageBitmap((Bitmap) msg.obj);
            // Requires mContext to be an Activity to read the screen size.
            WindowManager mWM = ((Activity) mContext).getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            mWM.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            view.layout(0, 0, width, height);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.AT_MOST);
            // EXACTLY pins the width to the screen, while AT_MOST lets the height follow the
            // content up to the screen height.
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int w = view.getWidth();
            int h = view.getHeight();
            // At 4 bytes per pixel, a 1080x1200 result takes about 5.2 MB.
            bitMap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitMap);
            c.drawColor(Color.WHITE);
            view.layout(0, 0, w, h);
            view.draw(c);
            loadImage.loadFinish(bitMap);
        }
    };

    /**
     * Same as BitmapMaker without isTmall; all work starts here and the result arrives through
     * loadImage.
     */
    public BitmapMakerSecond(Context cotext, String url, List<String> urls, double dPrice,
                             double price, String name, String cAmount, String baseurl, loadImage loadImage) {
        this.urls = urls;
        this.dPrice = dPrice;
        this.price = price;
        this.name = name;
        this.cAmount = cAmount;
        this.url = url;
        mContext = cotext;
        this.baseurl = baseurl;
        this.loadImage = loadImage;
        // Failures while inflating are printed and swallowed, leaving the caller without any
        // callback.
        try {
            makerBitMap();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps ivImage so the handler can fill it once the download finishes.
     */
    private void makerBitMap() throws Exception {
        Log.d("webactivityyou", "makerBitMap---");
        view = LayoutInflater.from(mContext).inflate(
                R.layout.view_bitmap_maker_second, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImage = view.findViewById(R.id.iv_imge);

        Log.d("webactivityyoumakerBit", "makerBitMap---" + CacheInfo.getUserInfoFromCache(mContext).getRecommendQcodePathUrl());

        // With a null or empty list no thread starts and loadFinish is never called.
        if(urls !=null && urls.size() != 0){
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadRmoteImage(baseurl);
                }
            });
            thread.start();
        }
    }

    /**
     * Exceptions, including the unmounted-storage one, are caught inside, and the view's drawing
     * cache is released afterwards in every case.
     */
    public void viewSaveToImage(View view) {

        Log.e("ssh", "a");

        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (!isHasSDCard) {
                throw new Exception("创建文件失败!");

            } else {
                File sdRoot = Environment.getExternalStorageDirectory();
                Log.e("ssh", sdRoot.toString());
                File file = new File(sdRoot, "test.png");

                FileOutputStream fos = new FileOutputStream(file);

                fos.flush();
                fos.close();

            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    /**
     * Has only a success method, so callers get no signal when building or downloading fails.
     */
    public interface loadImage {
        void loadFinish(Bitmap bitmap);

    }

    private void loadRmoteImage(String imgUrl) {
        URL fileURL = null;
        try {
            fileURL = new URL(imgUrl);
        } catch (MalformedURLException err) {
            err.printStackTrace();
            // A malformed baseurl ends the download here with nothing but a stack trace.
            return;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) fileURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();

            // With a length of 1300 the loop reads 512, 512 and then 276 bytes; a length of -1
            // reads until the stream ends.
            int length = conn.getContentLength();
            // When the content length is unknown (-1), the stream is read to its end.
            {
                ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int readLen = 0;
                int destPos = 0;
                while ((length == -1 || destPos < length)
                        && (readLen = is.read(buffer, 0, length == -1 ? buffer.length : Math.min(buffer.length, length - destPos))) > 0) {
                    imgStream.write(buffer, 0, readLen);
                    destPos += readLen;
                }
                byte[] imgData = imgStream.toByteArray();
                // An undecodable body gives a null bitmap, which is still posted and set on the
                // image view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                Message ms = new Message();
                ms.obj = bitmap;
                Log.d("webactivityyou", "loadRmoteImage---");
                handler.sendMessage(ms);
            }
        } catch (IOException e) {
            // Network errors are only printed; no bitmap is posted, so loadFinish never runs.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * makerBitMap does not call this, so a QR code appears only where a caller passes its own
     * ImageView; unlike BitmapMaker, no icon bitmap is passed to createQRImage.
     */
    public void CreateTwoCode(ImageView imageView, String url) {
        Log.d("webactivityyoumakerBit", "url---" + url);
        Bitmap mBitmap = ZXingUtils.createQRImage(url, 800, 800);
        imageView.setImageBitmap(mBitmap);
    }
}
