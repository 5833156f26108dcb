/*
 * Empty event type that is posted on the bus without any data.
 */
package com.peltarel.life.feter.busevent

class RefreshBadgeUIEvent
