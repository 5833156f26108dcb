package com.quavimex.base.ui.drawee

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs a mutable bitmap in place: each iteration replaces every pixel with the mean of the
 * (2 * radius + 1) pixels around it, first along the rows, then along the columns.
 */
fun boxBlur(bitmap: Bitmap, radius: Int, iterations: Int) {
    if (radius < 1 || iterations < 1) return
    val w = bitmap.width
    val h = bitmap.height
    val pixels = IntArray(w * h)
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
    val line = IntArray(max(w, h))
    repeat(iterations) {
        for (y in 0 until h) blurLine(pixels, y * w, 1, w, radius, line)
        for (x in 0 until w) blurLine(pixels, x, w, h, radius, line)
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
}

/** Blurs the n pixels at start, start + step, ...; pixels past the ends repeat the edge one. */
private fun blurLine(p: IntArray, start: Int, step: Int, n: Int, r: Int, out: IntArray) {
    var a = 0
    var red = 0
    var g = 0
    var b = 0
    for (k in -r..r) {
        val c = p[start + k.coerceIn(0, n - 1) * step]
        a += c ushr 24; red += c shr 16 and 0xFF; g += c shr 8 and 0xFF; b += c and 0xFF
    }
    val div = 2 * r + 1
    for (i in 0 until n) {
        out[i] = (a / div shl 24) or (red / div shl 16) or (g / div shl 8) or (b / div)
        val add = p[start + min(i + r + 1, n - 1) * step]
        val rem = p[start + max(i - r, 0) * step]
        a += (add ushr 24) - (rem ushr 24)
        red += (add shr 16 and 0xFF) - (rem shr 16 and 0xFF)
        g += (add shr 8 and 0xFF) - (rem shr 8 and 0xFF)
        b += (add and 0xFF) - (rem and 0xFF)
    }
    for (i in 0 until n) p[start + i * step] = out[i]
}
