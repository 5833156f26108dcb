package com.peltarel.life.feter.business.account.delete.model

/**
 * Ids must be unique within a list, because equality and selection rely on them alone.
 */
data class DeleteModel(
    val id: Int,
    val reason: String
) {

    // Models are equal when their ids match, regardless of the reason text
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteModel) return false
        return id == other.id
    }
}
