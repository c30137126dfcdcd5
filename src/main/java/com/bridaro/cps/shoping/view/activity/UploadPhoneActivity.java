package com.bridaro.cps.shoping.view.activity;

/**
 * 电子签约页：客户经理绑定支付宝时服务器回的网页（extra "PHONE_URL"），在网页里上传证件照片并签约；
 * the same web screen as UpIDCardActivity.
 */
public class UploadPhoneActivity extends UpIDCardActivity {

    @Override
    protected String pageTitle() {
        return "上传证件照片";
    }

    @Override
    protected String urlExtra() {
        return "PHONE_URL";
    }
}
