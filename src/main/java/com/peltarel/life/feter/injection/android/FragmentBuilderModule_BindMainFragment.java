/*
 * Registers MainFragment with dagger.android. The module declares MainFragmentSubcomponent, and
 * the @Binds @IntoMap method puts its Factory into the AndroidInjector.Factory map under
 * MainFragment's class key, so injecting a MainFragment builds a fragment-scoped subcomponent that
 * uses MainFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.main.MainFragment;
import com.peltarel.life.feter.business.main.MainFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindMainFragment {
    /**
     * The private constructor means the class only holds abstract bindings and cannot be
     * instantiated from outside.
     */
    private FragmentBuilderModule_BindMainFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(MainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = MainFragmentModule.class)
    public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<MainFragment> {
        }
    }
}
