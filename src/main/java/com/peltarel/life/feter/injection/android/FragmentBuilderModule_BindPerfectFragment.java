/*
 * Contributes PerfectFragment's Dagger subcomponent, which installs PerfectFragmentModule under
 * the fragment scope.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.perfect.PerfectFragment;
import com.peltarel.life.feter.business.account.perfect.PerfectFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindPerfectFragment {
    private FragmentBuilderModule_BindPerfectFragment() {
    }

    /**
     * Binds the subcomponent factory into the parent's class-keyed factory map so that dispatching
     * injection can reach PerfectFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(PerfectFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PerfectFragmentSubcomponent.Factory factory);

    /**
     * As a subcomponent, it can read all bindings of its parent as well as those of
     * PerfectFragmentModule.
     */
    @FragmentScope
    @Subcomponent(modules = PerfectFragmentModule.class)
    public interface PerfectFragmentSubcomponent extends AndroidInjector<PerfectFragment> {
        /**
         * create takes the fragment instance to be injected.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<PerfectFragment> {
        }
    }
}
