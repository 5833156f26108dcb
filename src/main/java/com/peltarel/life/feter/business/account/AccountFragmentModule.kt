/*
 * Dagger module that puts AccountViewModel into the ViewModel map under its class key, where the
 * injected ViewModelProvider.Factory finds it.
 */
package com.peltarel.life.feter.business.account

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class AccountFragmentModule {
    @ViewModelKey(AccountViewModel::class)
    @Provides
    @IntoMap
    fun provideAccountViewModel(viewModel: AccountViewModel): ViewModel {
        return viewModel
    }
}
