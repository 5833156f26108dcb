/*
 * An adapter for lists with one row layout. The constructor registers a delegate that accepts
 * every item and passes binding to the subclass's convert. The add and remove methods change
 * mDatas in place. They turn data indexes into adapter rows by subtracting getDataPosition(0),
 * which is minus the header row count.
 */
package com.quavimex.base.ui.adapter;

import android.content.Context;

import com.quavimex.base.ui.adapter.base.ItemViewDelegate;
import com.quavimex.base.ui.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A MultiItemTypeAdapter with one row layout for every item.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // Registered first, so it gets view type 0. Since it accepts every item, delegates with
        // higher types are never reached.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /** Shows this list (null is empty) in place of the current one. */
    public void setNewData(List<T> data) {
        mDatas = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        boolean wasEmpty = mDatas.isEmpty();
        int start = mDatas.size();
        // mDatas must be mutable. A list passed in earlier is changed in place.
        mDatas.addAll(data);
        notifyAdded(wasEmpty, start, data.size());
    }

    public void addData(int position, T data) {
        boolean wasEmpty = mDatas.isEmpty();
        // Throws IndexOutOfBoundsException for a position outside 0..size, as List.add does.
        mDatas.add(position, data);
        notifyAdded(wasEmpty, position, 1);
    }

    /**
     * With one header and three items, appending two gives start 3 and getDataPosition(0) = −1, so
     * rows 4 and 5 are inserted.
     */
    private void notifyAdded(boolean wasEmpty, int dataPosition, int count) {
        if (wasEmpty) {
            // the empty view (if any) and the load-more row change too
            notifyDataSetChanged();
        } else {
            // getDataPosition(0) is minus the header row count
            notifyItemRangeInserted(dataPosition - getDataPosition(0), count);
        }
    }

    public void remove(int position) {
        mDatas.remove(position);
        // When the last item goes, the empty view and load-more row change as well, so the whole
        // list is refreshed.
        if (mDatas.isEmpty()) {
            notifyDataSetChanged();
        } else {
            // With one header row, data index 2 is adapter row 3.
            notifyItemRemoved(position - getDataPosition(0));
        }
    }
}
