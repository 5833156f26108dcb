/*
 * Creates AccountViewModel objects: get() reads the Application from its provider and hands it to
 * newInstance, which runs the constructor, so every get() yields a new view model rather than a
 * shared one.
 */
package com.peltarel.life.feter.business.account;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<Application> applicationProvider;

  public AccountViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AccountViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<Application> applicationProvider) {
    return new AccountViewModel_Factory(applicationProvider);
  }

  public static AccountViewModel newInstance(Application application) {
    return new AccountViewModel(application);
  }
}
