/*
 * Registers NoticeFragment for Dagger injection through a fragment-scoped subcomponent that uses
 * NoticeFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.feed.notice.NoticeFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindNoticeFragment {
    private FragmentBuilderModule_BindNoticeFragment() {
    }

    /**
     * The map key is the NoticeFragment class imported above, and the injector finds this factory
     * only for instances of exactly that class.
     */
    @Binds
    @IntoMap
    @ClassKey(NoticeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NoticeFragmentSubcomponent.Factory factory);

    /**
     * Scoped bindings from NoticeFragmentModule last as long as the subcomponent built for one
     * fragment.
     */
    @FragmentScope
    @Subcomponent(modules = NoticeFragmentModule.class)
    public interface NoticeFragmentSubcomponent extends AndroidInjector<NoticeFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<NoticeFragment> {
        }
    }
}
