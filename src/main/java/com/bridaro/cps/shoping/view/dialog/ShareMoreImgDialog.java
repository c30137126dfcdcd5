/*
 * Shows a bottom-anchored share sheet whose rows post a title and text from the fragment arguments
 * to ShareSDK platforms, or hand the WeChat row to the host activity. newInstance puts the
 * activity and bitmap in static fields, and the arguments are copied in onCreateView into the
 * static mBundle that every click handler reads. Shares started from the rows report to
 * PlatformActionListeners, which removes a share.jpg file under galleryPath when that path is set.
 * The QQ Zone row is hidden as soon as it is found, so its handler runs only if the row is made
 * visible again.
 */
package com.bridaro.cps.shoping.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.utils.BitmapUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the inherited mMainView field to keep the inflated layout across calls to
 * onCreateView.
 */
public class ShareMoreImgDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Static, so the latest newInstance call sets it for every instance of this dialog; shareQQ
     * uses it for the permission request, the save and its toasts.
     */
    private static Activity activity;
    private LinearLayout lin_share_weixin, lin_share_pengyouquan, lin_share_qq, lin_share_qq_qzone, lin_share_weibo;

    private DialogInterface.OnDismissListener mOnClickListener;

    private Context mContext;
    ShareMoreImgDialog.ShareWxCircleCallback shareWxCircleCallback;

    /**
     * Static image set by newInstance; only shareQQ reads it, to save it to the gallery.
     */
    private static Bitmap bitmap;
    /**
     * Filled from the save result in shareQQ; the share listeners treat it as a directory holding
     * share.jpg and skip cleanup while it is null or empty.
     */
    private String galleryPath;

    /**
     * Use this instead of the constructor so the static activity and bitmap are set before the
     * view is built; the bundle should carry "title" and "content", and the QQ Zone row also reads
     * "shareUrl" and "iconUrl".
     */
    public static ShareMoreImgDialog newInstance(Activity mactivity, Bundle bundle, Bitmap bitmps) {
        activity = mactivity;
        bitmap = bitmps;
        ShareMoreImgDialog shareImgDialog = new ShareMoreImgDialog();
        shareImgDialog.setArguments(bundle);
        return shareImgDialog;
    }

    public interface ShareWxCircleCallback {
        void toShareWxCircleCallback();
    }

    /**
     * Static copy of the arguments, refreshed on each onCreateView; the click handlers read it
     * rather than calling getArguments again.
     */
    private static Bundle mBundle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = inflater.getContext();
        mBundle = getArguments();

        // The layout is inflated and the window gravity set only once; if mMainView is already
        // set, the old view is reused and only the lookups and listeners below are redone.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.share_layout_dialog, null, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        lin_share_weixin = mMainView.findViewById(R.id.lin_share_weixin);
        lin_share_pengyouquan = mMainView.findViewById(R.id.lin_share_pengyouquan);
        lin_share_qq = mMainView.findViewById(R.id.lin_share_qq);
        lin_share_qq_qzone = mMainView.findViewById(R.id.lin_share_qq_qzone);
        // Hidden here, so the QQ Zone handler set up in initEvent is reachable only if the row is
        // shown again.
        lin_share_qq_qzone.setVisibility(View.GONE);
        lin_share_weibo = mMainView.findViewById(R.id.lin_share_weibo);
        initEvent();
        return mMainView;
    }

    private void initEvent() {
        lin_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, then the share is sent; mBundle is static, so it is
                // still readable after dismissal.
                dismiss();
                // This row takes the SinaWeibo platform and sends the same parameters as the Weibo
                // row below.
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                String Urls = "https://img.alicdn.com/imgextra/i4/207244664/O1CN01qSz8Wr1kK9ovfcR5j_!!207244664.png";
                // The same image URL is repeated three times to fill the image array.
                String[] imageUrls = new String[]{Urls, Urls, Urls};
                sp.setImageArray(imageUrls);
                sp.setText(mBundle.getString("content"));
                sp.setTitle(mBundle.getString("title"));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // 以下参数为可选字段
                sp.setLcDisplayName(mBundle.getString("content"));
                sp.setLcObjectType("webpage");
                // A new PlatformActionListeners per share receives the result, where the share.jpg
                // cleanup happens.
                plat.setPlatformActionListener(new PlatformActionListeners());
                plat.share(sp);
            }
        });
        lin_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                String Urls = "https://img.alicdn.com/imgextra/i4/207244664/O1CN01qSz8Wr1kK9ovfcR5j_!!207244664.png";
                String[] imageUrls = new String[]{Urls, Urls, Urls};
                sp.setImageArray(imageUrls);
                sp.setText(mBundle.getString("content"));
                sp.setTitle(mBundle.getString("title"));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // 以下参数为可选字段
                sp.setLcDisplayName(mBundle.getString("content"));
                sp.setLcObjectType("webpage");
                plat.setPlatformActionListener(new PlatformActionListeners());
                plat.share(sp);
            }
        });

        lin_share_qq_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Platform plat = ShareSDK.getPlatform(QZone.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                String Urls = "https://img.alicdn.com/imgextra/i4/207244664/O1CN01qSz8Wr1kK9ovfcR5j_!!207244664.png";
                String[] imageUrls = new String[]{Urls, Urls, Urls};
                sp.setImageArray(imageUrls);
                sp.setText(mBundle.getString("content"));
                sp.setTitle(mBundle.getString("title"));
                // Unlike the other two rows, QQ Zone also sends the link from "shareUrl" and an
                // icon from "iconUrl".
                sp.setUrl(mBundle.getString("shareUrl"));
                sp.setTitleUrl(mBundle.getString("shareUrl"));
                sp.setImageUrl(mBundle.getString("iconUrl"));
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // 以下参数为可选字段
                sp.setLcDisplayName(mBundle.getString("content"));
                sp.setLcUrl(mBundle.getString("shareUrl"));
                sp.setLcObjectType("webpage");
                plat.setPlatformActionListener(new PlatformActionListeners());
                plat.share(sp);
            }
        });
        lin_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        lin_share_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement ShareWxCircleCallback or this cast throws
                // ClassCastException; unlike the other rows, this one leaves the sheet open.
                ShareWxCircleCallback callback = (ShareWxCircleCallback) getActivity();
                callback.toShareWxCircleCallback();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass handling runs first, then the stored listener, if any, is told of the
        // dismissal.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    /**
     * Saves the static bitmap to the gallery and records the returned path; on API 23 and up it
     * first asks for read and write external storage under request code 1001, so the save happens
     * later in the callback, while older versions save at once.
     */
    private void shareQQ() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(activity)
                    .requestCode(1001)
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                    )//这里是我们设置的权限数组
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // Any request code other than 1001 is handled like a refusal: a short
                            // toast and dismissal.
                            if (requestCode == 1001) {//这里与上述2个参数相对应
                                galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
                            } else {
                                ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            //这个则是申请失败的方法
                            ToastUtils.showShort(activity, "权限被拒绝，分享失败！");
                            dismiss();
                        }
                    })
                    .start();
        } else {
            galleryPath = BitmapUtil.saveBmpGallerys(bitmap, "share", activity);
        }
    }

    /**
     * All three outcomes run the same cleanup: if galleryPath is set and share.jpg exists under
     * it, that file is deleted, and the result of delete is ignored.
     */
    class PlatformActionListeners implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (!TextUtils.isEmpty(galleryPath)){
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Logs the platform name, the action code and the error before the cleanup.
            Log.d("onError::", platform.getName() + "    " + i + "      " + throwable.toString());
            if (!TextUtils.isEmpty(galleryPath)){
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (!TextUtils.isEmpty(galleryPath)){
                File file = new File(galleryPath, "share.jpg");
                if (file.exists()) {
                    file.delete();
                }
            }
        }

    }

}
