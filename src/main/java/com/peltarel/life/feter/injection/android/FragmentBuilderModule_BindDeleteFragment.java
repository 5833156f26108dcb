/*
 * Declares the Dagger subcomponent that injects DeleteFragment, using DeleteFragmentModule and the
 * fragment scope.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.delete.DeleteFragment;
import com.peltarel.life.feter.business.account.delete.DeleteFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindDeleteFragment {
    private FragmentBuilderModule_BindDeleteFragment() {
    }

    /**
     * Registering the factory under DeleteFragment.class lets one dispatching injector serve many
     * fragment types by class lookup.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeleteFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = DeleteFragmentModule.class)
    public interface DeleteFragmentSubcomponent extends AndroidInjector<DeleteFragment> {
        /**
         * create receives the DeleteFragment being injected and makes it bindable inside the
         * subcomponent.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<DeleteFragment> {
        }
    }
}
