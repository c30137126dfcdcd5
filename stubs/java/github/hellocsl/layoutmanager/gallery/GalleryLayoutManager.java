// Stand-in for the gallery layout manager of hellocsl's GalleryLayoutManager library (not served
// on Maven Central): lays the items of a RecyclerView out in one horizontal row with the selected
// item in the centre, snaps the nearest item to the centre when scrolling stops, and lets an
// ItemTransformer restyle each item by its distance from the centre. Items are taken to be of one
// width (the width of the selected one).
package github.hellocsl.layoutmanager.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GalleryLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    private ItemTransformer itemTransformer;
    private int curSelectedPosition;
    /** How far the row is scrolled: 0 puts item 0 in the centre, n * itemWidth puts item n there. */
    private int scrollOffset;
    private int itemWidth;

    /** Only HORIZONTAL is laid out. */
    public GalleryLayoutManager(int orientation) {
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("only HORIZONTAL is supported");
        }
    }

    /** Becomes the layout manager of recyclerView, showing item 0 in the centre. */
    public void attach(RecyclerView recyclerView) {
        curSelectedPosition = 0;
        scrollOffset = 0;
        recyclerView.setLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() == GalleryLayoutManager.this
                        && itemWidth > 0) {
                    // settle on the item nearest the centre
                    int target = curSelectedPosition * itemWidth;
                    if (target != scrollOffset) {
                        view.smoothScrollBy(target - scrollOffset, 0);
                    }
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    /** The item in (or nearest to) the centre. */
    public int getCurSelectedPosition() {
        return curSelectedPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        int itemCount = getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            curSelectedPosition = 0;
            scrollOffset = 0;
            return;
        }
        curSelectedPosition = Math.max(0, Math.min(curSelectedPosition, itemCount - 1));
        // the width of one step, from the selected item
        detachAndScrapAttachedViews(recycler);
        View selected = recycler.getViewForPosition(curSelectedPosition);
        addView(selected);
        measureChildWithMargins(selected, 0, 0);
        itemWidth = Math.max(1, getDecoratedMeasuredWidth(selected) + margins(selected));
        detachAndScrapView(selected, recycler);
        scrollOffset = curSelectedPosition * itemWidth;
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemWidth == 0) {
            return 0;
        }
        int maxOffset = (getItemCount() - 1) * itemWidth;
        int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset + dx));
        int consumed = newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        curSelectedPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (itemWidth > 0 && position >= 0 && position < getItemCount()) {
            recyclerView.smoothScrollBy(position * itemWidth - scrollOffset, 0);
        }
    }

    /** Lays out the items that overlap the visible row at the current scroll offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int parentCentre = getPaddingLeft() + contentWidth / 2;
        int first = Math.max(0, (scrollOffset - parentCentre) / itemWidth - 1);
        int last = Math.min(itemCount - 1, (scrollOffset + parentCentre) / itemWidth + 1);
        for (int i = first; i <= last; i++) {
            int centre = parentCentre + i * itemWidth - scrollOffset;
            if (centre + itemWidth / 2 < 0 || centre - itemWidth / 2 > getWidth()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child) + margins(child);
            int height = getDecoratedMeasuredHeight(child) + verticalMargins(child);
            int left = centre - width / 2;
            int top = getPaddingTop() + Math.max(0, (contentHeight - height) / 2);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (itemTransformer != null) {
                float fraction = (centre - parentCentre) / (float) itemWidth;
                itemTransformer.transformItem(this, child, Math.max(-1f, Math.min(1f, fraction)));
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        curSelectedPosition = Math.max(0, Math.min(itemCount - 1,
                Math.round(scrollOffset / (float) itemWidth)));
    }

    private static int margins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    private static int verticalMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }

    /** Restyles an item as it moves: fraction is -1 one step left of the centre, 0 at it, 1 right. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
