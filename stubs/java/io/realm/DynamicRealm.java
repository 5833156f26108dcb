// Stand-in for Realm Java's io.realm.DynamicRealm: what a RealmMigration gets; gives the store's
// editable schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
