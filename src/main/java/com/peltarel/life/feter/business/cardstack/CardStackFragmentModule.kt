/*
 * Contributes CardStackViewModel to a Dagger multibound ViewModel map under its class key.
 */
package com.peltarel.life.feter.business.cardstack

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.Module

@Module
class CardStackFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(CardStackViewModel::class)
    fun provideCardStackViewModel(viewModel: CardStackViewModel): ViewModel = viewModel
}
