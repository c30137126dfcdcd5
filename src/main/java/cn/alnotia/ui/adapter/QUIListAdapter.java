/*
 * Backs a ListView-style AdapterView with a QUIAdapterData list and a QUIBinderAttacher. For each
 * position the item picks its binder, and that binder's layout is inflated only when no recycled
 * view is given. The binder then fills the row through a ListHolder kept as the view's tag. Any
 * data change refreshes the whole list.
 */
package cn.alnotia.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class QUIListAdapter extends BaseAdapter {

    private ListData mDatas;
    private Context mCtx;
    private QUIBinderAttacher mAttacher;

    public QUIListAdapter(Context context) {
        mDatas = new ListData();
        mCtx = context;
        mAttacher = new QUIBinderAttacher();
    }

    public QUIAdapterData getAdapterDatas() {
        return mDatas;
    }

    public QUIBinderAttacher getAdapterAttacher() {
        return mAttacher;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the index of the accepting binder, or -1 when none accepts the item.
        return mAttacher.getBinderType(position, mDatas.getData(position));
    }

    @Override
    public int getViewTypeCount() {
        return mAttacher.getBinderCount();
    }

    @Override
    public int getCount() {
        return mDatas.getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object data = getItem(position);
        QUIAdapterBinder binder = mAttacher.findBinder(position, data);

        // A recycled convertView is reused as is; the binder's layout is inflated only when there
        // is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(
                    binder.getBinderContentView(), parent, false);
        }

        // The holder is created once per row view and sets itself as the tag in its constructor,
        // so later calls find it here.
        ListHolder vholder = (ListHolder) convertView.getTag();
        if (vholder == null) {
            vholder = new ListHolder(convertView);
        }

        binder.bindDataToView(mCtx, vholder, position, data);
        return convertView;
    }

    private class ListHolder implements QUIAdapterHolder {

        private View itemView;
        private SparseArray<View> itemCache;

        public ListHolder(View itemView) {
            this.itemView = itemView;
            this.itemCache = new SparseArray<>(5);
            itemView.setTag(this);
        }

        @Override
        public View getItemView() {
            return itemView;
        }

        @Override
        public <T extends View> T findView(int vId) {
            // Results are cached per id, so findViewById runs once per id and row. A null result
            // is stored as null and is looked up again on the next call.
            View view = itemCache.get(vId);
            if (view == null) {
                view = itemView.findViewById(vId);
                itemCache.put(vId, view);
            }
            return (T) view;
        }
    }

    private class ListData extends QUIAdapterData {
        @Override
        void notifyDataChange(int startPosition, int endPosition) {
            // The reported range is ignored; the whole list is refreshed.
            QUIListAdapter.this.notifyDataSetChanged();
        }
    }

}
