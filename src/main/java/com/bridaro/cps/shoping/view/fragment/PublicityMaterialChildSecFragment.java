/*
 * Shows a paged list of publicity materials for the category id passed in the "TYPE" argument,
 * each row with its text, share count, creation time and an image grid, and lets the user copy the
 * text, save the images or share them. Loads go through initData, which tracks page: the first one
 * once the view exists and the page is visible, later ones from pull-to-refresh, which resets page
 * to 1, and from the load-more callbacks. Saving and both WeChat shares run through saveImages,
 * which downloads each image on its own thread, writes it with saveFile into DCIM/Camera and
 * records it in files. The thread that completes the count posts a message to messageHandler,
 * which shows a toast, shares to WeChat Moments or sends the saved files to WeChat. The fields
 * size, files, mSaveMessage and saveImageDialog link those threads to the handler.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.PublicityMaterialChildBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.adapter.PublicityMaterialChildItemAdapter;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.dialog.SaveImageDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgDialog;
import com.bridaro.cps.shoping.view.dialog.ShareMoreImgsDialog;
import com.bridaro.cps.shoping.view.dialog.ShareWxCircleDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The first load waits until both isViewInitiated and isVisibleToUser are true, and
 * isDataInitiated stops later visibility changes from reloading once a load has succeeded.
 */
