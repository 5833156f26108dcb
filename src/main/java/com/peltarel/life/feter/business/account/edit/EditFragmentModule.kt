/*
 * Contributes the injected EditViewModel to Dagger's multibound ViewModel map, keyed by its class
 * through ViewModelKey.
 */
package com.peltarel.life.feter.business.account.edit

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class EditFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(EditViewModel::class)
    fun provideEditViewModel(viewModel: EditViewModel): ViewModel {
        return viewModel
    }
}
