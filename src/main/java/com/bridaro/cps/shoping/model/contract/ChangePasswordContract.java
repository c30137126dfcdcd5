/*
 * Pairs requests to send an SMS code and to reset a password with view callbacks for either
 * success or an error.
 */
package com.bridaro.cps.shoping.model.contract;

public interface ChangePasswordContract {
    interface View {
        void getSmsSuccees();

        void forgetPassWordSuccees();

        void onError();
    }

    interface Presenter {
        void getSms(String mobile);

        void forgetPassWord(String mobile, String password, String sms);
    }
}
