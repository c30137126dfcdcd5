/*
 * Each call to donwloadImg queues one URL in a concurrent queue and starts a thread that polls one
 * entry, so threads take URLs in queue order rather than strictly their own. Successful saves are
 * counted under a class lock against the batch total. A toast is posted to the main thread when
 * the count reaches that total or when saving fails. The static context, last set by donwloadImg,
 * serves both the scan broadcast and the toast.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads an image from a URL on a new thread and saves it under DCIM/Camera. size counts saves
 * in the current batch.
 */
public class DonwloadSaveImg {
	private final String TAG = "PictureActivity";
	private static String filePath;
	private static Bitmap mBitmap;
	private static String mSaveMessage="失败";
	private static Context context;
    static int size=0;
	/**
	 * Overwritten by every call, so all calls in one batch should pass the same total.
	 */
	static int thistotalSize=0;
	private static final Queue<String> pendingPaths = new ConcurrentLinkedQueue<String>();
	public static void donwloadImg(Context contexts,String filePaths,int totalSize) {
					context = contexts;
                  filePath=filePaths;
                  // A null path is queued as "" so every started thread finds an entry to poll;
                  // that entry then fails in saveFile as an undecodable image.
                  pendingPaths.offer(filePaths == null ? "" : filePaths);
			thistotalSize=totalSize;
                Log.e("totalSize12--------",""+thistotalSize);
					new Thread(saveFileRunnable).start();
	}

	private static Runnable saveFileRunnable = new Runnable(){
		@Override
		public void run() {
			String filePath = pendingPaths.poll();
			Bitmap mBitmap = null;
			String message = null;
			try {
				if (!TextUtils.isEmpty(filePath)) {
					URL myFileUrl = new URL(filePath);
					InputStream is = myFileUrl.openStream();
					mBitmap = BitmapFactory.decodeStream(is);
					is.close();
				}

				saveFile(mBitmap);

				boolean batchDone;
				// Only successful saves reach this block, so failures do not advance the count;
				// resetting to 0 at the total readies the counter for the next batch.
				synchronized (DonwloadSaveImg.class) {
					size++;
					batchDone = size == thistotalSize;
					if (batchDone) {
						size = 0;
					}
				}

				Log.e("size--------",""+size);
				Log.e("totalSize--------",""+thistotalSize);
				if (batchDone) {

					mSaveMessage = "图片保存成功！";
					message = mSaveMessage;
				}
			} catch (IOException e) {
				mSaveMessage = "图片保存失败！";
				message = mSaveMessage;
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}

			// A null message, for saves that neither finish the batch nor fail with IOException,
			// is still sent but shows no toast.
			messageHandler.sendMessage(messageHandler.obtainMessage(0, message));
		}
	};

	private static Handler messageHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public static void saveFile(Bitmap bm) throws IOException {
		if (bm == null) {
			throw new IOException("Image could not be decoded");
		}
		File dirFile = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera");
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}

		// The file name is the first unused millisecond value starting at the current time.
		long stamp = System.currentTimeMillis();
		String fileName =  stamp +".jpg";
		File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+fileName);
		// createNewFile claims the name atomically, so concurrent saves cannot share a file; a
		// taken name moves to the next millisecond, e.g. 1000.jpg then 1001.jpg.
		while (!myCaptureFile.createNewFile()) {
			fileName = (++stamp) + ".jpg";
			myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+fileName);
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(myCaptureFile);
		intent.setData(uri);
		context.sendBroadcast(intent);

	}
}
