/*
 * A Dagger module that binds MainViewModel into the ViewModel map under its class key, so the
 * model can be found by its class.
 */
package com.peltarel.life.feter.business.main

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class MainFragmentModule {

  @ViewModelKey(MainViewModel::class)
  @Provides
  @IntoMap
  fun provideMainViewModel(viewModel: MainViewModel): ViewModel = viewModel
}
