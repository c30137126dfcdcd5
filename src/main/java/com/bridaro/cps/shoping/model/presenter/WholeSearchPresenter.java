package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.WholeSearchContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 淘宝商品搜索。Every failure maps to view.onError().
 */
public class WholeSearchPresenter implements WholeSearchContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private Context mContext;
    private WholeSearchContract.View view;

    public WholeSearchPresenter(Context context, WholeSearchContract.View view) {
        mContext = context;
        this.view = view;
    }

    /**
     * The callers pass (keywords, hasCoupon, page, sort): the second argument is the coupon
     * filter (1 = only goods with a coupon) and the third the page. The cached user ID is sent
     * with a fixed page size of 20; the page's rows go to the view.
     */
    @Override
    public Subscription tbkSearch(String goodsName, int hasCoupon, int page, String sort) {
        return RetrofitFactory.getInstence()
                .API()
                .tbkSearch(goodsName, CacheInfo.getUserID(mContext), hasCoupon, page, PAGE_SIZE, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<ProductEntity> t) throws Exception {
                        view.tbkSearchSuccees(t.getData() == null ? null : t.getData().getDatas());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }
}
