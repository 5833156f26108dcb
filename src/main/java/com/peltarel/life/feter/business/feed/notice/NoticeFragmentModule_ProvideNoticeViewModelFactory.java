/*
 * Supplies the notice screen's ViewModel through Dagger's Factory interface. get() asks the
 * provider for a NoticeViewModel, passes it to NoticeFragmentModule.provideNoticeViewModel and
 * returns that result typed as ViewModel.
 */
package com.peltarel.life.feter.business.feed.notice;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeFragmentModule_ProvideNoticeViewModelFactory implements Factory<ViewModel> {
    private final NoticeFragmentModule module;

    private final Provider<NoticeViewModel> viewModelProvider;

    public NoticeFragmentModule_ProvideNoticeViewModelFactory(NoticeFragmentModule module,
            Provider<NoticeViewModel> viewModelProvider) {
        this.module = module;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public ViewModel get() {
        // The provider is queried on every get(), so whether the same NoticeViewModel comes back
        // depends on that provider's binding.
        return provideNoticeViewModel(module, viewModelProvider.get());
    }

    public static NoticeFragmentModule_ProvideNoticeViewModelFactory create(NoticeFragmentModule module,
            Provider<NoticeViewModel> viewModelProvider) {
        return new NoticeFragmentModule_ProvideNoticeViewModelFactory(module, viewModelProvider);
    }

    public static ViewModel provideNoticeViewModel(NoticeFragmentModule instance,
            NoticeViewModel viewModel) {
        // A null from the module method throws a NullPointerException with this message, so get()
        // never returns null.
        return Preconditions.checkNotNull(instance.provideNoticeViewModel(viewModel),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
