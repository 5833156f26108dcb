/*
 * Registers DeleteViewModel in the Dagger ViewModel map under its class key, so the factory
 * injected into DeleteFragment can produce it.
 */
package com.peltarel.life.feter.business.account.delete

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class DeleteFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(DeleteViewModel::class)
    fun provideDeleteViewModel(viewModel: DeleteViewModel): ViewModel {
        return viewModel
    }
}
