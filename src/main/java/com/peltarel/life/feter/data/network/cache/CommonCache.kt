/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.peltarel.life.feter.data.network.cache

interface CommonCache
