/*
 * Contributes a Dagger subcomponent that injects AddFeedFragment with the bindings of
 * AddFeedFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.feed.AddFeedFragment;
import com.peltarel.life.feter.business.feed.AddFeedFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindAddFeedFragment {
    private FragmentBuilderModule_BindAddFeedFragment() {
    }

    /**
     * The key is written fully qualified but names the same class as the import. This map entry is
     * what lets a dispatching injector find the factory for an AddFeedFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(com.peltarel.life.feter.business.feed.AddFeedFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddFeedFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = AddFeedFragmentModule.class)
    public interface AddFeedFragmentSubcomponent extends AndroidInjector<AddFeedFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<AddFeedFragment> {
        }
    }
}
