/*
 * Holds the global component that AppComponentManager.init assigns; reading it before then throws.
 */
@file:JvmName("AppComponentManagerKt")

package com.peltarel.life.feter.injection

lateinit var appComponent: AppComponent
