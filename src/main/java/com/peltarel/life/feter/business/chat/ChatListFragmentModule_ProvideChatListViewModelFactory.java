/*
 * Exposes a ChatListViewModel to the dependency graph as a plain ViewModel. get() takes one
 * ChatListViewModel from viewModelProvider and returns whatever the module's
 * provideChatListViewModel makes of it. create builds the factory from a module and a provider.
 * The static provideChatListViewModel runs the module step on its own, so both paths share the
 * same null check.
 */
package com.peltarel.life.feter.business.chat;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatListFragmentModule_ProvideChatListViewModelFactory implements Factory<ViewModel> {
  private final ChatListFragmentModule module;

  private final Provider<ChatListViewModel> viewModelProvider;

  public ChatListFragmentModule_ProvideChatListViewModelFactory(ChatListFragmentModule module,
      Provider<ChatListViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideChatListViewModel(module, viewModelProvider.get());
  }

  public static ChatListFragmentModule_ProvideChatListViewModelFactory create(
      ChatListFragmentModule module, Provider<ChatListViewModel> viewModelProvider) {
    return new ChatListFragmentModule_ProvideChatListViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideChatListViewModel(ChatListFragmentModule instance,
      ChatListViewModel viewModel) {
    // A null from the module raises an exception carrying this message rather than returning null
    // to get().
    return Preconditions.checkNotNull(instance.provideChatListViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
