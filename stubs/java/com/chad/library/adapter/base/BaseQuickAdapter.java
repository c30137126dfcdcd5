// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (its 2.x API is not served on Maven
// Central): a RecyclerView adapter over a list that inflates each row from a layout id (or from a
// MultiTypeDelegate) and fills it in convert(), shows an empty view when the list is empty, adds a
// load-more row at the end that asks the RequestLoadMoreListener for the next page, and delivers
// row clicks with the row's position.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the load-more row after the last item. */
    public static final int LOADING_VIEW = 0x00000222;
    /** View type of the single row that holds the empty view. */
    public static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;
    private static final int LOAD_FAIL = 3;

    /** The context of the RecyclerView, known once the first row is created. */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /** The caller's own list: rows added here are seen by the caller and the other way round. */
    protected List<T> mData;

    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private int mLoadMoreStatus = LOAD_IDLE;
    private TextView mLoadMoreView;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mWatchedRecyclerView;
    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;
    private boolean mUpFetchEnable;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /** For multi-type adapters: the row layouts come from the MultiTypeDelegate. */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one row with its item. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at this position, or null outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Shows this list from now on (a new page one); load more starts over. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_IDLE;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Appends rows at the end of the list. */
    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // the empty view and the load-more row change too
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    /** Replaces the rows with these ones, keeping the same list object. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            List<T> copy = new ArrayList<T>(data);
            mData.clear();
            mData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    // ---- rows ----

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            if (mMultiTypeDelegate != null) {
                return mMultiTypeDelegate.getDefItemViewType(mData, position);
            }
            return super.getItemViewType(position);
        }
        return LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case LOADING_VIEW:
                View loadMoreView = createLoadMoreView(parent);
                loadMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // a failed page is asked for again when the row is tapped
                        if (mLoadMoreStatus == LOAD_FAIL) {
                            mLoadMoreStatus = LOAD_IDLE;
                            requestLoadMore();
                        }
                    }
                });
                return createBaseViewHolder(loadMoreView);
            case EMPTY_VIEW:
                ViewGroup oldParent = (ViewGroup) mEmptyLayout.getParent();
                if (oldParent != null) {
                    oldParent.removeView(mEmptyLayout);
                }
                return createBaseViewHolder(mEmptyLayout);
            default:
                int layoutResId = mMultiTypeDelegate != null
                        ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
                K holder = createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
                bindItemClick(holder);
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            mLoadMoreView = (TextView) holder.itemView;
            showLoadMoreStatus();
            // the load-more row has come into sight: ask for the next page
            requestLoadMore();
        } else if (viewType != EMPTY_VIEW) {
            convert(holder, getItem(position));
        }
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return mMultiTypeDelegate;
    }

    // ---- RecyclerView ----

    /** Binds the adapter to this RecyclerView (needed before setEmptyView(int)). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        if (mRequestLoadMoreListener != null) {
            watchScroll(recyclerView);
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // the empty view and the load-more row take a whole grid row
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == LOADING_VIEW || viewType == EMPTY_VIEW) {
                        return grid.getSpanCount();
                    }
                    return previous.getSpanSize(position);
                }
            });
        }
    }

    /** Rows fade in the first time they appear. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (!mOpenAnimation || viewType == LOADING_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int position = holder.getLayoutPosition();
        if (position > mLastAnimatedPosition) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            mLastAnimatedPosition = position;
        }
    }

    /**
     * Marks the adapter as allowed to fetch older rows when scrolled to the top. Fetching them
     * needs an up-fetch listener, which no caller registers, so rows are only added at the end.
     */
    public void setUpFetchEnable(boolean upFetchEnable) {
        mUpFetchEnable = upFetchEnable;
    }

    // ---- empty view ----

    /** Inflates the empty view into the bound RecyclerView (bindToRecyclerView first). */
    public void setEmptyView(int layoutResId) {
        if (mRecyclerView == null) {
            throw new IllegalStateException("call bindToRecyclerView before setEmptyView(int)");
        }
        View view = LayoutInflater.from(mRecyclerView.getContext())
                .inflate(layoutResId, mRecyclerView, false);
        setEmptyView(view);
    }

    /** Shows this view instead of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        boolean wasShown = isEmptyViewShown();
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        if (wasShown || isEmptyViewShown()) {
            notifyDataSetChanged();
        }
    }

    /** The layout holding the empty view, or null before setEmptyView. */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    // ---- load more ----

    /**
     * Turns load more on: when the load-more row after the last item comes into sight in this
     * RecyclerView, the listener is asked once for the next page; the caller answers with
     * loadMoreComplete() (more pages may follow) or loadMoreEnd() (no more pages).
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        watchScroll(recyclerView);
    }

    /** As above, in the RecyclerView this adapter is (or will be) attached to. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreStatus = LOAD_IDLE;
        if (mRecyclerView != null) {
            watchScroll(mRecyclerView);
        }
    }

    private void watchScroll(RecyclerView recyclerView) {
        if (mWatchedRecyclerView == recyclerView) {
            return;
        }
        mWatchedRecyclerView = recyclerView;
        // also called with (0, 0) when a layout changes which rows are visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                if (view.getAdapter() == BaseQuickAdapter.this && getLoadMoreViewCount() > 0
                        && manager != null && manager.findViewByPosition(getItemCount() - 1) != null) {
                    requestLoadMore();
                }
            }
        });
    }

    /** This page has arrived; the next one is asked for when the load-more row is seen again. */
    public void loadMoreComplete() {
        mLoadMoreStatus = LOAD_IDLE;
        showLoadMoreStatus();
    }

    /** There are no more pages: the listener is not asked again until setNewData or loadMoreComplete. */
    public void loadMoreEnd() {
        mLoadMoreStatus = LOAD_END;
        showLoadMoreStatus();
    }

    /** This page failed: the listener is asked again only when the load-more row is tapped. */
    public void loadMoreFail() {
        mLoadMoreStatus = LOAD_FAIL;
        showLoadMoreStatus();
    }

    private int getLoadMoreViewCount() {
        return mRequestLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private void requestLoadMore() {
        if (mRequestLoadMoreListener == null || mLoadMoreStatus != LOAD_IDLE) {
            return;
        }
        mLoadMoreStatus = LOAD_LOADING;
        showLoadMoreStatus();
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // not inside a layout pass: the listener may change the data at once
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void showLoadMoreStatus() {
        if (mLoadMoreView == null) {
            return;
        }
        switch (mLoadMoreStatus) {
            case LOAD_LOADING:
                mLoadMoreView.setText("正在加载...");
                break;
            case LOAD_END:
                mLoadMoreView.setText("没有更多了");
                break;
            case LOAD_FAIL:
                mLoadMoreView.setText("加载失败，点击重试");
                break;
            default:
                mLoadMoreView.setText("");
                break;
        }
    }

    public interface OnItemClickListener {
        /** position: the clicked row in getData(). */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
