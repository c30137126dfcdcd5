package com.bridaro.cps.shoping.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ClassifyEntity;

import java.util.List;

/**
 * Left-hand category menu of the classify screen (a ListView). The selected entry is shown on a
 * white background in bold red with a marker on its left; the others are grey. The first entry
 * starts selected.
 */
public class ClassifyMenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<ClassifyEntity> list;
    private int selectItem = 0;

    public ClassifyMenuAdapter(Context context, List<ClassifyEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Marks the entry at position as selected; the caller refreshes the list afterwards.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classify_menu_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_menu_name);
            holder.indicator = convertView.findViewById(R.id.view_menu_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        boolean selected = position == selectItem;
        convertView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
        holder.tvName.setTextColor(selected ? 0xFFF91D46 : 0xFF333333);
        holder.tvName.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        holder.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        View indicator;
    }
}
