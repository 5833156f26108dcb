/*
 * Sets two fields on a DeleteFragment: injectMembers takes a ViewModelProvider.Factory and a
 * ChatManager from their providers and writes them through the static injectViewModelFactory and
 * injectChatManager. Each provider is queried once per injectMembers call, and the static setters
 * can also be used one at a time.
 */
package com.peltarel.life.feter.business.account.delete;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteFragment_MembersInjector implements MembersInjector<DeleteFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ChatManager> chatManagerProvider;

  public DeleteFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  public static MembersInjector<DeleteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new DeleteFragment_MembersInjector(viewModelFactoryProvider, chatManagerProvider);
  }

  @Override
  public void injectMembers(DeleteFragment instance) {
    // The view model factory is fetched and set before the chat manager, so if the first provider
    // throws, chatManager stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectChatManager(instance, chatManagerProvider.get());
  }

  public static void injectViewModelFactory(DeleteFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectChatManager(DeleteFragment instance, ChatManager chatManager) {
    // Like the factory field, chatManager must be non-private for this direct assignment to
    // compile.
    instance.chatManager = chatManager;
  }
}
