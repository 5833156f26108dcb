/*
 * Registers EmailFragment for map-based Dagger injection through a subcomponent that installs
 * EmailFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.email.EmailFragment;
import com.peltarel.life.feter.business.account.email.EmailFragmentModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindEmailFragment {
    private FragmentBuilderModule_BindEmailFragment() {
    }

    /**
     * Adds the factory under EmailFragment.class in the parent's injector map.
     */
    @Binds
    @IntoMap
    @ClassKey(EmailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EmailFragmentSubcomponent.Factory factory);

    /**
     * This subcomponent carries no scope annotation, so EmailFragmentModule may hold only unscoped
     * bindings, and each of those produces a new object on every request.
     */
    @Subcomponent(modules = EmailFragmentModule.class)
    public interface EmailFragmentSubcomponent extends AndroidInjector<EmailFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<EmailFragment> {
        }
    }
}
