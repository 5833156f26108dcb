/*
 * Supplies the ChatManager to a ContactFragment. On each call, injectMembers asks
 * chatManagerProvider for a value and writes it into the fragment's chatManager field through
 * injectChatManager.
 */
package com.peltarel.life.feter.business.contact;

import com.peltarel.life.feter.manager.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<ChatManager> chatManagerProvider;

  public ContactFragment_MembersInjector(Provider<ChatManager> chatManagerProvider) {
    this.chatManagerProvider = chatManagerProvider;
  }

  public static MembersInjector<ContactFragment> create(
      Provider<ChatManager> chatManagerProvider) {
    return new ContactFragment_MembersInjector(chatManagerProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    injectChatManager(instance, chatManagerProvider.get());
  }

  public static void injectChatManager(ContactFragment instance, ChatManager chatManager) {
    // Because this writes the field directly, chatManager on ContactFragment must be non-private.
    // A second injection overwrites the first value.
    instance.chatManager = chatManager;
  }
}
