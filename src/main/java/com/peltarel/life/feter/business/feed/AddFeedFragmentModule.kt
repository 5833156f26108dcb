/*
 * Dagger module that adds AddFeedViewModel to the injected ViewModel map under its ViewModelKey,
 * so it can be looked up by class.
 */
package com.peltarel.life.feter.business.feed

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class AddFeedFragmentModule {
    @Provides
    @ViewModelKey(AddFeedViewModel::class)
    @IntoMap
    fun provideAddFeedViewModel(viewModel: AddFeedViewModel): ViewModel {
        return viewModel
    }
}
