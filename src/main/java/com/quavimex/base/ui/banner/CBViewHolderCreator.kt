package com.quavimex.base.ui.banner

/**
 * Makes a new [Holder] for each banner page.
 */
abstract class CBViewHolderCreator<H> {
    abstract fun createHolder(): H
}
