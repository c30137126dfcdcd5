/*
 * Resizes and recompresses bitmaps, checks whether an image URL is already held in Universal Image
 * Loader's memory or disk cache, and writes bitmaps as JPEG files. A file goes either to the
 * shared DCIM/Camera folder, where it is announced to the media scanner, or to the app's private
 * files directory, whose path is returned. The static methods share no state: each takes a bitmap
 * or URL and returns a new bitmap, a boolean or a path.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final String Tag = BitmapUtil.class.getSimpleName();

    /**
     * Fits the bitmap to the width from SystemConfig.getWidth(), unless the height that width
     * implies exceeds maxHight; then it scales to maxHight and keeps the aspect ratio. Example:
     * width 1080 and a 540x900 bitmap give scale 2 and H 1800. With maxHight 1200 the result is
     * 720x1200; with maxHight 2000 it is 1080x1800.
     */
    public static Bitmap zoomImage(Bitmap bgimage, int maxHight) {

        float width = bgimage.getWidth();
        float height = bgimage.getHeight();

        Bitmap bitmap = bgimage;
        try {
            float scaleWidth = SystemConfig.getWidth() / width;
            int H = (int) (height * scaleWidth);
            int W = SystemConfig.getWidth();
            if (maxHight < H) {
                bitmap = Bitmap.createScaledBitmap(bgimage,
                        (int) (((float) maxHight / height) * width), maxHight,
                        true);
            } else
                bitmap =  Bitmap.createScaledBitmap(bgimage,
                W, (int) (height* scaleWidth),
                true);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError no scaled copy was assigned yet, so the input bitmap comes back
            // unchanged.
            return bitmap;
        }
        return bitmap;
    }
    public static boolean checkImageExist(String url_thumb) {
        // The literal text "null" is treated like an empty URL, so it is never looked up in the
        // caches.
        if (TextUtils.isEmpty(url_thumb)||url_thumb.equals("null")) {
            return false;
        }
        // 判断内存中是有缓存
        Object cacheKey = ImageLoader.getInstance().getMemoryCache()
                .get(url_thumb);
        if (cacheKey != null) {
            return true;
        }
        // 判断磁盘里是否有缓存
        File file = ImageLoader.getInstance().getDiskCache().get(url_thumb);
        if (file != null) {
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }
    public static Bitmap zoomBitmap(Bitmap bitmap, int maxkb) {
        int options = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
        // The PNG size in bytes is compared directly with maxkb; if it already fits, the loop is
        // skipped and the PNG is decoded back.
        int length = baos.toByteArray().length;
        while (length > maxkb) {//循环判断压缩后图片是否大于maxkb,大于继续压缩
            // Qualities tried are 100, 90 and so on down to 20. Once options reaches 10 the loop
            // breaks before resetting, so the quality-20 bytes are kept even if still over maxkb.
            if (options != 10)
                baos.reset();
            else
                break;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            length = baos.toByteArray().length;
            options -= 10;//每次都减少10
        }
        byte[] bytes = baos.toByteArray();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }
    public static void saveBmpGallery(Bitmap bmp, String picName,Context  mContext) {
        File appDir = null;
        String fileName = null;
        FileOutputStream fos = null;
        try {

			 // 首先保存图片
		 	String rootDir = Environment.getExternalStorageDirectory() + File.separator
				    + Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator;
			appDir = new File(rootDir, picName + ".jpg");
			fileName = appDir.toString();

			fos = new FileOutputStream(fileName);
			if (null != fos)
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 把文件插入到系统图库
		MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
				bmp, fileName, null);
		// 保存图片后发送广播通知更新数据库
		Uri uri = Uri.fromFile(appDir);
		// MediaStore.insertImage above stores its own copy of the bitmap, titled with the file
		// path, apart from the file written here. This broadcast asks the scanner to index that
		// file too.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		mContext.sendBroadcast(intent);

	}
	public static String saveBmpGallerys(final Bitmap bmp, String picName,Context mContext) {
		File appDir = null;
		String fileName = null;
		FileOutputStream fos=null;
		try {

			String rootDir = mContext.getFilesDir().getPath();
			appDir = new File(rootDir, picName + ".jpg");

			 if (appDir.exists()) {
			 appDir.delete();
			 }
			 fileName = appDir.toString();

			fos = new FileOutputStream(fileName);
			if (null != fos)
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		} catch (Exception e) {
			e.getStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is returned even when writing failed, so callers cannot assume the file exists.
		return appDir.getPath();
	}
}
