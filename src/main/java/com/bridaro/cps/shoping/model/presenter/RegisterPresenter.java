/*
 * Backs the registration screen with three requests built the same way. geCode requests an SMS
 * code, register submits mobile, code, password and manager_id, and loginByPassword signs in with
 * mobile, a second string and a device ID. Each runs on the io scheduler, is observed on the main
 * thread and reports to the view through BaseObserver's hooks. Only register checks the response's
 * success flag itself; the other two call the view whenever onSuccees runs.
 */
package com.bridaro.cps.shoping.model.presenter;

import android.content.Context;

import com.bridaro.cps.shoping.model.contract.RegisterContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Used to build each BaseObserver and to show the toast after an SMS request.
     */
    private Context mContext;
    private RegisterContract.View view;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public void geCode(String phoneNumber) {
        RetrofitFactory.getInstence().API()
                .getSms(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The view is told first and the toast follows.
                        view.getSmsSuccees();
                        ToastUtils.showShort(mContext,"发送成功");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });

    }

    @Override
    public void register(String mobile, String smscode, String password, String manager_id) {
        RetrofitFactory.getInstence().API()
                .register(mobile,smscode,password,manager_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // Even inside the success hook, isSuccess() decides the outcome: true
                        // calls registerSuccees, and false calls the same onError used for request
                        // failures, so the view cannot tell the two apart.
                        if(t.isSuccess()){
                            view.registerSuccees();
                        }else {
                            view.onError();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });
    }

    /**
     * Takes the same route as LoginPresenter.loginByPassword and passes the UserEntity to the view
     * unchanged.
     */
    @Override
    public void loginByPassword(String mobile, String code, String deviceId) {
        RetrofitFactory.getInstence().API()
                .loginByPassword(mobile,code,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        view.loginByPasswordSuccees(t.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        view.onError();
                    }
                });

    }
}
