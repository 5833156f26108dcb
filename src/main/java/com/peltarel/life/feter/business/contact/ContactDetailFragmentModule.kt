package com.peltarel.life.feter.business.contact

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class ContactDetailFragmentModule {

  /**
   * Binds ContactDetailViewModel into the ViewModel map, keyed by its class.
   */
  @ViewModelKey(ContactDetailViewModel::class)
  @Provides
  @IntoMap
  fun provideContactDetailViewModel(viewModel: ContactDetailViewModel): ViewModel = viewModel
}
