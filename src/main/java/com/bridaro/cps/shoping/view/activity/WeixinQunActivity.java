/*
 * Lets the user pick up to two gallery images, uploads each one as soon as it is picked, shows
 * them in a grid, and submits the returned image URLs for audit with the cached user ID. mPhotos
 * is the shared state: uploaded photos followed by an empty CKPhoto that serves as the add cell.
 * selectSize counts picks. The grid click handler, the delete callback, takeSuccess and its upload
 * callbacks all edit these two fields and then push mPhotos to the adapter. Two buttons copy fixed
 * text to the clipboard, another opens an example screen, and a loading dialog covers each upload
 * and the submit request.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alnotia.ui.adapter.QUIListAdapter;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CKPhoto;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.MerchantCKPhotoBinder;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.LinkedList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeixinQunActivity extends TakePhotoActivity {

    EditText edit_feedback_cont;
    /**
     * Starts with one empty CKPhoto as the add cell; after two successful uploads it holds photo,
     * photo, add cell, which is the size of 3 that the grid click handler and submitfrom test for.
     */
    protected LinkedList<CKPhoto> mPhotos = new LinkedList<>();
    private LoadingDialog mLoadingDialog;
    private QUIListAdapter mAdapter;
    protected GridView vGrid;
    private TextView tv_look;
    /**
     * Raised as soon as a pick returns, before its upload finishes, and lowered on upload failure
     * or delete; Chooserimg allows a new pick only while it is below 2.
     */
    private int selectSize = 0;

    private TextView tv_copy_qun;
    private TextView tv_copy_weixin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_qun);
        // initView must run before initEvent, because the listeners are attached to views that
        // initView looks up.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WeixinQunActivity.this, ExampleActivity.class));
            }
        });

        tv_copy_qun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the clipboard text with a fixed string and confirms with a toast; the
                // next listener does the same with a different string.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("天猫京东内购优惠群C1");
                Toast.makeText(WeixinQunActivity.this, "复制成功", Toast.LENGTH_LONG).show();
            }
        });

        tv_copy_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("example_wx01");
                Toast.makeText(WeixinQunActivity.this, "复制成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        mPhotos.add(new CKPhoto());
        edit_feedback_cont = findViewById(R.id.edit_feedback_cont);
        vGrid = findViewById(R.id.photos_result);
        tv_look = findViewById(R.id.tv_look);
        tv_copy_qun = findViewById(R.id.tv_copy_qun);
        tv_copy_weixin = findViewById(R.id.tv_copy_weixin);

        mAdapter = new QUIListAdapter(this);
        mAdapter.getAdapterAttacher().addBinder(
                new MerchantCKPhotoBinder(new MerchantCKPhotoBinder.Interactive() {
                    @Override
                    public void onDel(CKPhoto pick) {
                        File deleteImage = new File(pick.getImgpath());
                        // Removes the tapped photo; the add cell is re-appended here only when
                        // selectSize is exactly 8, then the adapter gets the updated list and the
                        // count drops by one.
                        mPhotos.remove(pick);
                        if (selectSize == 8) {
                            mPhotos.add(new CKPhoto());
                        }
                        mAdapter.getAdapterDatas().setDatas(mPhotos);
                        selectSize--;
                    }
                }));
        vGrid.setAdapter(mAdapter);

        vGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick starts only from the last cell while the list has fewer than 3 entries,
                // e.g. [photo, add cell] of size 2 reacts only to position 1; once it holds 3
                // entries, a tap on any cell shows the limit toast instead.
                if (mPhotos.size() < 3) {
                    if (position == (mPhotos.size() - 1)) {
                        Chooserimg();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "最多选2张图", Toast.LENGTH_SHORT).show();
                }
            }
        });

        displayGridView();
    }

    private void initData() {

    }


    /**
     * Hands the current list to the adapter and hides the grid when the adapter reports no items.
     */
    private void displayGridView() {
        mAdapter.getAdapterDatas().setDatas(mPhotos);
        if (mAdapter.getCount() <= 0) {
            vGrid.setVisibility(View.GONE);
        } else {
            vGrid.setVisibility(View.VISIBLE);
        }
    }

    public void Chooserimg() {
        // Second guard on the pick count, checked after the list-size test in the click handler.
        if (selectSize < 2) {
            showChooser();
        } else {
            Toast.makeText(getApplicationContext(), "最多选2张图", Toast.LENGTH_SHORT).show();
        }
    }

    //		调用相册
    private void showChooser() {
        //< 创建TakePhoto实例
        TakePhoto takePhoto = getTakePhoto();
        //从相册选取图片
        takePhoto.onPickFromGallery();
    }


    @Override
    public void takeSuccess(TResult result) {
        // The dialog is opened before anything else and stays until one of the upload callbacks
        // dismisses it.
        showProgressDialog("正在上传图片");
        super.takeSuccess(result);
        selectSize++;
        // Drops the trailing add cell, so the grid is redrawn with no add cell while this image
        // uploads.
        mPhotos.removeLast();

        //		本地图片路径
        final String path = result.getImage().getPath();
        displayGridView();
        final File file = new File(path);
        // Sends the file as a multipart part named upfile with the file's own name; the work runs
        // on the IO scheduler and the callbacks return on the main thread, where mPhotos is
        // edited.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("upfile", file.getName(), photoRequestBody);
        RetrofitFactory.getInstence().API()
                .upfile(photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(WeixinQunActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> entity) throws Exception {
                        // Keeps the local path for display and the returned value as the remote
                        // URL that submitfrom later joins; the add cell is appended again while
                        // selectSize is below 8.
                        CKPhoto photo = new CKPhoto();
                        photo.setImgpath(path);
                        photo.setImageurl(entity.getValue());
                        photo.setId(String.valueOf(entity.getId()));
                        mPhotos.add(photo);
                        if (selectSize < 8) {
                            mPhotos.add(new CKPhoto());
                        }
                        displayGridView();
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Puts the "add" cell back and undoes the pick count, so another image can
                        // be picked.
                        selectSize--;
                        mPhotos.add(new CKPhoto());
                        displayGridView();
                        discussProgressDialog();
                    }
                });
    }



    //    关闭页面
    public void closefeed(View v) {
        finish();
    }

    public void showProgressDialog(String value) {
        // The dialog is created once and then reused; an empty message falls back to the default
        // loading text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(WeixinQunActivity.this);
        }
        if (StringUtils.isEmpty(value)) {
            mLoadingDialog.setMessage("加载中...");
        } else {
            mLoadingDialog.setMessage(value);
        }
        mLoadingDialog.show();
    }

    public void discussProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called before any
        // dialog was created or after it has already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //    提交内容
    public void submitfrom(View v) {


        StringBuffer sb = new StringBuffer();
        String img_url = "";
        // Requires exactly 3 entries, that is, two uploaded photos plus the add cell.
        if (mPhotos.size() != 3){
            Toast.makeText(this,"必须选择两张图片上传",Toast.LENGTH_SHORT).show();
            return;
        }else if (mPhotos.size() > 1) {
            for (int i = 0; i < mPhotos.size(); i++) {
                // Joins only entries with a non-null URL, each prefixed by a comma, and
                // substring(1) strips the leading one: URLs a and b give ",a,b" and then "a,b".
                if (mPhotos.get(i).getImageurl() != null) {
                    sb.append("," + mPhotos.get(i).getImageurl());
                }
            }
            img_url = sb.substring(1);
        }

        if (TextUtils.isEmpty(img_url)) {
            Toast.makeText(this, "图片不能为空...", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("请稍候...");
            RetrofitFactory.getInstence().API()
                    .commitAudit(CacheInfo.getUserID(this), img_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(this) {

                        @Override
                        protected void onSuccees(BaseEntity<String> baseEntity) throws Exception {
                            // Code 0 counts as accepted and closes the screen; any other code
                            // shows the server message and leaves the screen open for another try.
                            if (baseEntity.getCode() == 0) {
                                discussProgressDialog();
                                ToastUtils.show(WeixinQunActivity.this, "提交成功");
                                finish();
                            } else {
                                discussProgressDialog();
                                ToastUtils.show(WeixinQunActivity.this, baseEntity.getMsg());
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // On failure the dialog is closed without a message, and the picked
                            // photos stay in the list for a retry.
                            discussProgressDialog();
                        }
                    });
        }
    }

}
