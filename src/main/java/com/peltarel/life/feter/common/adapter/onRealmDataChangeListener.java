package com.peltarel.life.feter.common.adapter;

import io.realm.OrderedCollectionChangeSet;

/**
 * Hears each change of the Realm collection a RealmMultiltemTypeAadapter shows. Return true when the
 * change was fully handled; false lets the adapter refresh its rows itself.
 */
public interface onRealmDataChangeListener {
    boolean onChange(Object data, OrderedCollectionChangeSet changeSet);
}
