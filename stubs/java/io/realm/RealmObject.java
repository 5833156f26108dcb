// Stand-in for Realm Java's io.realm.RealmObject: base class of the stored models. An object is
// "managed" once the in-memory store (see Store) holds it; deleteFromRealm removes it.
package io.realm;

public abstract class RealmObject {
    // transient: kept out of Gson and out of the store's own field copies
    transient Store store;
    transient boolean deleted;

    /** False once the object was deleted from its store; an unmanaged object is always valid. */
    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not managed by a Realm");
        }
        if (deleted) {
            throw new IllegalStateException("This object was already deleted");
        }
        store.delete(this);
    }
}
