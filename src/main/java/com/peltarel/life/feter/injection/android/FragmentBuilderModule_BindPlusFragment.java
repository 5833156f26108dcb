/*
 * Declares a fragment-scoped Dagger subcomponent that injects PlusFragment with
 * PlusFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.plus.PlusFragment;
import com.peltarel.life.feter.business.plus.PlusFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindPlusFragment {
    private FragmentBuilderModule_BindPlusFragment() {
    }

    /**
     * The factory goes into the injector map under PlusFragment.class, and Dagger rejects
     * duplicate keys in one map at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(PlusFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlusFragmentSubcomponent.Factory factory);

    /**
     * Each injected PlusFragment comes with a new subcomponent, and so with new scoped instances.
     */
    @FragmentScope
    @Subcomponent(modules = PlusFragmentModule.class)
    public interface PlusFragmentSubcomponent extends AndroidInjector<PlusFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<PlusFragment> {
        }
    }
}
