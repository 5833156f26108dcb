/*
 * Holds one page's title, image resource id and changeable description text.
 */
package com.peltarel.life.feter.business.plus.model

data class PlusPageModel(val title: String, val imgId: Int, var desc: String)
