// Stand-in for Realm Java's io.realm.RealmResults: the live result of a RealmQuery. It re-runs its
// query whenever the store changed (and on every read inside a write transaction); iterating walks a
// snapshot, so rows may be deleted while iterating. Change listeners hear about each commit that
// changed the rows or their fields.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    List<E> rows() {
        Store store = query.store;
        if (rows == null || store.inTransaction() || rowsVersion != store.version) {
            rows = query.evaluate();
            rowsVersion = store.version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /** Deletes every row from the store; true if there was any. */
    public boolean deleteAllFromRealm() {
        query.store.checkTransaction();
        List<E> doomed = new ArrayList<>(rows());
        for (E row : doomed) {
            RealmObject o = (RealmObject) row;
            if (o.isValid()) o.deleteFromRealm();
        }
        return !doomed.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        query.store.addListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        query.store.removeListener(this, listener);
    }
}
