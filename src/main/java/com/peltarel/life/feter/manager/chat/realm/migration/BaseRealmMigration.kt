package com.peltarel.life.feter.manager.chat.realm.migration

import io.realm.DynamicRealm
import io.realm.RealmMigration

abstract class BaseRealmMigration : RealmMigration {
    /**
     * Drops newVersion so that subclasses decide on oldVersion alone. The default body leaves the
     * schema unchanged.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        migrate(realm, oldVersion)
    }

    /**
     * @param realm DynamicRealm being migrated
     * @param oldVersion old version number of database
     */
    open fun migrate(realm: DynamicRealm, oldVersion: Long) {}
}
