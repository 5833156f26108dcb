/*
 * Registers SplashFragment for Dagger injection with its own subcomponent, which installs
 * SplashFragmentModule under the fragment scope.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.splash.SplashFragment;
import com.peltarel.life.feter.business.splash.SplashFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindSplashFragment {
    private FragmentBuilderModule_BindSplashFragment() {
    }

    /**
     * Without this entry, dispatching injection of a SplashFragment finds no factory and fails at
     * runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashFragmentSubcomponent.Factory factory);

    /**
     * One subcomponent is built per injected fragment, so scoped objects are created once per
     * SplashFragment instance.
     */
    @FragmentScope
    @Subcomponent(modules = SplashFragmentModule.class)
    public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {
        /**
         * Its create method accepts the SplashFragment to inject.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<SplashFragment> {
        }
    }
}
