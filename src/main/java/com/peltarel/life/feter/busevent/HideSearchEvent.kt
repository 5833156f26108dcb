/*
 * Bus event carrying one Boolean, hide, for subscribers to act on.
 */
package com.peltarel.life.feter.busevent

class HideSearchEvent(val hide: Boolean)
