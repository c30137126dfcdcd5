/*
 * Runs a feedback screen where the user types a description, attaches up to 8 gallery images and
 * submits them. Each picked image is uploaded on its own as soon as it is chosen, and the server
 * id it returns is stored in a CKPhoto in mPhotos, which backs the grid. An empty CKPhoto kept at
 * the end of mPhotos serves as the "add" cell; it is removed while an upload runs and put back
 * afterwards. Submitting joins the stored ids with commas and posts them with the text and the
 * cached user id.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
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

public class FeedBackActivity extends TakePhotoActivity {

    /**
     * Shows mPhotos through mAdapter; a tap on its last cell opens the gallery picker.
     */
    protected GridView vGrid;
    EditText edit_feedback_cont;
    private LoadingDialog mLoadingDialog;

    /**
     * Holds uploaded photos in pick order, followed by one empty CKPhoto as the add cell while
     * fewer than 8 are selected.
     */
    protected LinkedList<CKPhoto> mPhotos = new LinkedList<>();
    private QUIListAdapter mAdapter;
    /**
     * Counts images picked, including one still uploading; the limit of 8 is checked against it
     * rather than against mPhotos.size().
     */
    private int selectSize = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
    }


    private void initView() {

        // Seeds the list with the add cell, so the grid starts with one tappable entry.
        mPhotos.add(new CKPhoto());

        edit_feedback_cont = this.findViewById(R.id.edit_feedback_cont);
        vGrid = this.findViewById(R.id.photos_result);

        mAdapter = new QUIListAdapter(FeedBackActivity.this);
        mAdapter.getAdapterAttacher().addBinder(new MerchantCKPhotoBinder(new MerchantCKPhotoBinder.Interactive() {
            @Override
            public void onDel(CKPhoto ckPhoto) {

                File file = new File(ckPhoto.getImgpath());
                {
                    mPhotos.remove(ckPhoto);
                    // At 8 selections no add cell is present, so removing a photo must append one;
                    // e.g. 8 photos, delete one gives 7 photos plus the add cell.
                    if (selectSize == 8) {
                        mPhotos.add(new CKPhoto());
                    }

                    // The adapter is refreshed from the list before the count drops, so the
                    // selectSize == 8 check above sees the value from before the removal.
                    mAdapter.getAdapterDatas().setDatas(mPhotos);
                    selectSize--;

                }
            }
        }));


        vGrid.setAdapter(mAdapter);


        vGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the last cell reacts. With 8 photos there is no add cell, so tapping the
                // last photo reaches Chooserimg, which shows the limit toast instead.
                if (mPhotos.size() < 9 && position == mPhotos.size() - 1) {
                    Chooserimg();
                }
            }
        });

        displayGridView();
    }

    private void initData() {
    }

    /**
     * Pushes the current mPhotos to the adapter and hides the grid when the adapter reports no
     * items.
     */
    private void displayGridView() {
        mAdapter.getAdapterDatas().setDatas(mPhotos);

        if (mAdapter.getCount() <= 0) {
            vGrid.setVisibility(View.GONE);
        } else {
            vGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the picker only below 8 selections; otherwise it shows a toast naming the limit.
     */
    public void Chooserimg() {
        if (selectSize < 8) {
            showChooser();
        } else {
            Toast.makeText(getApplicationContext(), "最多" + 8 + "张图", Toast.LENGTH_SHORT).show();
        }
    }

    private void showChooser() {
        TakePhoto takePhoto = getTakePhoto();

        //选择本地图片
        takePhoto.onPickFromGallery();
    }


    @Override
    public void takeSuccess(final TResult result) {

        showProgressDialog("正在上传图片");
        super.takeSuccess(result);

        selectSize += 1;
        // Drops the add cell so it cannot be tapped while the progress dialog and upload are
        // pending.
        mPhotos.removeLast();

        final String path = result.getImage().getPath();
        displayGridView();

        File file = new File(path);

        // Sends the file as a multipart part named "upfile", using the file's own name.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData("upfile", file.getName(), imageBody);
        RetrofitFactory.getInstence().API().upfile(imageBodyPart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Keeps the local path for display and the server id for submitfrom.
                        CKPhoto ckPhoto = new CKPhoto();
                        ckPhoto.setImgpath(path);
                        ckPhoto.setId(String.valueOf(t.getId()));

                        mPhotos.add(ckPhoto);
                        // Adds the add cell back unless this upload reached the 8-image limit.
                        if (selectSize < 8) {
                            mPhotos.add(new CKPhoto());
                        }
                        displayGridView();
                        discussProgressDialog();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Undoes the earlier increment and restores the add cell, so the list is
                        // back to how it was before the pick.
                        selectSize--;
                        mPhotos.add(new CKPhoto());
                        displayGridView();
                        discussProgressDialog();
                    }
                });
    }

    public void closefeed(View view) {
        finish();
    }

    /**
     * Creates the dialog lazily and reuses it; an empty message falls back to a default loading
     * text.
     */
    public void showProgressDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        if (StringUtils.isEmpty(msg)) {
            mLoadingDialog.setMessage("加载中...");
        } else {
            mLoadingDialog.setMessage(msg);
        }
        mLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called even when no dialog
     * was opened.
     */
    public void discussProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Checks that the text is non-empty, then that at least one image id was collected, before
     * sending anything.
     */
    public void submitfrom(View view) {
        String s = edit_feedback_cont.getText().toString();
        if (s.equals("")) {
            Toast.makeText(this, "意见描述不能为空...", Toast.LENGTH_SHORT).show();
        } else {
            StringBuffer imgs = new StringBuffer();
            String idsa = "";
            if (mPhotos.size() > 1) {
                for (int i = 0; i < mPhotos.size(); i++) {
                    // Ids are taken only from entries with a non-null path, the path being set on
                    // upload success; e.g. ids 12 and 15 build ",12,15", and substring(1) drops
                    // the leading comma to give "12,15".
                    if (mPhotos.get(i).getImgpath() != null) {
                        imgs.append("," + mPhotos.get(i).getId());
                    }
                }
                idsa = imgs.substring(1);
            }
            // Stays empty when the list has one entry or fewer, which triggers the "images
            // required" toast.
            if (TextUtils.isEmpty(idsa)) {
                Toast.makeText(this, "图片不能为空...", Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog("请稍候...");
                RetrofitFactory.getInstence().API().addFeedBack2(CacheInfo.getUserID(this), idsa, s, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Dismisses the dialog, thanks the user and closes the screen only when
                        // the response code is 0.
                        if (t.getCode() == 0) {
                            FeedBackActivity.this.discussProgressDialog();
                            ToastUtils.show(mContext, "成功，感谢您宝贵的意见！");
                            FeedBackActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
            }


        }

    }

    /**
     * Opens CustomerCenterActivity on top of this screen without finishing it.
     */
    public void toserive(View view){
        startActivity(new Intent(FeedBackActivity.this,CustomerCenterActivity.class));
    }
}
