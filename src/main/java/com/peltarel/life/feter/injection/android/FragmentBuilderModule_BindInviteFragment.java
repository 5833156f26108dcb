/*
 * Sets up a per-fragment Dagger subcomponent for InviteFragment, backed by InviteFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.invite.InviteFragment;
import com.peltarel.life.feter.business.account.invite.InviteFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindInviteFragment {
    /**
     * The module is not meant to be constructed.
     */
    private FragmentBuilderModule_BindInviteFragment() {
    }

    /**
     * The map entry is keyed by InviteFragment.class and resolved through a provider, so the
     * subcomponent is created only when an InviteFragment is injected.
     */
    @Binds
    @IntoMap
    @ClassKey(InviteFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InviteFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = InviteFragmentModule.class)
    public interface InviteFragmentSubcomponent extends AndroidInjector<InviteFragment> {
        /**
         * Dagger supplies the implementation of this factory.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<InviteFragment> {
        }
    }
}
