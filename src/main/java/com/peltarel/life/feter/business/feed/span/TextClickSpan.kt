/*
 * Base for clickable text spans. It resolves the given color resources to a normal and a pressed
 * text color, sets both background colors to 0, and leaves onSpanClick to subclasses.
 */
package com.peltarel.life.feter.business.feed.span

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.peltarel.life.feter.R
import com.qmuiteam.qmui.span.QMUITouchableSpan

abstract class TextClickSpan(
    context: Context,
    @ColorRes normal: Int = R.color.color_textcolor_span_normal,
    @ColorRes pressed: Int = R.color.color_textcolor_span_pressed
) : QMUITouchableSpan(
    ContextCompat.getColor(context, normal) /*正常状态下的文字颜色*/,
    ContextCompat.getColor(context, pressed) /*按下状态下的文字颜色*/,
    0 /*正常状态下的背景色*/,
    0 /*按下状态下的背景色*/
)
