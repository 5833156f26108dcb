/*
 * Registers UserProfileViewModel in the Dagger ViewModel map under its class key, so the injected
 * factory can build it for UserProfileFragment.
 */
package com.peltarel.life.feter.business.account.profile

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class UserProfileFragmentModule {


    @Provides
    @IntoMap
    @ViewModelKey(UserProfileViewModel::class)
    fun provideUserProfileViewModel(viewModel: UserProfileViewModel): ViewModel =
        viewModel
}
