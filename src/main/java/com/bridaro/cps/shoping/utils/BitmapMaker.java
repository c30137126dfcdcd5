/*
 * Renders a shareable goods poster into a Bitmap. The constructor does all the work: it inflates
 * view_bitmap_maker off-screen, fills in the title, prices, coupon and QR code, and then, if urls
 * is non-empty, downloads baseurl on a new thread. The downloaded bitmap is posted to handler,
 * which places it in the image view, measures and lays out the view at screen width, draws it onto
 * a white bitmap and passes that to loadImage.loadFinish. Download failures go to loadError from
 * the worker thread instead.
 */
package com.bridaro.cps.shoping.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class BitmapMaker {
    private Context mContext;
    /**
     * Receives the finished poster, or an error message when the download fails.
     */
    private loadImage loadImage;
    String name, cAmount;
    /**
     * Only decides whether a download happens; the picture itself is fetched from baseurl.
     */
    List<String> urls;
    double price, dPrice;
    View view;
    ImageView ivImage;
    String url,isTmall;
    private Bitmap bitMap;
    private String baseurl;
    /**
     * The no-arg Handler binds to the Looper of the thread that constructs BitmapMaker, so that
     * thread must have a Looper; handleMessage runs there and is where the view is touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("webactivityyou", "Handler---");
            ivImage.setImageBitmap((Bitmap) msg.obj);
            // mContext must be an Activity, because the screen size is read from its
            // WindowManager.
            WindowManager mWM = ((Activity) mContext).getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            mWM.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            view.layout(0, 0, width, height);
            // Width is forced to the screen width and height may grow only up to the screen
            // height; on a 1080x1920 screen, content wanting 1500 px yields a 1080x1500 bitmap.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.AT_MOST);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int w = view.getWidth();
            int h = view.getHeight();
            // ARGB_8888 takes 4 bytes per pixel, so the 1080x1500 example above allocates about
            // 6.5 MB.
            bitMap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitMap);
            // The white fill shows through any transparent part of the layout, so the saved image
            // has no see-through areas.
            c.drawColor(Color.WHITE);
            view.layout(0, 0, w, h);
            view.draw(c);
            loadImage.loadFinish(bitMap);
        }
    };

    /**
     * The result is delivered later through loadImage; the constructor only starts the work.
     */
    public BitmapMaker(Context cotext, String url, List<String> urls, double dPrice,
                       double price, String name, String cAmount, String baseurl, loadImage loadImage, String isTmall) {
        this.urls = urls;
        this.dPrice = dPrice;
        this.price = price;
        this.name = name;
        this.cAmount = cAmount;
        this.url = url;
        mContext = cotext;
        this.baseurl = baseurl;
        this.loadImage = loadImage;
        this.isTmall = isTmall;
        // Exceptions while building the view are printed and swallowed, and no callback fires in
        // that case.
        try {
            makerBitMap();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void makerBitMap() throws Exception {
        view = LayoutInflater.from(mContext).inflate(
                R.layout.view_bitmap_maker, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ivImage = view.findViewById(R.id.iv_imge);
        ImageView tv_erweima = view.findViewById(R.id.tv_erweima);
        TextView tv_yuanjia = view.findViewById(R.id.tv_yuanjia);
        TextView after_prince = view.findViewById(R.id.after_prince);
        TextView tv_quan = view.findViewById(R.id.tv_quan);
        TextView tv_quanhoujia = view.findViewById(R.id.tv_quanhoujia);

        // A dPrice of 20.0 shows as "20.0" here and as "¥20.0" in after_prince.
        tv_quanhoujia.setText(String.valueOf(dPrice));
        after_prince.setText("¥" + dPrice);
        // Only "0" selects the Taobao icon; null, empty or any other value selects the Tmall icon.
        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
            tvTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_taobaos,name));
        } else {
            tvTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_tianma,name));
        }

        // With cAmount "5" and price 29.9 the view reads "5元券" and "原价  ￥29.9"; a null cAmount
        // hides both lines.
        if (cAmount != null) {
            tv_quan.setText(cAmount + "元券");
            tv_yuanjia.setText("原价  " + "￥" + price);
        } else {
            tv_quan.setVisibility(View.GONE);
            tv_yuanjia.setVisibility(View.GONE);
        }
        tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        CreateTwoCode(tv_erweima, url);
        Log.d("webactivityyoumakerBit", "makerBitMap---" + CacheInfo.getUserInfoFromCache(mContext).getRecommendQcodePathUrl());

        // A null or empty list starts no thread, so neither loadFinish nor loadError is ever
        // called.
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
     * When external storage is not mounted, the exception raised is caught right below, so the
     * method never throws; the given view's drawing cache is released either way.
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

    public interface loadImage {
        void loadFinish(Bitmap bitmap);

        void loadError(String error);
    }

    /**
     * Runs on the worker thread, so loadError is called from that thread, not from the handler's
     * thread.
     */
    private void loadRmoteImage(String imgUrl) {
        URL fileURL = null;
        try {
            fileURL = new URL(imgUrl);
        } catch (MalformedURLException err) {
            err.printStackTrace();
            loadImage.loadError(err.getMessage());
            return;
        }

        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) fileURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();

            // With a length of 1000 the loop reads 512 and then 488 bytes, stopping once destPos
            // reaches the length or read returns -1.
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
                // decodeByteArray returns null for data it cannot decode, and that null is still
                // posted to the handler.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                Message ms = new Message();
                ms.obj = bitmap;
                Log.d("webactivityyou", "loadRmoteImage---");
                // Hands the bitmap to the handler's thread, where the view is drawn.
                handler.sendMessage(ms);
            }
        } catch (IOException e) {
            e.printStackTrace();
            loadImage.loadError(e.getMessage());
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
     * Called synchronously in makerBitMap before any download thread starts, so the QR image is
     * already in place when the handler draws; the app icon bitmap is passed along to
     * createQRImage.
     */
    public void CreateTwoCode(ImageView imageView, String url) {
        Log.d("webactivityyoumakerBit", "url---" + url);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.appicon);
        Bitmap mBitmap = ZXingUtils.createQRImage(url, 800, 800, bitmap);
        imageView.setImageBitmap(mBitmap);
    }
}
