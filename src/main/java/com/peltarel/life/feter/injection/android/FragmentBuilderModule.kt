/*
 * Registers one Dagger Android injector per fragment type. For each abstract method Dagger
 * generates a subcomponent, built from the listed modules plus its parent's bindings. It adds that
 * subcomponent's factory to the map that Android injection looks up by fragment class. App code
 * never calls these methods, and the module takes effect only once a component includes it.
 * Supporting another injected fragment means adding another such method here.
 */
package com.peltarel.life.feter.injection.android

import com.peltarel.life.feter.business.account.AccountFragment
import com.peltarel.life.feter.business.account.AccountFragmentModule
import com.peltarel.life.feter.business.account.delete.DeleteFragment
import com.peltarel.life.feter.business.account.delete.DeleteFragmentModule
import com.peltarel.life.feter.business.account.edit.EditFragment
import com.peltarel.life.feter.business.account.edit.EditFragmentModule
import com.peltarel.life.feter.business.account.email.EmailFragment
import com.peltarel.life.feter.business.account.email.EmailFragmentModule
import com.peltarel.life.feter.business.account.invite.InviteFragment
import com.peltarel.life.feter.business.account.invite.InviteFragmentModule
import com.peltarel.life.feter.business.account.perfect.PerfectFragment
import com.peltarel.life.feter.business.account.perfect.PerfectFragmentModule
import com.peltarel.life.feter.business.account.profile.UserProfileFragment
import com.peltarel.life.feter.business.account.profile.UserProfileFragmentModule
import com.peltarel.life.feter.business.account.role.RoleTestFragment
import com.peltarel.life.feter.business.account.role.RoleTestFragmentModule
import com.peltarel.life.feter.business.cardstack.CardStackFragment
import com.peltarel.life.feter.business.cardstack.CardStackFragmentModule
import com.peltarel.life.feter.business.chat.ChatFragment
import com.peltarel.life.feter.business.chat.ChatFragmentModule
import com.peltarel.life.feter.business.chat.ChatListFragment
import com.peltarel.life.feter.business.chat.ChatListFragmentModule
import com.peltarel.life.feter.business.contact.ContactDetailFragment
import com.peltarel.life.feter.business.contact.ContactDetailFragmentModule
import com.peltarel.life.feter.business.contact.ContactFragment
import com.peltarel.life.feter.business.feed.AddFeedFragment
import com.peltarel.life.feter.business.feed.AddFeedFragmentModule
import com.peltarel.life.feter.business.feed.FeedFragment
import com.peltarel.life.feter.business.feed.FeedFragmentModule
import com.peltarel.life.feter.business.feed.ViewAbleFragment
import com.peltarel.life.feter.business.feed.notice.NoticeFragmentModule
import com.peltarel.life.feter.business.main.MainFragment
import com.peltarel.life.feter.business.main.MainFragmentModule
import com.peltarel.life.feter.business.plus.PlusFragment
import com.peltarel.life.feter.business.plus.PlusFragmentModule
import com.peltarel.life.feter.business.setting.SettingFragment
import com.peltarel.life.feter.business.setting.SettingFragmentModule
import com.peltarel.life.feter.business.splash.SplashFragment
import com.peltarel.life.feter.business.splash.SplashFragmentModule
import com.peltarel.life.feter.injection.scope.FragmentScope
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Each generated fragment subcomponent is a child of the component that includes this module, so
 * it can inject anything that component binds.
 */
@Module
abstract class FragmentBuilderModule {

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(AccountFragmentModule::class))
    abstract fun bindAccountFragment(): AccountFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(AddFeedFragmentModule::class))
    abstract fun bindAddFeedFragment(): AddFeedFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(CardStackFragmentModule::class))
    abstract fun bindCardStackFragment(): CardStackFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(ChatFragmentModule::class))
    abstract fun bindChatFragment(): ChatFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(ChatListFragmentModule::class))
    abstract fun bindChatListFragment(): ChatListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(ContactDetailFragmentModule::class))
    abstract fun bindContactDetailFragment(): ContactDetailFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindContactFragment(): ContactFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(DeleteFragmentModule::class))
    abstract fun bindDeleteFragment(): DeleteFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(EditFragmentModule::class))
    abstract fun bindEditFragment(): EditFragment

    @ContributesAndroidInjector(modules = arrayOf(EmailFragmentModule::class))
    abstract fun bindEmailFragment(): EmailFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(FeedFragmentModule::class))
    abstract fun bindFeedFragment(): FeedFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(InviteFragmentModule::class))
    abstract fun bindInviteFragment(): InviteFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(MainFragmentModule::class))
    abstract fun bindMainFragment(): MainFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(NoticeFragmentModule::class))
    abstract fun bindNoticeFragment(): NoticeFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(PerfectFragmentModule::class))
    abstract fun bindPerfectFragment(): PerfectFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(PlusFragmentModule::class))
    abstract fun bindPlusFragment(): PlusFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(RoleTestFragmentModule::class))
    abstract fun bindRoleTestFragment(): RoleTestFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(SettingFragmentModule::class))
    abstract fun bindSettingFragment(): SettingFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(SplashFragmentModule::class))
    abstract fun bindSplashFragment(): SplashFragment

    /**
     * Each fragment class may appear as a return type only once here, since Dagger allows a single
     * injector factory per class key in the map.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = arrayOf(UserProfileFragmentModule::class))
    abstract fun bindUserProfileFragment(): UserProfileFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindViewAbleFragment(): ViewAbleFragment

}
