/*
 * Gives ContactFragment a fragment-scoped Dagger subcomponent that is registered by class in the
 * injector map.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.contact.ContactFragment;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindContactFragment {
    private FragmentBuilderModule_BindContactFragment() {
    }

    /**
     * Maps ContactFragment.class to the factory declared below.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent
    public interface ContactFragmentSubcomponent extends AndroidInjector<ContactFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ContactFragment> {
        }
    }
}
