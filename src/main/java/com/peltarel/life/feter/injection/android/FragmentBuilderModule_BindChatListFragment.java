/*
 * Registers ChatListFragment for map-based Dagger injection through a dedicated subcomponent that
 * installs ChatListFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.chat.ChatListFragment;
import com.peltarel.life.feter.business.chat.ChatListFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindChatListFragment {
    private FragmentBuilderModule_BindChatListFragment() {
    }

    /**
     * If this module is not included in the component that owns the dispatching injector, no entry
     * exists for ChatListFragment.class and injecting the fragment fails at runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(ChatListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatListFragmentSubcomponent.Factory factory);

    /**
     * Scoped bindings here are held once per fragment instance.
     */
    @FragmentScope
    @Subcomponent(modules = ChatListFragmentModule.class)
    public interface ChatListFragmentSubcomponent extends AndroidInjector<ChatListFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChatListFragment> {
        }
    }
}
