// Stand-in for Alibaba Baichuan's AlibcShowParams (not served on Maven Central): how a Taobao page is shown.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * The openByUrl in these stubs ignores these settings, so the open type, client type, back url and
 * fail mode change nothing here.
 */
public class AlibcShowParams {

    private OpenType openType = OpenType.Auto;
    private String clientType;
    private String backUrl;
    private AlibcFailModeType nativeOpenFailedMode;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        this.nativeOpenFailedMode = mode;
    }

    @Override
    public String toString() {
        return "AlibcShowParams{openType=" + openType + ", clientType=" + clientType + ", backUrl=" + backUrl
                + ", nativeOpenFailedMode=" + nativeOpenFailedMode + "}";
    }
}
