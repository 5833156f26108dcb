/*
 * Builds a per-fragment Dagger subcomponent for ContactDetailFragment from
 * ContactDetailFragmentModule and exposes its factory through a class-keyed map.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.contact.ContactDetailFragment;
import com.peltarel.life.feter.business.contact.ContactDetailFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindContactDetailFragment {
    private FragmentBuilderModule_BindContactDetailFragment() {
    }

    /**
     * The map value is the wildcard factory type, so factories for different fragment types fit in
     * one map. The key selects the factory for ContactDetailFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactDetailFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = ContactDetailFragmentModule.class)
    public interface ContactDetailFragmentSubcomponent extends AndroidInjector<ContactDetailFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ContactDetailFragment> {
        }
    }
}
