/*
 * Dagger module that binds NoticeViewModel into the ViewModel map under its class key, so code
 * injecting that map can look it up by class.
 */
package com.peltarel.life.feter.business.feed.notice

import androidx.lifecycle.ViewModel
import com.peltarel.life.feter.injection.ViewModelKey
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class NoticeFragmentModule {

    @ViewModelKey(NoticeViewModel::class)
    @Provides
    @IntoMap
    fun provideNoticeViewModel(viewModel: NoticeViewModel): ViewModel {
        return viewModel
    }

}
