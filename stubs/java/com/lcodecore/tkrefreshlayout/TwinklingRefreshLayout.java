// Stand-in for TwinklingRefreshLayout (not served on Maven Central): a FrameLayout around a list
// that calls RefreshListenerAdapter.onRefresh when the list is pulled down at its top and onLoadMore
// when it is pulled up at its end (or, with setAutoLoadMore(true), scrolled to its end). The caller
// answers with finishRefreshing()/finishLoadmore(); startRefresh()/startLoadMore() do the same from
// code.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TwinklingRefreshLayout extends FrameLayout {

    private final TextView headerView;
    private final TextView bottomView;
    private final int touchSlop;
    private final int triggerDistance;
    private final int maxPullDistance;

    private View contentView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    /** +1 while pulling down at the top, -1 while pulling up at the end, 0 otherwise. */
    private int pullDirection;
    private float pullOffset;

    /** Non-RecyclerView content: load more when it has been scrolled to its end. */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (contentView != null && !(contentView instanceof RecyclerView)
                            && contentView.canScrollVertically(-1) && !contentView.canScrollVertically(1)) {
                        autoLoadMoreAtEnd();
                    }
                }
            };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(50);
        maxPullDistance = dp(80);
        // The library takes its header and footer as replaceable views (setHeaderView,
        // setBottomView) with their own animations; this stub always uses these two plain text
        // views with fixed texts.
        headerView = createStatusView(context);
        bottomView = createStatusView(context);
    }

    private TextView createStatusView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.GRAY);
        view.setPadding(0, dp(10), 0, dp(10));
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addStatusViews();
    }

    /** The status texts go above the list, after the children from XML. */
    private void addStatusViews() {
        if (headerView.getParent() == null) {
            addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // the first child (from XML or from code) is the list
        if (contentView == null && child != headerView && child != bottomView) {
            setContentView(child);
        }
    }

    private void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        contentView = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMoreAtEnd();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addStatusViews();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    // ---- settings ----

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    /** Whether pulling down at the top refreshes. */
    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /** Whether pulling up at the end loads more. */
    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Whether scrolling the list to its end loads more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    // ---- refresh and load more ----

    /** Refreshes as a pull down would: shows the header and calls onRefresh. */
    public void startRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Loads more as a pull up would: shows the footer and calls onLoadMore. */
    public void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        bottomView.setText("正在加载...");
        bottomView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        headerView.setVisibility(GONE);
        resetContent();
    }

    public void finishLoadmore() {
        loadingMore = false;
        bottomView.setVisibility(GONE);
        resetContent();
    }

    private void autoLoadMoreAtEnd() {
        if (autoLoadMore) {
            startLoadMore();
        }
    }

    private void resetContent() {
        if (contentView != null && pullDirection == 0) {
            contentView.animate().translationY(0).setDuration(200).start();
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !refreshing && !contentView.canScrollVertically(-1)) {
                    pullDirection = 1;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !loadingMore && !contentView.canScrollVertically(1)) {
                    pullDirection = -1;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == 0 || contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = (ev.getY() - downY) / 2;
                if (pullDirection > 0) {
                    pullOffset = Math.max(0, Math.min(maxPullDistance, offset));
                    headerView.setText(pullOffset >= triggerDistance ? "释放刷新" : "下拉刷新");
                    headerView.setVisibility(VISIBLE);
                } else {
                    pullOffset = Math.min(0, Math.max(-maxPullDistance, offset));
                    bottomView.setText(-pullOffset >= triggerDistance ? "释放加载更多" : "上拉加载更多");
                    bottomView.setVisibility(VISIBLE);
                }
                contentView.setTranslationY(pullOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                boolean reached = Math.abs(pullOffset) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                pullDirection = 0;
                pullOffset = 0;
                contentView.animate().translationY(0).setDuration(200).start();
                if (direction > 0) {
                    headerView.setVisibility(GONE);
                    if (reached) {
                        startRefresh();
                    }
                } else {
                    bottomView.setVisibility(GONE);
                    if (reached) {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
