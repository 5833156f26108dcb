package com.peltarel.life.feter.injection.scope

import javax.inject.Scope

/**
 * Scope of objects living as long as a fragment.
 */
@Scope @Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
