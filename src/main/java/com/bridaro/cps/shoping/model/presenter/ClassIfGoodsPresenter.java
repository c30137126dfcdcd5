/*
 * Fetches a filtered, paged product list for a category view. commodities forwards its sort,
 * order, category and type arguments to the API, together with the cached user ID, the page number
 * and the fixed value 20. It runs the request on the io scheduler and, on the main thread, gives
 * the view either the ProductEntity or an onError call.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.ClassIfGoodsContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassIfGoodsPresenter implements ClassIfGoodsContract.Presenter {
    private Context mContext;
    private ClassIfGoodsContract.View view;

    public ClassIfGoodsPresenter(Context context, ClassIfGoodsContract.View view){
        mContext = context;
        this.view = view;
    }

    @Override
    public void commodities(int sort, int orderBy, String thirdCategoryId, String categoryId, int type, int page) {
        // The user ID comes first and the caller's page is followed by the literal 20; the
        // arguments must stay in the API method's parameter order.
        RetrofitFactory.getInstence().API().commodities(CacheInfo.getUserID(mContext), sort, orderBy, thirdCategoryId, categoryId, type, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<ProductEntity> t) throws Exception {
                        view.commoditiesSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }
}
