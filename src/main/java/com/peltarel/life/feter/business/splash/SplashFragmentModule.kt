/*
 * Dagger module that puts SplashViewModel into the ViewModel map, keyed by its class, for the
 * injected factory to read. It also provides an unscoped FBManager, created anew for each
 * injection.
 */
package com.peltarel.life.feter.business.splash

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import com.peltarel.life.feter.manager.facebook.FBManager
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class SplashFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    fun provideLoginViewModel(viewModel: SplashViewModel): ViewModel {
        return viewModel
    }

    @Provides
    fun provideFBManager(): FBManager {
        return FBManager()
    }
}
