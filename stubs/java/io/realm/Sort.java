// Stand-in for Realm Java's io.realm.Sort, used by RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
