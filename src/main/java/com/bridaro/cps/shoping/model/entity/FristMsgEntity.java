/*
 * Groups the latest message of each of four categories, each held as a MsgBean with a title and
 * content. Any of the four getters may return null, so code such as getSystem().getTitle() must
 * check the MsgBean first.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 消息中心首页：各类消息的最新一条，某类没有时为 null。
 */
public class FristMsgEntity {

    private MsgBean commission;  // 佣金通知
    private MsgBean activity;  // 活动公告
    private MsgBean system;  // 系统通知
    private MsgBean everyday;  // 每日热点

    public MsgBean getCommission() {
        return commission;
    }

    public void setCommission(MsgBean commission) {
        this.commission = commission;
    }

    public MsgBean getActivity() {
        return activity;
    }

    public void setActivity(MsgBean activity) {
        this.activity = activity;
    }

    public MsgBean getSystem() {
        return system;
    }

    public void setSystem(MsgBean system) {
        this.system = system;
    }

    public MsgBean getEveryday() {
        return everyday;
    }

    public void setEveryday(MsgBean everyday) {
        this.everyday = everyday;
    }

    /**
     * One shared type serves all four categories, so a message's category is known only from the
     * field that holds it.
     */
    public static class MsgBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
