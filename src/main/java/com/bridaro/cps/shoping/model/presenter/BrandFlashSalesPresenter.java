/*
 * Loads one page of BrandFlashSalesEntity items for a view. getHaoDanKuBrandGather builds the
 * request on the shared Retrofit API, runs it on the RxJava io scheduler and observes it on the
 * Android main thread. It then either hands the list to the view or calls the view's onError. The
 * stored Context is used both to build the BaseObserver and to look up the user ID.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.BrandFlashSalesContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 品牌专场页面
 */

public class BrandFlashSalesPresenter implements BrandFlashSalesContract.Presenter {

    /**
     * Kept for the presenter's lifetime; each request passes it to BaseObserver and to
     * CacheInfo.getUserID.
     */
    private Context mContext;
    private BrandFlashSalesContract.View view;

    public BrandFlashSalesPresenter(Context context, BrandFlashSalesContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void getHaoDanKuBrandGather(int page) {
        // Sends the page, the fixed value 10 and the cached user ID, in that order.
        RetrofitFactory.getInstence().API()
                .getHaoDanKuBrandGather(page,10, CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BrandFlashSalesEntity>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<BrandFlashSalesEntity>> t) throws Exception {
                        // Runs on the main thread because of observeOn, so the view may update
                        // widgets directly.
                        view.getHaoDanKuBrandGatherSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });

    }
}
