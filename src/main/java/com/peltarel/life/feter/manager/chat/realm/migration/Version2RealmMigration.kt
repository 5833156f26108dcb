/*
 * Upgrades realms older than version 2 by making sure a MatchUser class exists with the Int fields
 * distance and age.
 */
package com.peltarel.life.feter.manager.chat.realm.migration

import io.realm.DynamicRealm

class Version2RealmMigration : BaseRealmMigration() {

    override fun migrate(realm: DynamicRealm, oldVersion: Long) {
        if (oldVersion >= 2L) return
        // DynamicRealm exposes an editable schema
        val schema = realm.schema

        val matchUserSchema = schema.get("MatchUser") ?: schema.create("MatchUser")
        // Each field is added only when it is absent, so a schema that already has it is left
        // unchanged.
        if (!matchUserSchema.hasField("distance")) {
            matchUserSchema.addField("distance", Int::class.java)
        }
        if (!matchUserSchema.hasField("age")) {
            matchUserSchema.addField("age", Int::class.java)
        }
    }
}
