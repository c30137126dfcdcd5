/*
 * Loads one page of products for a single category on a listing view. nineCommodityList sends the
 * cached user ID, the type string, the page and the fixed value 20 to the API on the io scheduler.
 * It then passes the returned list of ProductEntity.DatasBean to the view on the main thread.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.NiceCategoryFragmentContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NiceCategoryFragmentPresenter implements NiceCategoryFragmentContract.Presenter {
    private Context mContext;
    private NiceCategoryFragmentContract.View view;

    public NiceCategoryFragmentPresenter(Context context, NiceCategoryFragmentContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void nineCommodityList(String typ, int page) {
        // The argument order is user ID, type, page, then 20, with the user ID first, unlike the
        // specialCommodityList calls in JuhuasuanTaosnapPresenter, where it comes last.
        RetrofitFactory.getInstence().API().nineCommodityList(CacheInfo.getUserID(mContext),typ,page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity.DatasBean>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<ProductEntity.DatasBean>> t) throws Exception {
                        view.nineCommodityListSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
