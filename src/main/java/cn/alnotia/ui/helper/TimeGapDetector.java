package cn.alnotia.ui.helper;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * 通用基本的时间间隔跟踪统计器<br>
 * <p>
 * 具体的最小间隔时间，持久化方式，等需要使用者自己去实现。<br>
 * 如果直接继承此类使用，会有个默认的最小间隔时间限制：60s。如果不一样就使用指明间隔时间的构造函数。<br>
 * 持久化更简单的实现：<br>
 * private String lastTime;<br>
 * @Override <br>
 * protected long doGetLastTime() {<br>
 * return Long.valueOf(lastTime);<br>
 * }<br>
 * @Override <br>
 * protected void doResetLastTime(long time) {<br>
 * lastTime = String.valueOf(time);<br>
 * }<br>
 * <p>
 * 可以通过覆盖默认的getInfoWhenOk和getInfoWhenNotOk方法来定制显示文字<br>
 */
public abstract class TimeGapDetector extends WeakHandler<Context> implements View.OnClickListener {

    private static final int MAX_GAP = 60 * 1000;
    //显示状态并响应点击的控件
    private TextView vCode;
    //最小统计间隔
    private long mCodeGap;

    public TimeGapDetector(Context context, TextView vcode) {
        this(context, vcode, MAX_GAP);//默认更新间隔
    }

    /**
     * The first check is posted, not run inline, so it runs on this thread's looper after
     * construction.
     */
    public TimeGapDetector(Context context, TextView vcode, long timegap) {
        super(context);
        this.vCode = vcode;
        this.vCode.setOnClickListener(this);
        mCodeGap = timegap;
        //真正开始计时
        sendEmptyMessage(1);
    }

    /**
     * 停止计时
     */
    public void destroy() {
        removeMessages(1);
    }

    /**
     * 重置初始状态
     */
    public void reset() {
        // Stores the current time, so the control stays disabled for the next mCodeGap ms.
        doResetLastTime(System.currentTimeMillis());
        sendEmptyMessage(1);
    }

    @Override
    protected void doRealHandleMsg(Context holder, Message msg) {
        checkInner();
    }

    /**
     * 更新一次时间相关状态
     */
    private void checkInner() {
        // Example: mCodeGap 60000 and gap 15000 leave 45000 ms, which is passed to
        // getInfoWhenNotOk.
        long gap = (System.currentTimeMillis() - doGetLastTime());
        // A gap exactly equal to mCodeGap still counts as waiting; once enabled, polling stops.
        if (gap > mCodeGap) {
            vCode.setEnabled(true);
            vCode.setText(getInfoWhenOk());
            removeMessages(1);
        } else {
            vCode.setEnabled(false);
            vCode.setText(getInfoWhenNotOk(mCodeGap - gap));
            // Re-checks every 1000 ms until the gap is exceeded.
            sendEmptyMessageDelayed(1, 1000);//每秒刷新一次
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the control's enabled state gates clicks; no gap check happens here.
        doActionWhenOk();
    }

    /**
     * 1、最后一次保存可用时的对应时间
     *
     * @return long
     */
    protected abstract long doGetLastTime();

    /**
     * 2、重置最后的可用时间
     */
    protected abstract void doResetLastTime(long time);

    /**
     * 3、可用之后点击的时候执行的回调操作
     */
    protected abstract void doActionWhenOk();

    /**
     * 显示在控件上的可用时候的数据
     *
     * @return string
     */
    protected String getInfoWhenOk() {
        return "获取验证码";
    }

    /**
     * 显示在控件上的不可用的时候的数据
     *
     * @param remainTime 剩余的时间
     * @return string
     */
    protected String getInfoWhenNotOk(long remainTime) {
        // remainTime is in milliseconds; the default text shows it rounded up to whole seconds.
        return String.format("重新获取(%d)", (remainTime + 999) / 1000);
    }

}
