/*
 * Sets the chatManager and viewModelFactory fields of a ChatListFragment. injectMembers pulls one
 * value from each stored provider and passes it to the matching static setter. The setters are
 * public, so a caller holding ready values can assign them without providers.
 */
package com.peltarel.life.feter.business.chat;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChatListFragment_MembersInjector(Provider<ChatManager> chatManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.chatManagerProvider = chatManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ChatManager> chatManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChatListFragment_MembersInjector(chatManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // The order is ChatManager first, then the ViewModelProvider.Factory. If
    // chatManagerProvider.get() throws, viewModelFactory is left unset.
    injectChatManager(instance, chatManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChatManager(ChatListFragment instance, ChatManager chatManager) {
    // The assignment overwrites any earlier value, so calling injectMembers twice replaces both
    // fields with whatever the providers return at that time.
    instance.chatManager = chatManager;
  }

  public static void injectViewModelFactory(ChatListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
