// Stand-in for Realm Java's io.realm.RealmList. No model of this app holds a RealmList, so every
// RealmList here is an unmanaged plain list, and like Realm's unmanaged lists it cannot be observed.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        throw new IllegalStateException("Only a managed RealmList can be observed");
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        throw new IllegalStateException("Only a managed RealmList can be observed");
    }
}
