/*
 * A RuntimeException subclass with no message or cause, so callers can tell it apart only by its
 * type.
 */
package com.peltarel.life.feter.data

class NetworkUnAvailableException : RuntimeException()
