/*
 * Registers a Dagger subcomponent that injects PhoneLoginActivity with bindings from
 * PhoneLoginModule, and makes it reachable through a class-keyed injector map.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginModule;
import com.peltarel.life.feter.injection.scope.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent.class
)
public abstract class ActivityBuilderModule_BindPhoneLoginActivity {
    private ActivityBuilderModule_BindPhoneLoginActivity() {}

    /**
     * Adds this factory to the parent's map under PhoneLoginActivity.class. Lookup uses the
     * instance's exact class, so a subclass of the activity finds no entry here.
     */
    @Binds
    @IntoMap
    @ClassKey(PhoneLoginActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PhoneLoginActivitySubcomponent.Factory factory);

    @Subcomponent(modules = {PhoneLoginModule.class})
    @ActivityScope
    public interface PhoneLoginActivitySubcomponent extends AndroidInjector<PhoneLoginActivity> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<PhoneLoginActivity> {}
    }


}
