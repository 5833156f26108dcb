/*
 * Registers ViewAbleFragment with dagger.android. The @Binds @IntoMap method puts the
 * subcomponent's Factory into the AndroidInjector.Factory map under ViewAbleFragment's class key,
 * and that map is then used to inject the fragment.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.feed.ViewAbleFragment;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindViewAbleFragment {
    private FragmentBuilderModule_BindViewAbleFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(ViewAbleFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ViewAbleFragmentSubcomponent.Factory factory);

    /**
     * The subcomponent lists no modules, so ViewAbleFragment gets only bindings reachable from the
     * parent component.
     */
    @FragmentScope
    @Subcomponent
    public interface ViewAbleFragmentSubcomponent extends AndroidInjector<ViewAbleFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ViewAbleFragment> {
        }
    }
}
