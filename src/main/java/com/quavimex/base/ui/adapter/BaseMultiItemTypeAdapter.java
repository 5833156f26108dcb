/*
 * A RecyclerView adapter that draws each row through an ItemViewDelegate held in an
 * ItemViewDelegateManager. getItemViewType asks the manager which delegate accepts the item.
 * onCreateViewHolder inflates that delegate's layout and wires clicks, and onBindViewHolder hands
 * the item to the delegate. Rows and data are linked by getDataPosition, which subclasses override
 * to shift past rows of their own, so delegates, getItem and click listeners all see data indexes.
 * The list given is held, not copied.
 */
package com.quavimex.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavimex.base.ui.adapter.base.ItemViewDelegate;
import com.quavimex.base.ui.adapter.base.ItemViewDelegateManager;
import com.quavimex.base.ui.adapter.base.ViewHolder;
import com.quavimex.base.ui.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items drawn by ItemViewDelegates, one row per item. getItem is null past the data, so
 * a subclass may show more rows than items.
 */
public class BaseMultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mLayoutInflater;
    /**
     * Delegates by view type, filled through addItemViewDelegate before the adapter is used.
     */
    protected ItemViewDelegateManager<T> mItemViewDelegateManager = new ItemViewDelegateManager<>();
    protected OnItemClickListener mOnItemClickListener;

    public BaseMultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty one, so mDatas is non-null from here and after updateData.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    public BaseMultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        // Returns the adapter so registrations can be chained.
        return this;
    }

    public BaseMultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    /** The item at a data index, or null past the end. */
    public T getItem(int position) {
        // Negative indexes also give null, so rows a subclass puts before the data get null too.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public boolean isNullOrEmpty() {
        return mDatas == null || mDatas.isEmpty();
    }

    /** Shows this list (null is empty) and returns whether it holds any item. */
    public boolean updateData(List<T> data) {
        // The list itself is stored, so later changes to it show only after another notify.
        mDatas = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
        return !mDatas.isEmpty();
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** Rows of this view type report clicks to the OnItemClickListener. */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    /** Index into the data of the row at an adapter position. */
    protected int getDataPosition(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegate registered, every row gets RecyclerView's default type.
        if (mItemViewDelegateManager.getItemViewDelegateCount() == 0) {
            return super.getItemViewType(position);
        }
        int dataPosition = getDataPosition(position);
        // The item may be null for rows past the data, so isForViewType must accept null.
        return mItemViewDelegateManager.getItemViewType(getItem(dataPosition), dataPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Looked up by the type getItemViewType returned, so the inflated layout belongs to the
        // delegate that will bind the row.
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // setListener runs first, so onViewHolderCreated can replace the whole-row listeners.
        setListener(holder, viewType);
        onViewHolderCreated(holder, parent, holder.getConvertView());
        return holder;
    }

    /** Called once per created data row, after setListener: a click listener set here stands. */
    protected void onViewHolderCreated(ViewHolder holder, ViewGroup parent, View itemView) {
    }

    protected void setListener(final ViewHolder holder, int viewType) {
        // Rows of a disabled type get neither a click nor a long-click listener.
        if (!isEnabled(viewType)) {
            return;
        }
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, clickedPosition(holder));
            }
        });
        // With no listener, a long click returns false and is not consumed.
        holder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, clickedPosition(holder)));
    }

    private int clickedPosition(ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // NO_POSITION while the row is being removed or not yet laid out. It is passed on
        // unshifted, since getDataPosition would turn it into another number.
        return position == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : getDataPosition(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int dataPosition = getDataPosition(position);
        // The delegate is found again by item and position, scanning in the same order as
        // getItemViewType.
        mItemViewDelegateManager.convert(holder, getItem(dataPosition), dataPosition);
    }
}
