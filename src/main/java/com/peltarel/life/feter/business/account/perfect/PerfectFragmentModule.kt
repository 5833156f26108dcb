/*
 * Dagger module that puts PerfectViewModel into the ViewModel multibinding map under its class
 * key, so it can be looked up by that class.
 */
package com.peltarel.life.feter.business.account.perfect

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class PerfectFragmentModule {

    @Provides
    @IntoMap
    @ViewModelKey(PerfectViewModel::class)
    fun providePerfectViewModel(viewModel: PerfectViewModel):ViewModel{
        return viewModel
    }
}
