/*
 * Adds the injected PlusViewModel to Dagger's ViewModel multibinding map, using PlusViewModel's
 * class as the ViewModelKey.
 */
package com.peltarel.life.feter.business.plus

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class PlusFragmentModule {
    @Provides
    @IntoMap
    @ViewModelKey(PlusViewModel::class)
    fun providePlusViewModel(viewModel: PlusViewModel): ViewModel {
        return viewModel
    }
}
