/*
 * Two-part request from an H5 share action. A parameter block names the API method and version to
 * call, and a content block holds the title, description and image address for the share itself.
 * Either block is null when absent, so both must be checked before use.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * H5 页发起分享时传来的参数：取分享地址用的接口名和版本，以及分享标题、描述、图片。
 */
public class H5ShareGetHostEntity {

    private ParameterBean parameter;
    private ShareContentBean shareContent;

    public ParameterBean getParameter() {
        return parameter;
    }

    public void setParameter(ParameterBean parameter) {
        this.parameter = parameter;
    }

    public ShareContentBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContentBean shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Static nested, so it can be created without an enclosing H5ShareGetHostEntity instance; both
     * fields are free text with no format checks.
     */
    public static class ParameterBean {

        private String apiMethod;
        private String version;

        public String getApiMethod() {
            return apiMethod;
        }

        public void setApiMethod(String apiMethod) {
            this.apiMethod = apiMethod;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Static nested holder for what is shared; any of its three strings may be null if the sender
     * left it out.
     */
    public static class ShareContentBean {

        private String shareTittle;
        private String shareDesc;
        private String shareImageUrl;

        public String getShareTittle() {
            return shareTittle;
        }

        public void setShareTittle(String shareTittle) {
            this.shareTittle = shareTittle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }
    }
}
