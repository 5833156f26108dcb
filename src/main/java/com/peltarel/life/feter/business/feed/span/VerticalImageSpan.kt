/*
 * Image span that loads a drawable resource and sizes it before handing it to QMUIMarginImageSpan,
 * together with a fixed vertical setting and margin values.
 */
package com.peltarel.life.feter.business.feed.span

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.span.QMUIMarginImageSpan
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class VerticalImageSpan(context: Context, @DrawableRes drawable: Int) :
        QMUIMarginImageSpan(
                ContextCompat.getDrawable(context, drawable)?.also {
                    /**
                     * Bounds are set to the intrinsic size because an unbounded drawable has zero
                     * size in the span; a resource that cannot be loaded passes null instead.
                     */
                    it.setBounds(
                            0,
                            0,
                            it.intrinsicWidth,
                            it.intrinsicHeight
                    )
                },
                // align to middle
                -100,
                0,
                QMUIDisplayHelper.dp2px(
                        context,
                        5
                )
        )