public class PublicityMaterialChildSecFragment extends Fragment implements ShareMoreImgDialog.ShareWxCircleCallback{
    /**
     * Both views are set by the generated ViewBinder in onCreateView and set back to null in
     * onDestroyView, so code that can run after the view is gone must check them for null.
     */
    @Bind(R.id.recy_publicitymaterialsec)
    GradientRecycleView recyPublicitymaterialsec;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Initial, empty backing list handed to the adapter in initView; later pages reach the adapter
     * through setNewData and addData.
     */
    private List <PublicityMaterialChildBean.DatasBean> mList = new ArrayList <>();
    private PublicityMaterialChildSecAdapter publicityMaterialChildSecAdapter;
    /**
     * Next page to request, starting at 1; initData raises it after each page it accepts and
     * onRefresh sets it back to 1. pageSize is sent as the rows per page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * These values are passed as type to saveImages and match its switch and the Message.what
     * cases of messageHandler: 0 saves, 1 goes to WeChat Moments, 2 goes to WeChat.
     */
    public int TYPESAVEIMAGE = 0;//保存图片
    public int SHAREWXCIRCLE = 1;//微信朋友圈
    public int SHAREWX = 2;
    /**
     * isVisibleToUser mirrors setUserVisibleHint, isViewInitiated turns true in onActivityCreated,
     * and isDataInitiated turns true only after a successful response.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;
    /**
     * Built with no Looper, this Handler runs handleMessage on the thread that created the
     * fragment, which lets the download threads in saveImages show toasts, open dialogs and start
     * activities by posting messages.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message mag) {
            switch (mag.what) {
                // Shows mSaveMessage; success and failure in saveImages both use what 0, and the
                // text set just before sending decides which toast appears.
                case 0:
                    Toast.makeText(getActivity(), mSaveMessage, Toast.LENGTH_LONG).show();
                    break;
                case 1://微信朋友圈
                    // The item arrives in a Bundle as a Serializable under "item"; saveImages only
                    // posts this after checking that the image list is not empty, so get(0) below
                    // has an element.
                    Bundle bundle = (Bundle) mag.obj;
                    PublicityMaterialChildBean.DatasBean  itemCircle = (PublicityMaterialChildBean.DatasBean) bundle.getSerializable("item");
                    if (itemCircle.getImageAndSize() != null) {
                        if (itemCircle.getImageAndSize().size() > 1) {//一张以上图片弹窗分享微信朋友圈
                            // For several images no ShareSDK call is made: the dialog's button
                            // only opens WeChat, and the images are already in DCIM/Camera from
                            // saveFile.
                            final ShareWxCircleDialog shareWxCircleDialog = new ShareWxCircleDialog(getActivity());
                            shareWxCircleDialog.show();
                            TextView tv_go_wxcircle = shareWxCircleDialog.getTv_go_wxcircle();
                            tv_go_wxcircle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareWxCircleDialog.dismiss();
                                    Intent lan = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    // A null launch intent means no launchable com.tencent.mm
                                    // package is installed, so the click just closes the dialog.
                                    if (lan == null) {
                                        return;
                                    }
                                    // A fresh MAIN/LAUNCHER intent with NEW_TASK, pointed at the
                                    // launcher component, starts WeChat as if it were opened from
                                    // the home screen.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(lan.getComponent());
                                    //setComponent方法的参数类型是ComponentName
                                    getActivity().startActivity(intent);
                                }
                            });

                        } else {
                            // For exactly one image, Glide loads it again from its URL as a Bitmap
                            // and ShareSDK shares that bitmap to WechatMoments as an image share;
                            // the saved file is not used on this path.
                            Glide.with(getActivity()).load(itemCircle.getImageAndSize().get(0).getUrl()).asBitmap().into(new SimpleTarget <Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation <? super Bitmap> glideAnimation) {
                                    Platform.ShareParams shareParams = new Platform.ShareParams();
                                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                    shareParams.setImageData(resource);
                                    shareParams.setShareType(Platform.SHARE_IMAGE);
                                    platform.share(shareParams);
                                }
                            });
                        }
                    }
                    break;
                case 2://微信
                    // Sends every file in files to WeChat's ShareImgUI activity in one
                    // ACTION_SEND_MULTIPLE intent of file URIs; the share click clears files
                    // before saveImages runs, so it holds this item's images.
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    ArrayList <Uri> imageUris = new ArrayList <Uri>();
                    Iterator <File> fileIterator = files.iterator();
                    while (fileIterator.hasNext()) {
                        File f = fileIterator.next();
                        imageUris.add(Uri.fromFile(f));
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Inflates and binds, then builds the adapter and the listeners; initEvent must follow
     * initView because it registers on the adapter created there. No data is requested here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicity_material_child_sec, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here if the page is already visible, otherwise from
        // setUserVisibleHint(true) once this flag is set, and later loads come from the refresh
        // and load-more listeners.
        isViewInitiated = true;
        if (isVisibleToUser && !isDataInitiated) {
            initData();
        }

    }

    /**
     * This can arrive before onCreateView; the isViewInitiated check keeps initData from running
     * before initView has created the adapter that its response handler uses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }

    /**
     * Builds the adapter over mList with a vertical LinearLayoutManager. With
     * setEnableLoadmore(false), pull-to-refresh is the gesture this layout provides, and further
     * pages come from the adapter's load-more listener set in initEvent.
     */
    private void initView(View view) {
        publicityMaterialChildSecAdapter = new PublicityMaterialChildSecAdapter(R.layout.item_publicitymaterialchild, mList);
        publicityMaterialChildSecAdapter.openLoadAnimation();
        recyPublicitymaterialsec.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyPublicitymaterialsec.setAdapter(publicityMaterialChildSecAdapter);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Requests page number page for the category in the "TYPE" argument and merges the reply into
     * the adapter; without arguments it does nothing. The first visible load, pull-to-refresh and
     * both load-more listeners all call this method.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when "TYPE" is absent, so pid is then "0"; the API takes the id as a
            // string.
            int id = bundle.getInt("TYPE");
            String pid = id + "";
            // The request runs on the io scheduler and its callbacks on the Android main thread,
            // so onSuccees and onFailure can touch views.
            RetrofitFactory.getInstence().API().getPublicityMaterialChild(pid, page, pageSize)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver <PublicityMaterialChildBean>(getActivity()) {
                        @Override
                        protected void onSuccees(BaseEntity <PublicityMaterialChildBean> t) throws Exception {
                            // The views are null if the reply arrives after onDestroyView; both
                            // spinners are stopped whichever gesture started the load.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                            }
                            // Example with total 23 and pageSize 10: pages 1 to 3 bring 10, 10 and
                            // 3 rows and page rises to 4; the reply to the page 4 request finds 23
                            // >= 23, so load-more ends and page stays 4. The page > 1 guard lets
                            // page 1 always replace the list.
                            if (page > 1 && publicityMaterialChildSecAdapter.getData().size() >= t.getData().getTotal()) {
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                                publicityMaterialChildSecAdapter.loadMoreEnd();
                            } else {
                                // Page 1 replaces the whole list, which is how a refresh drops old
                                // rows; later pages are appended when the reply carries rows.
                                if (page == 1) {
                                    publicityMaterialChildSecAdapter.setNewData(t.getData().getDatas());
                                } else if (t.getData().getDatas() != null) {
                                    publicityMaterialChildSecAdapter.addData(t.getData().getDatas());
                                }
                                // page advances even when a later page returns no rows; the empty
                                // check below then ends load-more.
                                page++;
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                            }
                            // An empty or null row list ends load-more on any page, including page
                            // 1, where setNewData has just shown that list.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                publicityMaterialChildSecAdapter.loadMoreComplete();
                                publicityMaterialChildSecAdapter.loadMoreEnd();
                            }
                            // Set only here, so after a failed first load the next
                            // setUserVisibleHint(true) tries again.
                            isDataInitiated = true;
                        }

                        // On failure neither page nor the list changes, so the next attempt asks
                        // for the same page.
                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                            }

                        }
                    });
        }
    }


    /**
     * The refresh layout's onLoadMore and the adapter's load-more listener both call initData with
     * the current page, while onRefresh first resets page to 1 so that the reply replaces the
     * list.
     */
    private void initEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }
        });
        publicityMaterialChildSecAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs the ViewBinder's unbind, which nulls recyPublicitymaterialsec and
        // refreshLayout for any later callback.
        ButterKnife.unbind(this);
    }


    /**
     * Binds one material per row: text, share count and creation time, copy and save actions, the
     * share dialog and a nested grid of the item's images. Being an inner class, its listeners
     * reach getActivity, saveImages and the fragment's type constants.
     */
    class PublicityMaterialChildSecAdapter extends BaseQuickAdapter <PublicityMaterialChildBean.DatasBean, BaseViewHolder> {

        public PublicityMaterialChildSecAdapter(@LayoutRes int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PublicityMaterialChildBean.DatasBean item) {
            if (item != null) {
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_sharenum = helper.getView(R.id.tv_sharenum);
                TextView tv_createTime = helper.getView(R.id.tv_createTime);
                tv_sharenum.setText(item.getSharenum() + "");
                tv_createTime.setText(item.getCreateTime());
                tv_title.setText(item.getContent());
                // Long-pressing the text copies it like the copy button; returning false leaves
                // the long click unconsumed.
                tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(item.getContent());
                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                        return false;
                    }
                });
                RecyclerView recyclerView = helper.getView(R.id.recy_item_daily_share_child);
                LinearLayout llt_save_image = helper.getView(R.id.llt_save_image);
                LinearLayout llt_copy_wenan = helper.getView(R.id.llt_copy_wenan);
                LinearLayout llt_share = helper.getView(R.id.llt_share);
                llt_save_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving downloads every image of the item; the threading and the
                        // completion message are handled in saveImages.
                        saveImages(item, TYPESAVEIMAGE);

                    }
                });
                llt_copy_wenan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取剪贴板管理器
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将内容放到系统剪贴板里。
                        cm.setText(item.getContent());
                        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                    }
                });

                llt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item != null) {
                            // Sharing needs a logged-in user; otherwise it only shows a toast and
                            // opens LoginActivity, and no dialog appears.
                            if (!UserInfoUtils.isSharedLogin(getActivity())) {//未登陆
                                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {//已登陆
                                // The item's text goes to the clipboard on every share, before any
                                // target is picked.
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将内容放到系统剪贴板里。
                                cm.setText(item.getContent());
                                // Clearing files here means the WeChat path in messageHandler
                                // sends only files saved after this click.
                                files.clear();
                                // The request carries "2" and the item id; the reply only has
                                // getCode called on it and failures are ignored, and the dialog
                                // opens without waiting for it.
                                RetrofitFactory.getInstence().API().updatePassword("2", item.getId() + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver <Object>(getActivity()) {
                                            @Override
                                            protected void onSuccees(BaseEntity <Object> t) throws Exception {

                                                t.getCode();
                                            }

                                            @Override
                                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                            }

                                        });

                                // WeChat and Moments go through saveImages so the images are on
                                // disk first, while QQ and Weibo hand image URLs straight to
                                // ShareSDK.
                                final ShareMoreImgsDialog shareMoreImgsDialog = new ShareMoreImgsDialog(getActivity());
                                shareMoreImgsDialog.show();
                                LinearLayout lin_share_weixin = shareMoreImgsDialog.getLin_share_weixin();
                                LinearLayout lin_share_pengyouquan = shareMoreImgsDialog.getLin_share_pengyouquan();
                                LinearLayout lin_share_qq = shareMoreImgsDialog.getLin_share_qq();
                                LinearLayout lin_share_weibo = shareMoreImgsDialog.getLin_share_weibo();
                                lin_share_weixin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        saveImages(item, SHAREWX);
                                    }
                                });
                                lin_share_qq.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        // The QQ share has empty text and title and carries only
                                        // the first image's URL as a webpage share; with no images
                                        // no image URL is set.
                                        shareParams.setText("");
                                        shareParams.setTitle("");
                                        if (item.getImageAndSize() != null && item.getImageAndSize().size() > 0) {
                                            shareParams.setImageUrl(item.getImageAndSize().get(0).getUrl());
                                        }
                                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                        shareParams.setLcDisplayName("");
                                        shareParams.setLcObjectType("webpage");
                                        platform.share(shareParams);
                                    }
                                });
                                lin_share_weibo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        Platform.ShareParams shareParams = new Platform.ShareParams();
                                        // Weibo gets every image URL as an array in list order;
                                        // with no images the array is empty.
                                        List <String> imgstringListqq = new ArrayList <>();
                                        if (item.getImageAndSize() != null && item.getImageAndSize().size() > 0) {
                                            for (int i = 0; i < item.getImageAndSize().size(); i++) {
                                                imgstringListqq.add(item.getImageAndSize().get(i).getUrl());
                                            }
                                        }
                                        String[] imagesWeibo = imgstringListqq.toArray(new String[imgstringListqq.size()]);
                                        shareParams.setImageArray(imagesWeibo);
                                        shareParams.setText("城市码头");
                                        shareParams.setTitle("城市码头");
                                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                                        shareParams.setLcDisplayName("城市码头");
                                        shareParams.setLcObjectType("webpage");
                                        platform.share(shareParams);
                                    }
                                });
                                lin_share_pengyouquan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        shareMoreImgsDialog.dismiss();
                                        saveImages(item, SHAREWXCIRCLE);
                                    }
                                });


                            }
                        }
                    }
                });

                //根据图片数量设置列数
                if (item.getImageAndSize() != null) {
                    // Four images give a 2x2 grid, one image a single column, and any other count
                    // three columns, so 2 images fill one row of three and 9 fill three rows. A
                    // new nested adapter is made on each bind.
                    if (item.getImageAndSize().size() == 4) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());

                    } else if (item.getImageAndSize().size() == 1) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());

                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        PublicityMaterialChildItemAdapter publicityMaterialChildItemAdapter = new PublicityMaterialChildItemAdapter(getActivity());
                        recyclerView.setAdapter(publicityMaterialChildItemAdapter);
                        publicityMaterialChildItemAdapter.setData(item.getImageAndSize());

                    }
                }

            }
        }
    }

    /**
     * Required by ShareMoreImgDialog.ShareWxCircleCallback; it does nothing and nothing in this
     * class calls it.
     */
    @Override
    public void toShareWxCircleCallback() {

    }

    /**
     * Shared by the saveImages threads: size counts finished saves and changes only under the
     * fragment's monitor, saveImageDialog is the progress dialog they dismiss, mSaveMessage is the
     * toast text messageHandler reads, files lists written files for the WeChat intent, and
     * mBitmap keeps the last decoded bitmap.
     */
    int size = 0;
    SaveImageDialog saveImageDialog = null;
    String mSaveMessage = "";
    private List <File> files = new ArrayList <>();
    Bitmap mBitmap;

    /**
     * Starts one thread per image URL; each one downloads and decodes its image, writes it through
     * saveFile and then raises size, and the thread whose increment reaches the image count posts
     * the message for type.
     */
    private void saveImages(PublicityMaterialChildBean.DatasBean item, int type) {
        // A null or empty image list ends here with a toast, so no dialog or thread is created and
        // the handler's get(0) never meets an empty list.
        if (item.getImageAndSize() == null || item.getImageAndSize().size() == 0) {
            Toast.makeText(getActivity(), "暂无图片", Toast.LENGTH_LONG).show();
            return;
        }
        // The counter restarts at 0 for each call, since completion is found by comparing it with
        // this item's image count.
        size = 0;
        saveImageDialog = new SaveImageDialog(getActivity());
        saveImageDialog.show();
        for (int i = 0; i < item.getImageAndSize().size(); i++) {
            final String filePath = item.getImageAndSize().get(i).getUrl();
            Runnable saveFileRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // each thread keeps its own bitmap so parallel downloads don't overwrite each other
                        Bitmap bitmap = mBitmap;
                        if (!TextUtils.isEmpty(filePath)) {
                            URL url = new URL(filePath);
                            InputStream inputStream = url.openStream();
                            // decodeStream returns null when the data is not an image; saveFile
                            // then throws at bm.compress and the run ends in the catch.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            mBitmap = bitmap;
                            inputStream.close();
                        }
                        //调用saveFile方法把Bitmap输出并保存
                        saveFile(bitmap);
                        int saved;
                        // Because saved is read inside the same lock as the increment, each thread
                        // gets a distinct count. With 3 images finishing in the order 2, 0, 1,
                        // only the thread for index 1 reads 3 and sends the message.
                        synchronized (PublicityMaterialChildSecFragment.this) {
                            size = size + 1;
                            saved = size;
                        }
                        Log.e("size--------", saved + "");
                        // A thread that throws before this point does not add to size. It shows
                        // the failure toast and dismisses the dialog instead.
                        if (saved == item.getImageAndSize().size()) {
                            // Any type other than 0, 1 or 2 falls back to the save toast.
                            switch (type) {
                                case 0://保存图片
                                    mSaveMessage = "图片保存成功！";
                                    //在主线程中弹出提示
                                    Message message = new Message();
                                    message.what = 0;
                                    messageHandler.sendMessage(message);
                                    saveImageDialog.dismiss();
                                    break;
                                case 1://保存后，转到朋友圈
                                    Message message1 = new Message();
                                    message1.what = 1;
                                    Bundle bundle = new Bundle();
                                    // The item goes into the Bundle as a Serializable, so
                                    // DatasBean must stay Serializable for this message.
                                    bundle.putSerializable("item", item);
                                    message1.obj = bundle;
                                    messageHandler.sendMessage(message1);
                                    saveImageDialog.dismiss();
                                    break;
                                case 2://保存后，转到微信
                                    Message message2 = new Message();
                                    message2.what = 2;
                                    // No data is attached; the handler reads the saved paths from
                                    // files.
                                    messageHandler.sendMessage(message2);
                                    saveImageDialog.dismiss();
                                    break;
                                default:
                                    mSaveMessage = "图片保存成功！";
                                    //在主线程中弹出提示
                                    Message message3 = new Message();
                                    message3.what = 0;
                                    messageHandler.sendMessage(message3);
                                    saveImageDialog.dismiss();
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        // A failed download, decode or write sets the failure text and posts what
                        // 0, and each failing thread posts its own toast.
                        mSaveMessage = "图片保存失败！";
                        e.printStackTrace();
                        messageHandler.sendEmptyMessage(0);
                        saveImageDialog.dismiss();
                    }
                }
            };
            // Plain threads, one per image, are never joined; completion is signalled only through
            // messageHandler.
            new Thread(saveFileRunnable).start();
        }


    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into DCIM/Camera under external storage, named by
     * the current time in milliseconds and the saving thread, for example 1700000000000_12.jpg. It
     * then broadcasts a media scan so the gallery lists the file. DCIM/Camera is created if it
     * does not exist.
     */
    public void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        //检测目录是否存在
        if (!dirFile.exists()) {
            dirFile.mkdirs(); //创建文件夹
        }
        // The thread id keeps names distinct when several download threads save in the same
        // millisecond.
        String fileName = System.currentTimeMillis() + "_" + Thread.currentThread().getId() + ".jpg";
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        // Several download threads append here, so each add holds the list's monitor.
        synchronized (files) {
            files.add(myCaptureFile);
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // finally closes the stream even when compress throws, and the broadcast below is then
        // skipped.
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到保存的图片
    }
}
