/*
 * Adds fixed rows around the delegate rows of BaseMultiItemTypeAdapter, plus a paging row after
 * them. Header, footer and empty rows are each one shared container that callers fill with views.
 * A row exists only while its container has children, or, for the empty row, while the data is
 * empty. getItemCount and getItemViewType work out the layout from these counts on each call, and
 * getDataPosition subtracts the header row so inherited code sees data indexes. The load-more row
 * calls the listener when bound in its default state, then waits for loadMoreComplete,
 * loadMoreFail or loadMoreEnd.
 */
package com.quavimex.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavimex.base.R;
import com.quavimex.base.ui.adapter.base.ViewHolder;
import com.quavimex.base.ui.adapter.listener.OnLoadMoreListener;

import java.util.List;

/**
 * BaseMultiItemTypeAdapter with, in this order: a header row (all header views stacked), the data
 * rows or the empty view while there is no data, a footer row, and a load-more row that asks the
 * OnLoadMoreListener for the next page when it is shown. Positions given to delegates, click
 * listeners and getItem are data indexes.
 */
public class MultiItemTypeAdapter<T> extends BaseMultiItemTypeAdapter<T> {
    /**
     * View types of the fixed rows, kept apart from the 0, 1, 2… that
     * ItemViewDelegateManager.addDelegate assigns.
     */
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int TYPE_FOOTER = 0x10000333;
    private static final int TYPE_EMPTY = 0x10000555;

