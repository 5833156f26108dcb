/*
 * Wires CardStackFragment into Dagger's Android injection by declaring a dedicated subcomponent
 * fed by CardStackFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.cardstack.CardStackFragment;
import com.peltarel.life.feter.business.cardstack.CardStackFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindCardStackFragment {
    private FragmentBuilderModule_BindCardStackFragment() {
    }

    /**
     * The injector map holds providers of this factory. On injection, the factory's create takes
     * the fragment and builds the subcomponent, which then injects the fragment's members.
     */
    @Binds
    @IntoMap
    @ClassKey(CardStackFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CardStackFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = CardStackFragmentModule.class)
    public interface CardStackFragmentSubcomponent extends AndroidInjector<CardStackFragment> {
        /**
         * Dagger implements this factory, and its only input is the fragment instance itself.
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<CardStackFragment> {
        }
    }
}
