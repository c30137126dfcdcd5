/*
 * RecyclerView version of the list adapter. getItemViewType gives each position the index of its
 * first accepting binder, and onCreateViewHolder inflates that binder's layout. onBindViewHolder
 * finds the binder again by type and passes it the holder and the item. Any data change refreshes
 * the whole list.
 */
package cn.alnotia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class QUIRecyclerAdapter extends RecyclerView.Adapter<QUIRecyclerHolder> {

    private RecyclerData mDatas;
    private Context mCtx;
    private QUIBinderAttacher mAttacher;

    public QUIRecyclerAdapter(Context context) {
        mCtx = context;
        mDatas = new RecyclerData();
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
        return mAttacher.getBinderType(position, mDatas.getData(position));
    }

    @Override
    public QUIRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the binder index from getItemViewType; -1 resolves to the fallback binder's
        // layout.
        return new QUIRecyclerHolder(LayoutInflater.from(mCtx).inflate(
                mAttacher.findBinder(viewType).getBinderContentView(), parent, false));
    }

    @Override
    public void onBindViewHolder(QUIRecyclerHolder holder, int position) {
        // Runs the accept search again for the position, so the binder that binds is the one whose
        // layout was inflated.
        QUIAdapterBinder binder = mAttacher.findBinder(getItemViewType(position));
        binder.bindDataToView(mCtx, holder, position, mDatas.getData(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.getDataCount();
    }

    private class RecyclerData extends QUIAdapterData {
        @Override
        void notifyDataChange(int startPosition, int endPosition) {
            // The reported range is ignored; every item is rebound.
            QUIRecyclerAdapter.this.notifyDataSetChanged();
        }
    }

}
