package com.quavimex.base.ui.cardstack

import android.view.View

/**
 * Events of a [CardStackLayoutManager]. Positions are adapter positions.
 */
interface CardStackListener {
    /** The top card is being dragged; ratio runs from 0 (resting) to 1 (at the swipe threshold). */
    fun onCardDragging(direction: Direction, ratio: Float)

    /** The card at position left the stack to direction. */
    fun onCardSwiped(direction: Direction, position: Int)

    /** The last swiped card came back on top. */
    fun onCardRewound()

    /** A drag ended short of the threshold and the card went back. */
    fun onCardCanceled()

    fun onCardAppeared(view: View?, position: Int)

    fun onCardDisappeared(view: View?, position: Int)
}
