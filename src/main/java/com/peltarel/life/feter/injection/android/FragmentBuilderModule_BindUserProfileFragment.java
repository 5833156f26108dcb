/*
 * Registers UserProfileFragment with dagger.android. The module declares
 * UserProfileFragmentSubcomponent, and the @Binds @IntoMap method files its Factory in the
 * AndroidInjector.Factory map under UserProfileFragment's class key, so injecting that fragment
 * builds a subcomponent that draws on UserProfileFragmentModule.
 */
package com.peltarel.life.feter.injection.android;

import com.peltarel.life.feter.business.account.profile.UserProfileFragment;
import com.peltarel.life.feter.business.account.profile.UserProfileFragmentModule;
import com.peltarel.life.feter.injection.scope.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent.class
)
public abstract class FragmentBuilderModule_BindUserProfileFragment {
    private FragmentBuilderModule_BindUserProfileFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(UserProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserProfileFragmentSubcomponent.Factory factory);

    @FragmentScope
    @Subcomponent(modules = UserProfileFragmentModule.class)
    public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<UserProfileFragment> {
        }
    }
}
