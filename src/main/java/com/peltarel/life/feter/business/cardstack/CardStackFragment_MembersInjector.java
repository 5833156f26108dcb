/*
 * Sets two fields on a CardStackFragment for Dagger: the ViewModelProvider.Factory and the
 * SmartLocationManager. injectMembers reads one value from each provider and writes it through the
 * matching static helper. The helpers are also callable directly with ready values.
 */
package com.peltarel.life.feter.business.cardstack;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.location.SmartLocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardStackFragment_MembersInjector implements MembersInjector<CardStackFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SmartLocationManager> locationManagerProvider;

  public CardStackFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SmartLocationManager> locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<CardStackFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SmartLocationManager> locationManagerProvider) {
    return new CardStackFragment_MembersInjector(viewModelFactoryProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(CardStackFragment instance) {
    // The factory is assigned before the location manager. Each provider is queried once per
    // injection, so repeated injections may hand the fragment new objects.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectViewModelFactory(CardStackFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A direct field assignment, so the field must be visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationManager(CardStackFragment instance,
      SmartLocationManager locationManager) {
    // Overwrites any location manager the fragment already held, with no null check on the
    // argument.
    instance.locationManager = locationManager;
  }
}
