/*
 * Registers PhoneLoginViewModel in Dagger's multibound ViewModel map under its own class key, so
 * it can be looked up by class.
 */
package com.peltarel.life.feter.business.phonelogin

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/**
 * 手机注册登录
 */
@Module
class PhoneLoginModule {

    @ViewModelKey(PhoneLoginViewModel::class)
    @Provides
    @IntoMap
    fun providePhoneLoginViewModel(viewModel: PhoneLoginViewModel): ViewModel = viewModel
}
