/*
 * Presents an update prompt whose title, body text and download url come from the fragment
 * arguments. When OK is tapped, it hands that url to the hosting activity through DataCallback and
 * closes. The dialog starts non-cancelable, so back presses and outside taps do not close it until
 * OK is tapped. showDownloadDialog is a separate path: it downloads the package itself with
 * HTTPCaller, fills a percentage progress bar and then opens the system installer through openAPK.
 * canDown is shared by the two paths, and once a download starts it is false, so the OK button
 * stops responding.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ansen.http.net.HTTPCaller;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.UpdateProgress;
import com.bridaro.cps.shoping.utils.SystemConfig;
import com.bridaro.cps.shoping.view.App;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    private static final int RC_PERMISSION_DOWNLOAD = 1;
    DataCallback dataCallback;
    ImageView mCloseImageView;
    Dialog mDownloadDialog;
    ProgressBar mProgressBar;
    /**
     * Latest progress value received from an UpdateProgress event; this class stores it but does
     * not draw it.
     */
    int mProgress;

    String mSavePath;
    /**
     * Default download address, replaced by the "url" argument whenever arguments are present; if
     * that key is missing, getString returns null and url becomes null.
     */
    String url = "http://3g.163.com/links/4636";
    private String title = "";
    Boolean mIsCancel = false;
    private String mVersion_name = "3.0.8.apk";

    boolean canDown=true;

    public static DownLoadDialog newInstance(Bundle bundle) {
        DownLoadDialog commentDialog = new DownLoadDialog();
        commentDialog.setArguments(bundle);
        return commentDialog;
    }


    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // SystemConfig is initialised here because the window width below is derived from the
        // screen width it reports.
        SystemConfig.init(paramLayoutInflater.getContext());
        Bundle bundle = getArguments();
        // Registering here is what lets onMessageEvent receive UpdateProgress events.
        EventBus.getDefault().register(this);
        setCancelable(false);
        // The inflated view is kept in mMainView and reused, so layout, sizing and listeners are
        // set up only on the first call.
        if (mMainView == null) {
            mMainView = paramLayoutInflater.inflate(R.layout.dialog_down_incom, paramViewGroup, false);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 80% of the width SystemConfig reports, for example 1080 pixels gives
            // (int)(864.0f) = 864; y is reset so the window is not offset from its gravity
            // position.
            lp.width = (int) (SystemConfig.getWidth() * 0.8f);
            lp.y=0;
            window.setAttributes(lp);
            TextView tv_title = mMainView.findViewById(R.id.tv_title);
            TextView tv_detail = mMainView.findViewById(R.id.tv_content);
            if (bundle != null) {
                title = bundle.getString("title");
                tv_title.setText(title);
                tv_detail.setText(bundle.getString("content"));
                url = bundle.getString("url");
            }
            // The first close icon is hidden, so the second close icon, wired just below, is the
            // one the user can tap.
            mMainView.findViewById(R.id.iv_dialog_close).setVisibility(View.GONE);
            mProgressBar = mMainView.findViewById(R.id.id_progress);
            mCloseImageView = mMainView.findViewById(R.id.iv_dialog_close_second);


            mCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            mMainView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canDown) {
                        setCancelable(true);
                        mMainView.findViewById(R.id.iv_dialog_close).setVisibility(View.GONE);
                        mMainView.findViewById(R.id.wei_mian).setVisibility(View.GONE);
                        mMainView.findViewById(R.id.linerlayout_second).setVisibility(View.GONE);
                        mMainView.findViewById(R.id.iv_dialog_close_second).setVisibility(View.GONE);
                        // The activity is cast at tap time, so the host activity must implement
                        // DataCallback or this throws ClassCastException; the local variable
                        // shadows the field of the same name, which is not assigned in this class.
                        DataCallback dataCallback = (DataCallback) getActivity();
                        dataCallback.getData(url);
                        dismiss();
                    }

                }
            });

            mMainView.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return mMainView;
    }

    /**
     * Required by View.OnClickListener; the dialog's buttons use their own anonymous listeners
     * instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 显示软件下载对话框
     */
    protected void showDownloadDialog() {
        // Clearing canDown makes the OK button ignore further taps while this download runs.
        canDown = false;
        mProgressBar.setVisibility(View.VISIBLE);
        // Seconds since the epoch prefix the file name, so a download started in a different
        // second writes a new file under the external Download folder.
        final long timeStamp = System.currentTimeMillis()/1000;
        String apkPath=Environment.getExternalStorageDirectory() + "/Download/" + timeStamp + "shop.apk";

        HTTPCaller.getInstance().downloadFile(url, apkPath, null, new ProgressUIListener() {
            @Override
            public void onUIProgressStart(long totalBytes) {
                // The bar is scaled to 0..100 because onUIProgressChanged reports whole
                // percentages.
                mProgressBar.setMax(100);
            }

            //更新进度
            @Override
            public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                // Multiplying before dividing keeps the long arithmetic from truncating to zero:
                // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                mProgressBar.setProgress((int)((numBytes * 100) / totalBytes));
            }

            //下载完成
            @Override
            public void onUIProgressFinish() {
                mProgressBar.setVisibility(View.GONE);
                // openAPK runs before dismiss, while the fragment whose startActivity it uses is
                // still attached.
                openAPK(apkPath);
                dismiss();
            }
        });

    }

    private void openAPK(String fileSavePath) {
        File file = new File(fileSavePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // "com.bridaro.cps.shoping.fileprovider"即是在清单文件中配置的authorities
            data = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), "com.bridaro.cps.shoping.fileprovider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(file);
        }
        // The package-archive MIME type is what lets the system resolve this view intent to its
        // package installer.
        intent.setDataAndType(data, MIME_TYPE_APK);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, and only after the register call in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateProgress event) {
        if (event != null){
            mProgress = event.getProgress();
        }
    }

    /**
     * Implemented by the hosting activity, which receives the download url when OK is tapped.
     */
    public interface DataCallback{
        public void getData(String url);
    }

}
