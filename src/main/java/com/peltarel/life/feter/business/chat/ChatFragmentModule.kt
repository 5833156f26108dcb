/*
 * Dagger module that binds ChatViewModel into the multibound ViewModel map under its own class
 * key.
 */
package com.peltarel.life.feter.business.chat

import androidx.lifecycle.ViewModel

import com.peltarel.life.feter.injection.ViewModelKey

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
class ChatFragmentModule {
    @Provides
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    fun provideChatViewModel(viewModel: ChatViewModel): ViewModel = viewModel
}
