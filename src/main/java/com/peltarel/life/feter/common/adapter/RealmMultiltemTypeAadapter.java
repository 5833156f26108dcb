package com.peltarel.life.feter.common.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavimex.base.ui.adapter.MultiItemTypeAdapter;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * MultiItemTypeAdapter (delegates, header views, item clicks) over a live Realm collection. With
 * autoUpdate it follows the collection's changes while attached to a RecyclerView: each change goes
 * to the onRealmDataChangeListener first, and unless that handled it the rows are refreshed.
 * Only RealmResults can be observed; an unmanaged RealmList is shown as it is.
 */
public class RealmMultiltemTypeAadapter<T> extends MultiItemTypeAdapter<T> {
    private final OrderedRealmCollection<T> mRealmData;
    private final boolean mAutoUpdate;
    private onRealmDataChangeListener mOnRealmDataChangeListener;

    private final OrderedRealmCollectionChangeListener<RealmResults<T>> mChangeListener =
            new OrderedRealmCollectionChangeListener<RealmResults<T>>() {
                @Override
                public void onChange(RealmResults<T> data, OrderedCollectionChangeSet changeSet) {
                    if (mOnRealmDataChangeListener == null || !mOnRealmDataChangeListener.onChange(data, changeSet)) {
                        notifyDataSetChanged();
                    }
                }
            };

    public RealmMultiltemTypeAadapter(Context context, OrderedRealmCollection<T> data, boolean autoUpdate) {
        super(context, data);
        mRealmData = data;
        mAutoUpdate = autoUpdate;
    }

    public void setOnRealmDataChangeListener(onRealmDataChangeListener listener) {
        mOnRealmDataChangeListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mAutoUpdate && mRealmData instanceof RealmResults) {
            ((RealmResults<T>) mRealmData).addChangeListener(mChangeListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mAutoUpdate && mRealmData instanceof RealmResults) {
            ((RealmResults<T>) mRealmData).removeChangeListener(mChangeListener);
        }
    }
}
