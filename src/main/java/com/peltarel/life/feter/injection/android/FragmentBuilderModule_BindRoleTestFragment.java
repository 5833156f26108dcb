/*
 * Gives RoleTestFragment a per-fragment Dagger subcomponent that is built from
 * RoleTestFragmentModule and reached through the class-keyed injector map.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.role.RoleTestFragment;
import com.peltarel.life.feter.business.account.role.RoleTestFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindRoleTestFragment {
    private FragmentBuilderModule_BindRoleTestFragment() {
    }

    /**
     * Dispatching injection uses the fragment's runtime class to select this factory, then calls
     * create followed by inject.
     */
    @Binds
    @IntoMap
    @ClassKey(RoleTestFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RoleTestFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = RoleTestFragmentModule.class)
    public interface RoleTestFragmentSubcomponent extends AndroidInjector<RoleTestFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<RoleTestFragment> {
        }
    }
}
