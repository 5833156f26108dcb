// Stand-in for Realm Java's io.realm.OrderedRealmCollection: the list type RealmResults and
// RealmList share (adapters take it).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
