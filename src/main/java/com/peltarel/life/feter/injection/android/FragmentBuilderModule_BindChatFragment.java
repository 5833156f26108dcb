/*
 * Declares a fragment-scoped subcomponent for ChatFragment that is built from ChatFragmentModule
 * and registered in a class-keyed injector map.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.chat.ChatFragment;
import com.peltarel.life.feter.business.chat.ChatFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindChatFragment {
    /**
     * Blocks instantiation, since the module carries only declarations.
     */
    private FragmentBuilderModule_BindChatFragment() {
    }

    /**
     * The factory is keyed by ChatFragment.class in the parent's map.
     */
    @Binds
    @IntoMap
    @ClassKey(ChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatFragmentSubcomponent.Factory factory);

    /**
     * The subcomponent inherits the parent's bindings, so ChatFragmentModule only has to supply
     * what the parent lacks.
     */
    @FragmentScope
    @Subcomponent(modules = ChatFragmentModule.class)
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<ChatFragment> {
        }
    }
}
