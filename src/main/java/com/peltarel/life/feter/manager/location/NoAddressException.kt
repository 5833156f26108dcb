/*
 * Exception carrying the latitude and longitude whose address lookup found nothing.
 */
package com.peltarel.life.feter.manager.location

class NoAddressException(lat: Double, lng: Double) : Exception("No Address with $lat , $lng")
