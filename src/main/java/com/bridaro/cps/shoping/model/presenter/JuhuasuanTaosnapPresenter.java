/*
 * Loads the product lists for a listing screen. Two overloads of specialCommodityList page through
 * ProductEntity results, while getDeserveItem and getRankingList fetch plain lists of
 * ProductEntity.DatasBean. Every request includes the cached user ID, runs on the io scheduler and
 * is observed on the main thread. Both overloads report to the same specialCommodityListSuccees
 * callback, so the view has to remember which one it started if it needs to know.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.JuhuasuanTaosnapContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JuhuasuanTaosnapPresenter implements JuhuasuanTaosnapContract.Presenter {
    private Context mContext;
    private JuhuasuanTaosnapContract.View view;

    public JuhuasuanTaosnapPresenter(Context context, JuhuasuanTaosnapContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void specialCommodityList(String categoryIds, int page) {
        // Sends the caller's category IDs, an empty second argument, then 1 and 2, the page, the
        // fixed value 20 and the user ID. Only the category string and the value 1 distinguish
        // this overload from the page-only one.
        RetrofitFactory.getInstence().API().specialCommodityList(categoryIds, "", 1, 2, page, 20, CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<ProductEntity> t) throws Exception {
                        view.specialCommodityListSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // All four requests here call the same onError, so this callback does not
                        // tell the view which request failed.
                        view.onError();
                    }
                });
    }

    @Override
    public void getDeserveItem() {
        // The result is a bare list rather than a ProductEntity wrapper, so it goes to its own
        // view callback.
        RetrofitFactory.getInstence().API().getDeserveItem(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity.DatasBean>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<ProductEntity.DatasBean>> t) throws Exception {
                        view.getDeserveItemSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    @Override
    public void getRankingList() {
        // Sends the cached user ID and the fixed value 2; the DatasBean list goes to
        // getRankingListSuccees.
        RetrofitFactory.getInstence().API().getRankingList(CacheInfo.getUserID(mContext), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity.DatasBean>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<ProductEntity.DatasBean>> t) throws Exception {
                        view.getRankingListSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    @Override
    public void specialCommodityList(int page) {
        // Same request as the category overload, but with an empty category string and 6 in place
        // of 1. Results reach the view through the same specialCommodityListSuccees callback.
        RetrofitFactory.getInstence().API().specialCommodityList("", "", 6, 2, page, 20, CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<ProductEntity> t) throws Exception {
                        view.specialCommodityListSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }


}
