/*
 * Injects only a ViewModelProvider.Factory into a ContactDetailFragment, holding a single provider
 * for it. injectMembers calls viewModelFactoryProvider.get() once and stores the result via
 * injectViewModelFactory.
 */
package com.peltarel.life.feter.business.contact;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailFragment_MembersInjector implements MembersInjector<ContactDetailFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ContactDetailFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ContactDetailFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ContactDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ContactDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, so it must be visible from this package. Each injectMembers
    // call replaces the previous factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
