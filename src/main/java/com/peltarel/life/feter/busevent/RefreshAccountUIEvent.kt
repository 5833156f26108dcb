/*
 * Empty event that AccountFragment subscribes to in order to refresh its view model.
 */
package com.peltarel.life.feter.busevent

class RefreshAccountUIEvent
