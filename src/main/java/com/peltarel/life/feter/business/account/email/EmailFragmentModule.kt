/*
 * Binds EmailViewModel into Dagger's multibound ViewModel map under its class key, so a factory
 * built from that map can create the injected instance the fragment asks for.
 */
package com.peltarel.life.feter.business.account.email

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Suppress("unused")
@Module
class EmailFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(EmailViewModel::class)
    fun provideEmailViewModel(viewModel: EmailViewModel): ViewModel {
        return viewModel
    }

}
