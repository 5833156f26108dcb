/*
 * Assigns the viewModelFactory field of an EditFragment: injectMembers pulls one
 * ViewModelProvider.Factory from the provider on each call and stores it through the static
 * injectViewModelFactory, which also works on its own.
 */
package com.peltarel.life.feter.business.account.edit;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditFragment_MembersInjector implements MembersInjector<EditFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public EditFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EditFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new EditFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(EditFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The assignment overwrites any factory already in the field, so injecting twice keeps only
    // the latest one.
    instance.viewModelFactory = viewModelFactory;
  }
}
