package com.peltarel.life.feter.injection.scope

import javax.inject.Scope

/**
 * Scope of objects living as long as an activity.
 */
@Scope @Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
