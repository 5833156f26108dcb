/*
 * Registers a Dagger Android injector for PhoneLoginActivity: Dagger generates an activity-scoped
 * subcomponent from PhoneLoginModule, and the activity's members are injected through it.
 */
package com.peltarel.life.feter.injection.android

import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity
import com.peltarel.life.feter.business.phonelogin.PhoneLoginModule
import com.peltarel.life.feter.injection.scope.ActivityScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger Android Activity SubComponent.
 */
@Module
abstract class ActivityBuilderModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = arrayOf(PhoneLoginModule::class))
    abstract fun bindPhoneLoginActivity(): PhoneLoginActivity

}
