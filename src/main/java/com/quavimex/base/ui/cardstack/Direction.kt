package com.quavimex.base.ui.cardstack

/**
 * The side a card leaves the stack to.
 */
enum class Direction {
    Left, Right, Top, Bottom
}
