/*
 * Fills a ChatFragment's chatManager and viewModelFactory fields from two providers. injectMembers
 * reads each provider once per call and writes the values through the static inject methods. Those
 * methods can also be called alone to set just one field.
 */
package com.peltarel.life.feter.business.chat;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ChatManager> chatManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ChatFragment_MembersInjector(Provider<ChatManager> chatManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.chatManagerProvider = chatManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ChatManager> chatManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ChatFragment_MembersInjector(chatManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // ChatManager is requested and assigned before the ViewModel factory, and each provider's
    // get() runs on every injectMembers call.
    injectChatManager(instance, chatManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectChatManager(ChatFragment instance, ChatManager chatManager) {
    // Because the field is written directly from this class, chatManager and viewModelFactory must
    // be non-private on ChatFragment and reachable from this package.
    instance.chatManager = chatManager;
  }

  public static void injectViewModelFactory(ChatFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
