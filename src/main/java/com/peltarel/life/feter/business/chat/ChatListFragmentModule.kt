/*
 * Dagger module that binds ChatListViewModel into the multibound ViewModel map, keyed by its own
 * class.
 */
package com.peltarel.life.feter.business.chat

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class ChatListFragmentModule {
    @Provides
    @IntoMap
    @ViewModelKey(ChatListViewModel::class)
    fun provideChatListViewModel(viewModel: ChatListViewModel): ViewModel = viewModel
}
