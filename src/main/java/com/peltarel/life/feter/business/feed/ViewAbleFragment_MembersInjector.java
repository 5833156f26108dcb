/*
 * Dagger MembersInjector that sets ViewAbleFragment's chatManager field from its provider.
 */
package com.peltarel.life.feter.business.feed;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewAbleFragment_MembersInjector implements MembersInjector<ViewAbleFragment> {
  private final Provider<ChatManager> chatManagerProvider;

  public ViewAbleFragment_MembersInjector(Provider<ChatManager> chatManagerProvider) {
    this.chatManagerProvider = chatManagerProvider;
  }

  public static MembersInjector<ViewAbleFragment> create(
      Provider<ChatManager> chatManagerProvider) {
    return new ViewAbleFragment_MembersInjector(chatManagerProvider);
  }

  @Override
  public void injectMembers(ViewAbleFragment instance) {
    // Pulls a ChatManager from the provider each time a fragment is injected.
    injectChatManager(instance, chatManagerProvider.get());
  }

  public static void injectChatManager(ViewAbleFragment instance, ChatManager chatManager) {
    // Plain field write, so chatManager must be visible from this package.
    instance.chatManager = chatManager;
  }
}
