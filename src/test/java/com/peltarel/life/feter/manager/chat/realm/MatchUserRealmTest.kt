/*
 * Exercises MatchUser storage through Realm. Each test points the default configuration at a
 * freshly named store, writes users built from JSON, and reads them back through queries and a
 * change listener. The tests cover four things: upsert by usrId, profile conversion of a deleted
 * object, and rollback of nested transaction calls when the outer block throws. The fourth is
 * reopening a schema-1 store at schema 2 with Version2RealmMigration.
 */
package com.peltarel.life.feter.manager.chat.realm

import com.peltarel.life.feter.manager.chat.realm.migration.Version2RealmMigration
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import io.realm.kotlin.where
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** MatchUser, the Realm extension functions and the migration, run on the Realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatchUserRealmTest {
    /**
     * A random name gives every test instance its own store file, so rows written by one test do
     * not appear in another's queries.
     */
    private val name = "test-${UUID.randomUUID()}"

    @Before fun setUp() {
        Realm.init(RuntimeEnvironment.getApplication())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(name).schemaVersion(2).build())
    }

    /**
     * Users go through createMatchUserFromJson, so usrId, username ("u-" plus the id) and age come
     * from the same parsing the app uses.
     */
    private fun user(id: String, age: Int) =
        MatchUser.createMatchUserFromJson(JSONObject().put("usr_id", id).put("username", "u-$id").put("age", age))

    @Test fun matchUsersAreUpsertedByUsrIdAndListenersHearTheInsert() {
        val realm = Realm.getDefaultInstance()
        val all = realm.where<MatchUser>().findAll()
        val inserted = mutableListOf<Int>()
        // Only insertion ranges are recorded. Rewriting an existing usrId adds no range, so the
        // expected list [0, 1] means ann from the first write and bob from the second.
        all.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<MatchUser>> { _, changes ->
            changes.insertionRanges.forEach { inserted.add(it.startIndex) }
        })

        Realm.getDefaultInstance().transaction { it.copyToRealmOrUpdate(user("ann", 20)) }
        // ann is written a second time with age 21. The assertions expect one ann row carrying the
        // newer age, so rows are matched by usrId.
        Realm.getDefaultInstance().transaction { it.insertOrUpdate(user("ann", 21)); it.insertOrUpdate(user("bob", 30)) }

        assertEquals(listOf(0, 1), inserted)
        assertEquals(listOf("ann" to 21, "bob" to 30), all.map { it.usrId to it.age })
        assertEquals("u-bob", realm.where<MatchUser>().equalTo("usrId", "bob").findFirst()!!.converProfile()!!.username)
    }

    @Test fun aDeletedMatchUserGivesNoProfile() {
        val realm = Realm.getDefaultInstance()
        realm.transactionManaged { it.copyToRealmOrUpdate(user("ann", 20)) }
        val stored = realm.where<MatchUser>().findFirst()!!
        // stored was read before the delete and is no longer valid afterwards. converProfile is
        // expected to return null for it rather than throw.
        realm.transactionManaged { stored.deleteFromRealm() }

        assertNull(stored.converProfile())
        assertEquals(0L, realm.where<MatchUser>().count())
    }

    @Test fun aNestedTransactionRunsInsideTheOuterOneAndAFailureRollsBothBack() {
        val outer = Realm.getDefaultInstance()
        try {
            outer.transaction { realm ->
                realm.copyToRealmOrUpdate(user("ann", 20))
                // A second default instance opens a transaction while the outer one is still
                // running. The count of 2, read through the outer realm, shows the inner write
                // joined the outer transaction.
                Realm.getDefaultInstance().transaction { it.copyToRealmOrUpdate(user("bob", 30)) }
                assertEquals(2L, realm.where<MatchUser>().count())
                // Throwing from the outer block must cancel both writes, which the count of 0
                // below confirms.
                throw IllegalStateException("boom")
            }
        } catch (e: IllegalStateException) {
            assertEquals("boom", e.message)
        }
        assertEquals(0L, Realm.getDefaultInstance().where<MatchUser>().count())
        // transaction closes the Realm it ran on
        assertTrue(runCatching { outer.where<MatchUser>() }.isFailure)
    }

    @Test fun theVersion2MigrationKeepsAVersion1StoresData() {
        val old = "test-${UUID.randomUUID()}"
        // A separate store is created at schema version 1 and given one user before it is reopened
        // at version 2.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(old).schemaVersion(1).build())
        Realm.getDefaultInstance().transaction { it.copyToRealmOrUpdate(user("ann", 20)) }

        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name(old).schemaVersion(2)
            .migration(Version2RealmMigration()).deleteRealmIfMigrationNeeded().build())

        // If the version-1 row were not carried over, findFirst would return null and this line
        // would fail.
        assertEquals(20, Realm.getDefaultInstance().where<MatchUser>().findFirst()!!.age)
    }
}
