package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.model.entity.DayShareEntity;

import java.util.List;

/**
 * Picture grid of a share post, laid out like a friends-circle post: one picture shows large (two
 * thirds of the width), four pictures form a 2 x 2 grid, any other count fills rows of three.
 * At most nine pictures are shown.
 */
public class FriendsCircleImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int spacing;
    private int columns = 3;

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    /**
     * Shows the pictures of the given sub-items; null or empty hides the grid. Image views are
     * reused between calls, as rows of a list are recycled.
     */
    public void setImageUrls(List<DayShareEntity.DatasBean.SubListBean> list) {
        int count = list == null ? 0 : Math.min(list.size(), MAX_COUNT);
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        columns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        while (getChildCount() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            Glide.with(getContext()).load(list.get(i).getImageUrl()).centerCrop().into(imageView);
        }
        requestLayout();
    }

    /**
     * Edge of one cell: a third of the width, or two thirds for a single picture.
     */
    private int cellSize(int width) {
        int third = (width - spacing * 2) / 3;
        return columns == 1 ? third * 2 + spacing : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int cell = cellSize(contentWidth);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cell + spacing);
            int top = getPaddingTop() + row * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
