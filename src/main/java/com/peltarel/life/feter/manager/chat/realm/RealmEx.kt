/*
 * Both helpers run an action in a write transaction, joining one that is already open instead of
 * starting a nested one.
 */
package com.peltarel.life.feter.manager.chat.realm

import io.realm.Realm

fun Realm.transaction(action: (Realm) -> Unit) {
    // use closes this Realm once the action finishes or throws, so callers must not use the
    // instance afterward; transactionManaged leaves it open.
    this.use {
        if (!this.isInTransaction) {
            this.executeTransaction {
                action.invoke(this)
            }
        } else {
            action.invoke(this)
        }
    }
}

fun Realm.transactionManaged(action: (Realm) -> Unit) {
    if (!this.isInTransaction) {
        this.executeTransaction {
            action.invoke(this)
        }
    } else {
        action.invoke(this)
    }
}
