/*
 * Fills the injectable fields of a MainFragment. injectMembers reads one value from each provider
 * and assigns viewModelFactory, then chatManager, straight onto the instance. The static inject
 * methods let each field be set on its own. They assign the fields directly, so those fields must
 * be visible from this package.
 */
package com.peltarel.life.feter.business.main;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ChatManager> chatManagerProvider;

    public MainFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ChatManager> chatManagerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.chatManagerProvider = chatManagerProvider;
    }

    public static MembersInjector<MainFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ChatManager> chatManagerProvider) {
        return new MainFragment_MembersInjector(viewModelFactoryProvider, chatManagerProvider);
    }

    @Override
    public void injectMembers(MainFragment instance) {
        // Each provider is queried once per injection, so calling injectMembers twice on one
        // fragment overwrites both fields.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectChatManager(instance, chatManagerProvider.get());
    }

    /**
     * Plain assignment with no null check, so a null factory leaves the field null and replaces
     * any earlier value.
     */
    public static void injectViewModelFactory(MainFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Same direct assignment as above; nothing here validates the ChatManager.
     */
    public static void injectChatManager(MainFragment instance, ChatManager chatManager) {
        instance.chatManager = chatManager;
    }
}
