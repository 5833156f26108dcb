/*
 * Registers EditFragment with a fragment-scoped subcomponent built from EditFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.edit.EditFragment;
import com.peltarel.life.feter.business.account.edit.EditFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindEditFragment {
    /**
     * The private constructor keeps the module from being instantiated or extended.
     */
    private FragmentBuilderModule_BindEditFragment() {
    }

    /**
     * The key must match the runtime class of the fragment passed to injection. If it does not,
     * the lookup misses this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(EditFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditFragmentSubcomponent.Factory factory);

    /**
     * Each EditFragment gets a new subcomponent, so its scoped objects are not shared with other
     * instances.
     */
    @FragmentScope
    @Subcomponent(modules = EditFragmentModule.class)
    public interface EditFragmentSubcomponent extends AndroidInjector<EditFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<EditFragment> {
        }
    }
}
