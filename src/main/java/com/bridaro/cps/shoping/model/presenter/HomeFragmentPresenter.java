/*
 * Feeds the home screen from independent network calls, each built on the shared Retrofit API, run
 * on the io scheduler and observed on the main thread. Four methods send a request, and each
 * passes the response data to its own view callback. They share only the Context and the view, so
 * the view may trigger them in any order.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.HomeFragmentContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {
    /**
     * Each request hands it to BaseObserver, and getHaoDanKuSubject and getNewestRushBuy also read
     * the user ID through it.
     */
    private Context mContext;
    private HomeFragmentContract.View view;

    public HomeFragmentPresenter(Context context, HomeFragmentContract.View view){
        mContext = context;
        this.view = view;
    }

    /**
     * Unlike the other home calls, the caller supplies both the page number and the page size, and
     * the id is sent as given instead of being read from CacheInfo.
     */
    @Override
    public void getTrillData(String id, int currentPage, int mPageSize) {
        RetrofitFactory.getInstence()
                .API()
                .getTrillData(id, currentPage, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TrillDataEntity>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<TrillDataEntity>> t) throws Exception {
                        // The list is handed over exactly as getData returns it, with no copying
                        // or filtering.
                        view.getTrillDataSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Takes no arguments: the only value sent is the user ID, looked up through CacheInfo on each
     * call.
     */
    @Override
    public void getHaoDanKuSubject() {
        RetrofitFactory.getInstence()
                .API()
                .getHaoDanKuSubject(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SelectedActivitiesEntity>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<SelectedActivitiesEntity>> t) throws Exception {
                        view.getHaoDanKuSubjectSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getHaoDanKuBrandList() {
    }

    /**
     * Same shape as getHaoDanKuSubject: the cached user ID is the sole argument, and the
     * NewestRushBuy list goes straight to the view.
     */
    @Override
    public void getNewestRushBuy() {
        RetrofitFactory.getInstence()
                .API()
                .getNewestRushBuy(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<NewestRushBuy>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<NewestRushBuy>> t) throws Exception {
                        view.getNewestRushBuySuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * The caller passes the user ID explicitly instead of the presenter reading CacheInfo; the
     * page is followed by the fixed value 10.
     */
    @Override
    public void getHaoDanKuSalesList(String userID,int page) {
        RetrofitFactory.getInstence()
                .API()
                .getHaoDanKuSalesList(userID,page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LikeGuessEntity>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<LikeGuessEntity>> t) throws Exception {
                        view.getHaoDanKuSalesListSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
