/*
 * Dagger MembersInjector that sets AddFeedFragment's viewModelFactory and chatManager fields from
 * two providers. The static inject methods let a caller set a single field with a value it already
 * holds.
 */
package com.peltarel.life.feter.business.feed;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFeedFragment_MembersInjector implements MembersInjector<AddFeedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ChatManager> chatManagerProvider;

  public AddFeedFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  public static MembersInjector<AddFeedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ChatManager> chatManagerProvider) {
    return new AddFeedFragment_MembersInjector(viewModelFactoryProvider, chatManagerProvider);
  }

  @Override
  public void injectMembers(AddFeedFragment instance) {
    // Each provider is queried once per injectMembers call, the factory first and then the chat
    // manager. A fragment injected twice therefore gets whatever each provider returns on the
    // second call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectChatManager(instance, chatManagerProvider.get());
  }

  public static void injectViewModelFactory(AddFeedFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment, so the field cannot be private in AddFeedFragment and must be
    // reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectChatManager(AddFeedFragment instance, ChatManager chatManager) {
    instance.chatManager = chatManager;
  }
}
