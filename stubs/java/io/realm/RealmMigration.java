// Stand-in for Realm Java's io.realm.RealmMigration: run by the in-memory store when a configuration
// with a higher schemaVersion opens a store that was made with a lower one.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
