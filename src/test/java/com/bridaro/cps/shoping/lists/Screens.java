package com.bridaro.cps.shoping.lists;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridaro.cps.shoping.Host;

import java.util.ArrayList;
import java.util.List;

/** Reads and taps what the goods-list screens show, as a user would see and touch it. */
final class Screens {

    private Screens() {
    }

    /** The texts of the shown TextViews with this id under root, in screen order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The shown TextView under root whose text is exactly {@code text}. */
    static TextView shown(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no \"" + text + "\" on the screen", found);
        return found;
    }

    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The text of the view {@code textId} in each row of the list, in order, as the user sees it
     * scrolling down (rows without that view, such as the load-more row, are left out).
     */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View text = holder == null ? null : holder.itemView.findViewById(textId);
            if (text instanceof TextView && text.getVisibility() == View.VISIBLE) {
                out.add(((TextView) text).getText().toString().trim());
            }
        }
        list.scrollToPosition(0);
        Host.settle();
        return out;
    }

    /** Taps the row of the list that shows {@code view}. */
    static void tapRow(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Host.settle();
    }

    /** The view of row {@code position}, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    /** Taps a row of a list by its position (the list lays it out first). */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        Host.settle();
    }
}
