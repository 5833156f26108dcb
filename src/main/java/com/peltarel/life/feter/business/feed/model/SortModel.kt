/*
 * Holds a user's display data; letter, isLetter and isSelected are mutable, and every field has a
 * default value.
 */
package com.peltarel.life.feter.business.feed.model

data class SortModel(
    val userId: String = "",
    val userName: String = "",
    val userAge: Int = 0,
    val distance: Int = 0,
    val photo: String = "",
    var letter: String = "",
    var isLetter: Boolean = false,
    var isSelected: Boolean = false
)
