/*
 * Contributes the Dagger subcomponent that injects SettingFragment, configured by
 * SettingFragmentModule and scoped per fragment.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.setting.SettingFragment;
import com.peltarel.life.feter.business.setting.SettingFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindSettingFragment {
    private FragmentBuilderModule_BindSettingFragment() {
    }

    /**
     * This abstract method is only a declaration, which Dagger turns into a map contribution keyed
     * by SettingFragment.class.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingFragmentSubcomponent.Factory factory);

    /**
     * The bindings visible here are the parent's plus those of SettingFragmentModule.
     */
    @FragmentScope
    @Subcomponent(modules = SettingFragmentModule.class)
    public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {
        /**
         * Dagger implements this factory from its annotation.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<SettingFragment> {
        }
    }
}
