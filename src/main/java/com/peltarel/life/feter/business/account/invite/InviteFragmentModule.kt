/*
 * Binds InviteViewModel into Dagger's ViewModel map under its class key, so the injected factory
 * in InviteFragment can build it.
 */
package com.peltarel.life.feter.business.account.invite

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class InviteFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(InviteViewModel::class)
    fun provideInviteViewModel(viewModel: InviteViewModel): ViewModel = viewModel

}
