package com.quavimex.base.photo.filter

import android.content.Context
import com.quavimex.base.photo.MimeType
import com.quavimex.base.photo.internal.entity.IncapableCause
import com.quavimex.base.photo.internal.entity.Item

/** Rejects items that may not be selected; applies only to the types in [constraintTypes]. */
abstract class Filter {
    abstract fun constraintTypes(): Set<MimeType>

    /** Null when the item may be selected, else why not. */
    abstract fun filter(context: Context, item: Item): IncapableCause?

    open fun needFiltering(context: Context, item: Item): Boolean =
        constraintTypes().any { it.mimeTypeName == item.mimeType }
}