    /**
     * DEFAULT loads on the next bind. LOADING waits for the listener's result, FAIL waits for a
     * tap, and END shows the end text or hides the row.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadMoreEndGone;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    /**
     * Set only while attached, so startLoadMore can post the callback.
     */
    private RecyclerView mRecyclerView;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    // ---- header, footer, empty view ----

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout();
        }
        int count = mHeaderLayout.getChildCount();
        // An index outside 0..count, such as the −1 above, appends.
        mHeaderLayout.addView(header, index < 0 || index > count ? count : index);
        // Only the first header adds row 0. Later ones grow the existing row.
        if (count == 0) {
            notifyItemInserted(0);
        }
    }

    public void removeHeaderView(View header) {
        // Views that are not in the header row are ignored.
        if (mHeaderLayout == null || header.getParent() != mHeaderLayout) {
            return;
        }
        mHeaderLayout.removeView(header);
        // Removing the last header removes row 0.
        if (mHeaderLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout();
        }
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            // With a header row and three items, the footer row is inserted at 4.
            notifyItemInserted(getHeadersCount() + getBodyCount());
        }
    }

    /** Shown in place of the data rows while there is no data. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(mContext);
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Holds one empty view at a time, so a new one replaces the old.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        // The empty row may take the place of the counted body rows, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    private LinearLayout newRowLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int getHeadersCount() {
        // Many header views still make one row, so this is 0 or 1.
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFootersCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyShown() {
        // With no empty view set, empty data shows no body row at all.
        return mEmptyLayout != null && mDatas.isEmpty();
    }

    private int getBodyCount() {
        return isEmptyShown() ? 1 : mDatas.size();
    }

    // ---- load more ----

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        // Records whether the row showed before the change, so notifyLoadMoreChanged can tell
        // insert, remove and rebind apart.
        boolean shown = isLoadMoreShown();
        mLoadMoreEnable = enable;
        notifyLoadMoreChanged(shown);
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /** The page asked for has arrived; the next one is asked for when the row shows again. */
    public void loadMoreComplete() {
        // Back in DEFAULT, the next bind of the row calls onLoadMore for the next page.
        setLoadMoreStatus(STATUS_DEFAULT, false);
    }

    /** There is no next page: the row says so, or is removed when gone is true. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(STATUS_END, gone);
    }

    /** The page failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        boolean shown = isLoadMoreShown();
        mLoadMoreStatus = status;
        mLoadMoreEndGone = endGone;
        notifyLoadMoreChanged(shown);
    }

    private boolean isLoadMoreShown() {
        // Hidden while the data is empty, while there is no listener, or after loadMoreEnd(true).
        return mLoadMoreEnable && mOnLoadMoreListener != null && !mDatas.isEmpty()
                && !(mLoadMoreStatus == STATUS_END && mLoadMoreEndGone);
    }

    private void notifyLoadMoreChanged(boolean wasShown) {
        // The row follows header, body and footer. With a header, three items and a footer, it is
        // row 5.
        int position = getHeadersCount() + getBodyCount() + getFootersCount();
        boolean shown = isLoadMoreShown();
        // If the row is still shown it is rebound for its new text. If it was just hidden it is
        // removed, and if newly shown it is inserted.
        if (wasShown && shown) {
            notifyItemChanged(position);
        } else if (wasShown) {
            notifyItemRemoved(position);
        } else if (shown) {
            notifyItemInserted(position);
        }
    }

    private void startLoadMore() {
        // Set before calling out, so binds of the row during the load do not call onLoadMore
        // again.
        mLoadMoreStatus = STATUS_LOADING;
        final OnLoadMoreListener listener = mOnLoadMoreListener;
        if (mRecyclerView != null) {
            // not from inside a layout pass, where the listener's data changes can't be notified
            mRecyclerView.post(listener::onLoadMore);
        } else {
            // When not attached, the listener is called at once.
            listener.onLoadMore();
        }
    }

    private void bindLoadMore(ViewHolder holder) {
        // Binding the row in DEFAULT starts a load. The status is then LOADING, so the progress
        // view shows.
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            startLoadMore();
        }
        holder.setVisible(R.id.load_more_progress, mLoadMoreStatus == STATUS_LOADING);
        // FAIL and END have their own text. Every other state shows the loading text.
        int text = mLoadMoreStatus == STATUS_FAIL ? R.string.load_more_fail
                : mLoadMoreStatus == STATUS_END ? R.string.load_more_end : R.string.load_more_loading;
        ((TextView) holder.getView(R.id.load_more_text)).setText(text);
    }

    // ---- adapter ----

    @Override
    protected int getDataPosition(int adapterPosition) {
        // With one header row, adapter row 1 is data index 0 and the header gets −1.
        return adapterPosition - getHeadersCount();
    }

    @Override
    public int getItemCount() {
        // A header, three items, a footer and load-more give 6 rows.
        return getHeadersCount() + getBodyCount() + getFootersCount() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // p counts rows after the header row.
        int p = position - getHeadersCount();
        if (p < 0) {
            return TYPE_HEADER;
        }
        if (isEmptyShown()) {
            if (p == 0) {
                return TYPE_EMPTY;
            }
            // Skips the empty row, so p now counts from the footer.
            p--;
        } else if (p < mDatas.size()) {
            // Uses the adapter position, since super subtracts the header row through
            // getDataPosition.
            return super.getItemViewType(position);
        } else {
            // Past the data, p counts from the footer.
            p -= mDatas.size();
        }
        if (p < getFootersCount()) {
            return TYPE_FOOTER;
        }
        // The load-more row comes right after the footer row, if there is one.
        if (p == getFootersCount() && isLoadMoreShown()) {
            return TYPE_LOAD_MORE;
        }
        // rows a subclass shows past the data
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The same container serves every header holder. detached takes it out of any
                // earlier row first, since a view can have only one parent.
                return ViewHolder.createViewHolder(mContext, detached(mHeaderLayout));
            case TYPE_FOOTER:
                return ViewHolder.createViewHolder(mContext, detached(mFooterLayout));
            case TYPE_EMPTY:
                return ViewHolder.createViewHolder(mContext, detached(mEmptyLayout));
            case TYPE_LOAD_MORE:
                final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, R.layout.layout_load_more);
                // Tapping the row retries only after a failure.
                holder.getConvertView().setOnClickListener(v -> {
                    if (mLoadMoreStatus == STATUS_FAIL) {
                        startLoadMore();
                        // Rebinds the row. The status is already LOADING, so the bind shows
                        // progress and starts no second load.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                return holder;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Dispatches by the holder's type. Header, footer and empty rows hold the caller's views
        // and have nothing to bind.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
            case TYPE_EMPTY:
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore(holder);
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }
}
