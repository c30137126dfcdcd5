/*
 * Holds one VIP tier's data as a mutable, serializable bean with a getter and setter for each
 * field, plus a list of VipRuleListBean rule records nested in the same file. Nothing here
 * computes or validates anything: each setter stores its argument as given, and each getter
 * returns the stored value. Until they are set, numbers stay 0, references stay null and select
 * stays false. Both classes implement Serializable, and the rule class is static, so a rule can be
 * created and serialized without an outer VipListBean instance.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it, and bytes serialized before the change can no longer be
 * read back.
 */
public class VipListBean implements Serializable{
    

    private int vipId;
    private String name;
    private int type;
    /**
     * This rate and the one below are plain doubles with no range checks, so any value, including
     * negatives, is kept as is.
     */
    private double selfBuyProfitRate;
    private double promotionProfitRate;
    private String vipTitle;
    private String vipDesc;
    private String imageUrl;

    private String promotionEquityImageUrl;
    private String memberEquityImageUrl;
    private String vipLevelEquityImageUrl;
    private String bgColor;
    private String basicProfitDesc;
    private String groupProfitDesc;
    private int vipLevel;
    /**
     * The name is kept as it stands, because the accessor names below, and any property mapping
     * built from them, follow it exactly.
     */
    private int memberGrouthValue;
    private int status;
    /**
     * Both timestamps are held as raw strings; no format is parsed or enforced, so comparing them
     * is up to the caller.
     */
    private String createTime;
    private String updateTime;
    /**
     * These two rate fields are independent of selfBuyProfitRate and promotionProfitRate above;
     * setting one pair never updates the other.
     */
    private double divideSelfBuyProfitRate;
    private double dividePromotionProfitRate;
    /**
     * Stays null until setVipRuleList is called. Serializing the bean also serializes this list,
     * so the list's runtime class and every element must be serializable.
     */
    private List<VipRuleListBean> vipRuleList;

    public String getPromotionEquityImageUrl() {
        return promotionEquityImageUrl;
    }

    public void setPromotionEquityImageUrl(String promotionEquityImageUrl) {
        this.promotionEquityImageUrl = promotionEquityImageUrl;
    }

    public String getMemberEquityImageUrl() {
        return memberEquityImageUrl;
    }

    public void setMemberEquityImageUrl(String memberEquityImageUrl) {
        this.memberEquityImageUrl = memberEquityImageUrl;
    }

    public String getVipLevelEquityImageUrl() {
        return vipLevelEquityImageUrl;
    }

