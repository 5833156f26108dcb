/*
 * Puts RoleTestViewModel into Dagger's ViewModel map under its class key, so the injected factory
 * can build it for the fragment.
 */
package com.peltarel.life.feter.business.account.role

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class RoleTestFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(RoleTestViewModel::class)
    fun provideRoleTestViewModel(viewModel: RoleTestViewModel): ViewModel {
        return viewModel
    }
}
