/*
 * Contributes a FeedFragment subcomponent that is scoped per fragment and configured by
 * FeedFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.feed.FeedFragment;
import com.peltarel.life.feter.business.feed.FeedFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindFeedFragment {
    private FragmentBuilderModule_BindFeedFragment() {
    }

    /**
     * The factory is bound into a map keyed by class, which is the shape a dispatching injector
     * needs to resolve FeedFragment at injection time.
     */
    @Binds
    @IntoMap
    @ClassKey(FeedFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeedFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = FeedFragmentModule.class)
    public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<FeedFragment> {
        }
    }
}