    public void setVipLevelEquityImageUrl(String vipLevelEquityImageUrl) {
        this.vipLevelEquityImageUrl = vipLevelEquityImageUrl;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getSelfBuyProfitRate() {
        return selfBuyProfitRate;
    }

    public void setSelfBuyProfitRate(double selfBuyProfitRate) {
        this.selfBuyProfitRate = selfBuyProfitRate;
    }

    public double getPromotionProfitRate() {
        return promotionProfitRate;
    }

    public void setPromotionProfitRate(double promotionProfitRate) {
        this.promotionProfitRate = promotionProfitRate;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBasicProfitDesc() {
        return basicProfitDesc;
    }

    public void setBasicProfitDesc(String basicProfitDesc) {
        this.basicProfitDesc = basicProfitDesc;
    }

    public String getGroupProfitDesc() {
        return groupProfitDesc;
    }

    public void setGroupProfitDesc(String groupProfitDesc) {
        this.groupProfitDesc = groupProfitDesc;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getMemberGrouthValue() {
        return memberGrouthValue;
    }

    public void setMemberGrouthValue(int memberGrouthValue) {
        this.memberGrouthValue = memberGrouthValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getDivideSelfBuyProfitRate() {
        return divideSelfBuyProfitRate;
    }

    public void setDivideSelfBuyProfitRate(double divideSelfBuyProfitRate) {
        this.divideSelfBuyProfitRate = divideSelfBuyProfitRate;
    }

    public double getDividePromotionProfitRate() {
        return dividePromotionProfitRate;
    }

    public void setDividePromotionProfitRate(double dividePromotionProfitRate) {
        this.dividePromotionProfitRate = dividePromotionProfitRate;
    }

    /**
     * Returns the stored reference, not a copy. A caller that adds or removes rules changes this
     * bean's list directly, and the result is null if no list was ever set.
     */
    public List<VipRuleListBean> getVipRuleList() {
        return vipRuleList;
    }

    /**
     * Stores the caller's list without copying it, so later changes made through the caller's
     * reference show up in this bean.
     */
    public void setVipRuleList(List<VipRuleListBean> vipRuleList) {
        this.vipRuleList = vipRuleList;
    }

    /**
     * Static nested class, so it holds no hidden link to an enclosing VipListBean. Its vipId and
     * vipTitle are plain copies and are not kept in step with any outer bean.
     */
    public static class VipRuleListBean implements Serializable{

        private int vipRuleId;
        private String ruleName;
        private int ruleTimeUnit;
        private int promotionRuleTime;
        /**
         * A double, so any arithmetic on this value follows binary floating-point rounding.
         */
        private double buyFee;
        private double memberPromotionRate;
        private double goldMemberPromotionRate;
        private double platinumMemberPromotionRate;
        private double blackgoldMemberPromotionRate;
        /**
         * Stored as an int, so any integer is accepted; this class gives no meaning to particular
         * values.
         */
        private int hasExpire;
        private int status;
        private int type;
        private int vipId;
        private String vipTitle;
        /**
         * Only stored here; this class never sorts rule lists, so their order is whatever the
         * setter received.
         */
        private int sort;
        private String imageUrl;
        private String createTime;
        private String updateTime;
        /**
         * The four divide rates map one-to-one to the four promotion rates above but are set
         * separately; neither group is derived from the other.
         */
        private double dividePlatinumMemberPromotionRate;
        private double divideBlackgoldMemberPromotionRate;
        private double divideMemberPromotionRate;
        private double divideGoldMemberPromotionRate;
        /**
         * The boolean getter is named isSelect rather than getSelect, following bean naming, so
         * the property reads as select.
         */
        private boolean select;
        /**
         * Separate from VipListBean.memberGrouthValue; the two are never synchronized.
         */
        private int memberGrouthValue;

        public int getMemberGrouthValue() {
            return memberGrouthValue;
        }

        public void setMemberGrouthValue(int memberGrouthValue) {
            this.memberGrouthValue = memberGrouthValue;
        }

        public String getVipTitle() {
            return vipTitle;
        }

        public void setVipTitle(String vipTitle) {
            this.vipTitle = vipTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getVipRuleId() {
            return vipRuleId;
        }

        public void setVipRuleId(int vipRuleId) {
            this.vipRuleId = vipRuleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public int getRuleTimeUnit() {
            return ruleTimeUnit;
        }

        public void setRuleTimeUnit(int ruleTimeUnit) {
            this.ruleTimeUnit = ruleTimeUnit;
        }

        public int getPromotionRuleTime() {
            return promotionRuleTime;
        }

        public void setPromotionRuleTime(int promotionRuleTime) {
            this.promotionRuleTime = promotionRuleTime;
        }

        public double getBuyFee() {
            return buyFee;
        }

        public void setBuyFee(double buyFee) {
            this.buyFee = buyFee;
        }

        public double getMemberPromotionRate() {
            return memberPromotionRate;
        }

        public void setMemberPromotionRate(double memberPromotionRate) {
            this.memberPromotionRate = memberPromotionRate;
        }

        public double getGoldMemberPromotionRate() {
            return goldMemberPromotionRate;
        }

        public void setGoldMemberPromotionRate(double goldMemberPromotionRate) {
            this.goldMemberPromotionRate = goldMemberPromotionRate;
        }

        public double getPlatinumMemberPromotionRate() {
            return platinumMemberPromotionRate;
        }

        public void setPlatinumMemberPromotionRate(double platinumMemberPromotionRate) {
            this.platinumMemberPromotionRate = platinumMemberPromotionRate;
        }

        public double getBlackgoldMemberPromotionRate() {
            return blackgoldMemberPromotionRate;
        }

        public void setBlackgoldMemberPromotionRate(double blackgoldMemberPromotionRate) {
            this.blackgoldMemberPromotionRate = blackgoldMemberPromotionRate;
        }

        public int getHasExpire() {
            return hasExpire;
        }

        public void setHasExpire(int hasExpire) {
            this.hasExpire = hasExpire;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVipId() {
            return vipId;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public double getDividePlatinumMemberPromotionRate() {
            return dividePlatinumMemberPromotionRate;
        }

        public void setDividePlatinumMemberPromotionRate(double dividePlatinumMemberPromotionRate) {
            this.dividePlatinumMemberPromotionRate = dividePlatinumMemberPromotionRate;
        }

        public double getDivideBlackgoldMemberPromotionRate() {
            return divideBlackgoldMemberPromotionRate;
        }

        public void setDivideBlackgoldMemberPromotionRate(double divideBlackgoldMemberPromotionRate) {
            this.divideBlackgoldMemberPromotionRate = divideBlackgoldMemberPromotionRate;
        }

        public double getDivideMemberPromotionRate() {
            return divideMemberPromotionRate;
        }

        public void setDivideMemberPromotionRate(double divideMemberPromotionRate) {
            this.divideMemberPromotionRate = divideMemberPromotionRate;
        }

        public double getDivideGoldMemberPromotionRate() {
            return divideGoldMemberPromotionRate;
        }

        public void setDivideGoldMemberPromotionRate(double divideGoldMemberPromotionRate) {
            this.divideGoldMemberPromotionRate = divideGoldMemberPromotionRate;
        }
    }
}
