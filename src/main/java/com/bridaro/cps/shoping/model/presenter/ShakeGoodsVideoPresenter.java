/*
 * Fetches the video page list and the goods share template for a ShakeGoodsVideoContract view.
 * Each call builds its request, runs it on Rx's io scheduler and delivers the result on the
 * Android main thread. A BaseObserver bound to the presenter's context then routes success to a
 * view callback. Any failure, network or not, ends in the same view.onError(), so the view cannot
 * tell them apart, and token loss reaches neither callback.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.model.contract.ShakeGoodsVideoContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 爆款视频：视频分页和商品分享链接模板。Failures map to view.onError().
 */
public class ShakeGoodsVideoPresenter implements ShakeGoodsVideoContract.Presenter {
    /**
     * Passed to every BaseObserver this presenter creates, so toasts and logout use this context
     * rather than the application one.
     */
    private Context mContext;
    private ShakeGoodsVideoContract.View view;

    public ShakeGoodsVideoPresenter(Context context, ShakeGoodsVideoContract.View view) {
        mContext = context;
        this.view = view;
    }

    /**
     * id (the caller passes the cached user ID), page and page size are forwarded as given. A
     * missing list reaches the view as an empty one.
     */
    @Override
    public void getTrillData(String id, int pageNumber, int pageSize) {
        RetrofitFactory.getInstence()
                .API()
                .getTrillData(id, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TrillDataEntity>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<TrillDataEntity>> t) throws Exception {
                        // A null data field becomes a new empty list, so the view never receives
                        // null here. For example, a success with no data for page 3 looks to the
                        // view like an empty page.
                        view.getTrillDataSuccees(t.getData() == null ? new ArrayList<TrillDataEntity>() : t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    /**
     * Asks for the goods share template (the same apiMethod as the goods detail screens); the
     * view fills in ${type}, ${itemId} and ${userId} per video.
     */
    @Override
    public void getShareMappingPath() {
        // The endpoint is chosen by the apiMethod entry rather than by a path, and the app's
        // VERSION constant is sent alongside it.
        HashMap<String, String> map = new HashMap<>();
        map.put("apiMethod", "other.recommend.toShareCommodity");
        map.put("version", Constants.VERSION);
        RetrofitFactory.getInstence()
                .API()
                .getShareMappingPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Unlike getTrillData, this passes the template on as is, so it may be
                        // null.
                        view.getShareMappingPathSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }
}
