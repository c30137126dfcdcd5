// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (not served on Maven Central): the
// callbacks a TwinklingRefreshLayout makes; callers override the ones they need.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    /** A pull down (or startRefresh) asks for the first page; answer with finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // nothing to do unless overridden
    }

    /** A pull up at the end (or startLoadMore) asks for the next page; answer with finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // nothing to do unless overridden
    }
}
