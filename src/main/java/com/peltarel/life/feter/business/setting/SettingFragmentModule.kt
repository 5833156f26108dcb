/*
 * Registers SettingViewModel in the multibound ViewModel map under its class key, so it can be
 * looked up by that class.
 */
package com.peltarel.life.feter.business.setting

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class SettingFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(SettingViewModel::class)
    fun provideSettingViewModel(viewModel: SettingViewModel): ViewModel {
        return viewModel
    }
}
