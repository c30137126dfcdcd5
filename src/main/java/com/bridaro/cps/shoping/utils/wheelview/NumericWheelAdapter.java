/*
 * Serves WheelView with the numbers minValue to maxValue, where the item at index i is minValue +
 * i. getItem reuses the TextView a wheel slot cached, or makes one, and applies the current colour
 * and size to it. Each setter calls notifyChanged, so a registered WheelView drops its measured
 * row height, re-measures and redraws.
 */
package com.bridaro.cps.shoping.utils.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items for the numbers minValue to maxValue, each shown as text in format (e.g. "%02d"
 * shows 3 as "03") followed by the label.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final List<DataSetObserver> observers = new ArrayList<>();
    /**
     * Appended to every item text; "" means no label.
     */
    private String label = "";
    private int textColor = Color.BLACK;
    private int textSize = 18;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        notifyChanged();
    }

    /**
     * Accepts a colour value or a colour resource id (R.color.*).
     */
    public void setTextColor(int color) {
        // A value whose top byte is 0x7f, the package id of the app's own resources, is looked up
        // as a colour resource. Any other value, such as 0xFF333333, is used as the colour itself.
        if ((color >>> 24) == 0x7f) {
            this.textColor = ContextCompat.getColor(context, color);
        } else {
            this.textColor = color;
        }
        notifyChanged();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyChanged();
    }

    public String getItemText(int index) {
        // Out-of-range indexes give null, which getItem sets as the text and so shows an empty
        // row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With minValue 1, format "%02d" and label " h", index 2 gives value 3 and the text "03
        // h". String.format follows the default locale.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so 0 to 59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A cached view is reused only if it is a TextView; otherwise a new one is made.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        view.setText(getItemText(index));
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // Only the text is cleared, so a reused view keeps its colour, size and padding.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        view.setText("");
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An 8dp padding in pixels, for example 24 px at density 3. It adds to the height
        // WheelView measures for a row.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 8);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    private void notifyChanged() {
        // Walking over a copy lets an observer unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
