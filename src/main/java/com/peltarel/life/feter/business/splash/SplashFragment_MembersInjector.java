/*
 * Fills the two injected fields of a SplashFragment. injectMembers takes one FBManager and one
 * ViewModelProvider.Factory from its providers and writes them straight into the fragment's
 * fbManager and viewModelFactory fields. The static inject methods let a caller set either field
 * alone with a value it already holds.
 */
package com.peltarel.life.feter.business.splash;

import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.manager.facebook.FBManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<FBManager> fbManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SplashFragment_MembersInjector(Provider<FBManager> fbManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.fbManagerProvider = fbManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashFragment> create(Provider<FBManager> fbManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SplashFragment_MembersInjector(fbManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // fbManager is set before viewModelFactory, and neither value is checked for null before it is
    // assigned.
    injectFbManager(instance, fbManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectFbManager(SplashFragment instance, FBManager fbManager) {
    // Writing the field directly needs fbManager and viewModelFactory on SplashFragment to be
    // non-private and visible from this package.
    instance.fbManager = fbManager;
  }

  public static void injectViewModelFactory(SplashFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
