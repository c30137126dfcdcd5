// Stand-in for Alibaba's Taobao member SDK Session (not served on Maven Central): a signed-in Taobao
// user, made by the local sign-in (LocalLoginService).
package com.ali.auth.third.core.model;

public class Session {

    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
    public String userid;

    @Override
    public String toString() {
        return "Session{nick=" + nick + ", avatarUrl=" + avatarUrl + ", openId=" + openId
                + ", openSid=" + openSid + ", userid=" + userid + "}";
    }
}
