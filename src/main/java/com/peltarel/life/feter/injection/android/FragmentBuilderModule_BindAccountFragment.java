/*
 * Contributes a fragment-scoped Dagger subcomponent that injects AccountFragment using
 * AccountFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.AccountFragment;
import com.peltarel.life.feter.business.account.AccountFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindAccountFragment {
    /**
     * The module is private and abstract because Dagger only reads its annotations and never
     * instantiates it.
     */
    private FragmentBuilderModule_BindAccountFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = AccountFragmentModule.class)
    public interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<AccountFragment> {
        }
    }
}
