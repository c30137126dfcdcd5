/*
 * Touch goes to a GestureDetector. Drags call doScroll directly, while a fling starts the
 * Scroller, and scrollAnimation feeds its positions into doScroll frame by frame. When a drag
 * ends, or a fling stops, justify runs the leftover offset through the same runnable. Once the
 * offset is zero, finishScrolling tells the scroll listeners. The position is just currentItem
 * plus scrollingOffset: doScroll turns whole rows of offset into item changes, and onDraw draws
 * the slots around currentItem shifted by the offset. The adapter observer resets the cached row
 * height and pulls currentItem back into range after data changes.
 */
package com.bridaro.cps.shoping.utils.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows VISIBLE_ITEMS rows of its adapter with the current item in the
 * middle between two lines; dragging or flinging turns it, and it always comes to rest on a whole
 * item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Sets the measured height in rows. onDraw draws two more slots, one above and one below, so
     * rows sliding in are already painted.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Length of the snap-to-item animation, in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    /**
     * 0 means not measured yet; getItemHeight fills it, and the data observer clears it.
     */
    private int itemHeight = 0;
    /** Pixels the rows are moved from their resting place; positive moves them down. */
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    /**
     * The Scroller reports absolute positions, and the runnable turns them into deltas against
     * this value.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * One view per drawn slot (VISIBLE_ITEMS + 2 = 7), indexed as row offset + 3, so each slot
     * reuses the view it drew before.
     */
    private final View[] cachedViews = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GestureDetector gestureDetector;
    private Scroller scroller;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A new label, text size or data can change the row height, so it is measured again on
            // next use.
            itemHeight = 0;
            int count = itemsCount();
            // If the list shrinks below the current item, the wheel moves to the last item: at
            // item 30, a count of 28 gives item 27. With a count of 0, currentItem is left as it
            // is.
            if (count > 0 && currentItem >= count) {
                scrollingOffset = 0;
                changeCurrentItem(count - 1);
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            // Returns false once the Scroller is finished or forced to finish, so the runnable
            // goes straight to justify.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                int delta = y - lastScrollY;
                lastScrollY = y;
                if (delta != 0) {
                    doScroll(delta);
                }
                // A fling that reached the end of a non-cyclic wheel stops early.
                if (!scroller.isFinished() && !(scrollingOffset == 0 && atEdge(delta))) {
                    postOnAnimation(this);
                    return;
                }
                // Forcing the finish makes scroller.isFinished true, which onTouchEvent checks
                // before it justifies.
                scroller.forceFinished(true);
            }
            // Runs after a fling and again after each snap animation. The second call usually
            // finds no offset left and ends the scroll.
            justify();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling or snap where it is. The following up event then
                // justifies from that offset.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    removeCallbacks(scrollAnimation);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old Y minus the new Y, so it is negated to make the rows follow
                // the finger (positive offset moves them down).
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at 0, so the delta tracking must start there too.
                lastScrollY = 0;
                // The bounds are wide enough that the fling never hits them. Only its speed and
                // atEdge decide when it stops.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postOnAnimation(scrollAnimation);
                return true;
            }
        });
        // With long press enabled, a finger held still before dragging would stop GestureDetector
        // from reporting the drag.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The divider lines are 1dp wide, for example 3 px at density 3.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views cached from the old adapter may not suit the new one, so every slot starts empty.
        for (int i = 0; i < cachedViews.length; i++) {
            cachedViews[i] = null;
        }
        dataObserver.onChanged();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item at index. A cyclic wheel wraps an index out of range; a non-cyclic one
     * ignores it.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        // Dropping the offset puts the new item exactly on the centre row.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Listeners hear only real changes; setting the same index notifies nobody.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // A copy lets a listener add another listener from inside its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        // Drag events arrive many times per gesture, but listeners hear of the start only once
        // until finishScrolling resets the flag.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * True when a non-cyclic wheel cannot turn further in the direction of delta.
     */
    private boolean atEdge(int delta) {
        if (isCyclic) {
            return false;
        }
        // A positive delta moves the rows down toward earlier items, which is blocked at item 0. A
        // negative delta is blocked at the last item.
        return (delta > 0 && currentItem == 0) || (delta < 0 && currentItem == itemsCount() - 1);
    }

    /**
     * Moves the rows by delta pixels; every whole row passed changes the current item. A
     * non-cyclic wheel stops at its first and last items.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return;
        }
        scrollingOffset += delta;
        // Rows moved down show earlier items: +250 px with 100 px rows is two items back.
        int steps = scrollingOffset / height;
        // Integer division truncates toward zero, so the remaining offset stays between -height
        // and height: -250 gives steps -2 and a remainder of -50.
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            pos = Math.max(0, Math.min(pos, count - 1));
            // The count of steps is recomputed from the clamped position, so the offset keeps only
            // what was really moved. At item 1 with 100 px rows, an offset of 250 clamps to item
            // 0, steps becomes 1, and 150 px remain.
            steps = currentItem - pos;
        }
        scrollingOffset -= steps * height;
        // Offset past an end is thrown away, so a non-cyclic wheel cannot be pulled beyond its
        // first or last row.
        if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        changeCurrentItem(pos);
        invalidate();
    }

    /**
     * Turns the wheel to the nearest whole item, then reports the end of scrolling.
     */
    private void justify() {
        int height = getItemHeight();
        int delta;
        if (height == 0 || scrollingOffset == 0) {
            delta = 0;
        } else if (scrollingOffset > height / 2) {
            delta = height - scrollingOffset;
        } else if (scrollingOffset < -height / 2) {
            delta = -height - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        if (delta == 0) {
            finishScrolling();
            return;
        }
        // startScroll also starts at 0, so the delta tracking must match.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        postOnAnimation(scrollAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            // Consumes touches even when disabled or empty, so they do not reach views underneath.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over vertical drags meant for the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // During a fling the Scroller is not finished, because onFling has just started it on this
        // up event. The fling's runnable then justifies by itself when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (itemsCount() > 0) {
            // Item 0, measured without limits, sets the height of every row until itemHeight is
            // reset.
            View view = viewAdapter.getItem(0, null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        if (height <= 0) {
            // Used when there is no item or the measured height is 0: 40dp, or 120 px at density
            // 3.
            height = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int count = itemsCount();
        if (count > 0) {
            // The first and the last items stand for the widest texts, e.g. 1 and 12 for months.
            int[] samples = {0, count - 1};
            for (int index : samples) {
                View view = viewAdapter.getItem(index, null, null);
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemWidth = Math.max(itemWidth, view.getMeasuredWidth());
            }
        }
        int width = resolveSize(itemWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Asks for five rows plus padding, for example 500 px for 100 px rows, and lets the
        // parent's spec adjust it.
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int height = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (count == 0 || width <= 0) {
            return;
        }
        // Top of the centre row. In a 500 px view with 100 px rows it is 200, and the divider
        // lines are drawn there.
        int centerTop = (getHeight() - height) / 2;
        // half is 3, so i runs from -3 to 3. The rows at -3 and 3 are outside the view at rest and
        // come into sight while the offset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int slot = i + half;
            int index = currentItem + i;
            View view;
            if (isCyclic) {
                index = ((index % count) + count) % count;
                view = viewAdapter.getItem(index, cachedViews[slot], null);
            } else if (index < 0 || index >= count) {
                // Beyond the ends of a non-cyclic wheel the slots get blank views, which keep the
                // rows in place.
                view = viewAdapter.getEmptyItem(cachedViews[slot], null);
            } else {
                view = viewAdapter.getItem(index, cachedViews[slot], null);
            }
            cachedViews[slot] = view;
            if (view == null) {
                continue;
            }
            if (view.getLayoutParams() == null) {
                // Views drawn outside a parent still need params, e.g. for TextView.setText.
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            // Every row is forced to the content width and the row height, whatever the adapter
            // view asks for.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + i * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The divider lines span the full width of the view, padding included.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending fling or snap frame, so the runnable stops once the view has left the
        // window.
        removeCallbacks(scrollAnimation);
    }
}
