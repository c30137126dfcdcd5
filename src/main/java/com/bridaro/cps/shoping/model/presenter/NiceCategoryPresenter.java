/*
 * Fetches a string-to-string category map for a view. get9NiceCategory sends only the cached user
 * ID, runs the request on the io scheduler and hands the TreeMap to the view on the main thread.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.NiceCategoryContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NiceCategoryPresenter implements NiceCategoryContract.Presenter {
    private Context mContext;
    private NiceCategoryContract.View view;

    public NiceCategoryPresenter(Context context, NiceCategoryContract.View view) {
        mContext = context;
        this.view = view;
    }


    @Override
    public void get9NiceCategory() {
        RetrofitFactory.getInstence().API().get9NiceCategory(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TreeMap<String,String>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<TreeMap<String,String>> t) throws Exception {
                        view.get9NiceCategorySuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

}
