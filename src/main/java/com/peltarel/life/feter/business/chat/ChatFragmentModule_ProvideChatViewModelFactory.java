/*
 * Binds a ChatViewModel into the dependency graph under the general ViewModel type. get() asks
 * viewModelProvider for a ChatViewModel and hands it to the module's provideChatViewModel, and
 * that method's return value becomes the result. The static create and provideChatViewModel
 * methods let callers build the factory, or run the module step, without holding an instance.
 */
package com.peltarel.life.feter.business.chat;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatFragmentModule_ProvideChatViewModelFactory implements Factory<ViewModel> {
  private final ChatFragmentModule module;

  private final Provider<ChatViewModel> viewModelProvider;

  public ChatFragmentModule_ProvideChatViewModelFactory(ChatFragmentModule module,
      Provider<ChatViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideChatViewModel(module, viewModelProvider.get());
  }

  public static ChatFragmentModule_ProvideChatViewModelFactory create(ChatFragmentModule module,
      Provider<ChatViewModel> viewModelProvider) {
    return new ChatFragmentModule_ProvideChatViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideChatViewModel(ChatFragmentModule instance,
      ChatViewModel viewModel) {
    // checkNotNull throws if the module returns null, so a null ViewModel stops here instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideChatViewModel(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
