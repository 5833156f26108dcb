package com.peltarel.life.feter.injection

/**
 * The component AppComponentManager.init built.
 */
fun getAppComponent(): AppComponent = appComponent
