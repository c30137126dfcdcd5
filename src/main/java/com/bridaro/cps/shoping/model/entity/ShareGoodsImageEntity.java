/*
 * Two-level holder: the outer object keeps a share image string and a nested bean whose only field
 * is a string item id.
 */
package com.bridaro.cps.shoping.model.entity;

public class ShareGoodsImageEntity {

    /**
     * baseParameters : {"itemId":"644379967386"}
     * ShareGoodsImage : null
     */

    private BaseParametersBean baseParameters;
    /**
     * Capitalised to match the ShareGoodsImage key shown above; it may be null, so check it before
     * use.
     */
    private String ShareGoodsImage;

    public BaseParametersBean getBaseParameters() {
        return baseParameters;
    }

    public void setBaseParameters(BaseParametersBean baseParameters) {
        this.baseParameters = baseParameters;
    }

    public String getShareGoodsImage() {
        return ShareGoodsImage;
    }

    public void setShareGoodsImage(String ShareGoodsImage) {
        this.ShareGoodsImage = ShareGoodsImage;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class BaseParametersBean {
        /**
         * itemId : 644379967386
         */

        private String itemId;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }
}
