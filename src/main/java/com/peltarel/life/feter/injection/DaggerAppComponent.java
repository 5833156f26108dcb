/*
 * Builds the app-wide object graph: Builder takes the Application and GlobalConfigModule,
 * initialize wires the shared providers, and inject(App) gives App an injector keyed by one
 * activity class and 21 fragment classes. Config and client modules feed OkHttp, Retrofit and
 * RxCache into one cached RepositoryManager, used by most view models and by the chat and location
 * managers. Injecting a screen picks its factory by class, which makes a fresh subcomponent that
 * builds a one-entry view-model factory and may also set shared managers. Providers wrapped in
 * DoubleCheck live as long as this component; per-screen parts are rebuilt on each injection.
 */
package com.peltarel.life.feter.injection;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peltarel.life.feter.App;
import com.peltarel.life.feter.App_MembersInjector;
import com.peltarel.life.feter.business.account.AccountFragment;
import com.peltarel.life.feter.business.account.AccountFragmentModule;
import com.peltarel.life.feter.business.account.AccountFragmentModule_ProvideAccountViewModelFactory;
import com.peltarel.life.feter.business.account.AccountFragment_MembersInjector;
import com.peltarel.life.feter.business.account.AccountViewModel;
import com.peltarel.life.feter.business.account.AccountViewModel_Factory;
import com.peltarel.life.feter.business.account.delete.DeleteFragment;
import com.peltarel.life.feter.business.account.delete.DeleteFragmentModule;
import com.peltarel.life.feter.business.account.delete.DeleteFragmentModule_ProvideDeleteViewModelFactory;
import com.peltarel.life.feter.business.account.delete.DeleteFragment_MembersInjector;
import com.peltarel.life.feter.business.account.delete.DeleteViewModel;
import com.peltarel.life.feter.business.account.delete.DeleteViewModel_Factory;
import com.peltarel.life.feter.business.account.edit.EditFragment;
import com.peltarel.life.feter.business.account.edit.EditFragmentModule;
import com.peltarel.life.feter.business.account.edit.EditFragmentModule_ProvideEditViewModelFactory;
import com.peltarel.life.feter.business.account.edit.EditFragment_MembersInjector;
import com.peltarel.life.feter.business.account.edit.EditViewModel;
import com.peltarel.life.feter.business.account.edit.EditViewModel_Factory;
import com.peltarel.life.feter.business.account.email.EmailFragment;
import com.peltarel.life.feter.business.account.email.EmailFragmentModule;
import com.peltarel.life.feter.business.account.email.EmailFragmentModule_ProvideEmailViewModelFactory;
import com.peltarel.life.feter.business.account.email.EmailFragment_MembersInjector;
import com.peltarel.life.feter.business.account.email.EmailViewModel;
import com.peltarel.life.feter.business.account.email.EmailViewModel_Factory;
import com.peltarel.life.feter.business.account.invite.InviteFragment;
import com.peltarel.life.feter.business.account.invite.InviteFragmentModule;
import com.peltarel.life.feter.business.account.invite.InviteFragmentModule_ProvideInviteViewModelFactory;
import com.peltarel.life.feter.business.account.invite.InviteFragment_MembersInjector;
import com.peltarel.life.feter.business.account.invite.InviteViewModel;
import com.peltarel.life.feter.business.account.invite.InviteViewModel_Factory;
import com.peltarel.life.feter.business.account.perfect.PerfectFragment;
import com.peltarel.life.feter.business.account.perfect.PerfectFragmentModule;
import com.peltarel.life.feter.business.account.perfect.PerfectFragmentModule_ProvidePerfectViewModelFactory;
import com.peltarel.life.feter.business.account.perfect.PerfectFragment_MembersInjector;
import com.peltarel.life.feter.business.account.perfect.PerfectViewModel;
import com.peltarel.life.feter.business.account.perfect.PerfectViewModel_Factory;
import com.peltarel.life.feter.business.account.profile.UserProfileFragment;
import com.peltarel.life.feter.business.account.profile.UserProfileFragmentModule;
import com.peltarel.life.feter.business.account.profile.UserProfileFragmentModule_ProvideUserProfileViewModelFactory;
import com.peltarel.life.feter.business.account.profile.UserProfileFragment_MembersInjector;
import com.peltarel.life.feter.business.account.profile.UserProfileViewModel;
import com.peltarel.life.feter.business.account.profile.UserProfileViewModel_Factory;
import com.peltarel.life.feter.business.account.role.RoleTestFragment;
import com.peltarel.life.feter.business.account.role.RoleTestFragmentModule;
import com.peltarel.life.feter.business.account.role.RoleTestFragmentModule_ProvideRoleTestViewModelFactory;
import com.peltarel.life.feter.business.account.role.RoleTestFragment_MembersInjector;
import com.peltarel.life.feter.business.account.role.RoleTestViewModel;
import com.peltarel.life.feter.business.account.role.RoleTestViewModel_Factory;
import com.peltarel.life.feter.business.cardstack.CardStackFragment;
import com.peltarel.life.feter.business.cardstack.CardStackFragmentModule;
import com.peltarel.life.feter.business.cardstack.CardStackFragmentModule_ProvideCardStackViewModelFactory;
import com.peltarel.life.feter.business.cardstack.CardStackFragment_MembersInjector;
import com.peltarel.life.feter.business.cardstack.CardStackViewModel;
import com.peltarel.life.feter.business.cardstack.CardStackViewModel_Factory;
import com.peltarel.life.feter.business.chat.ChatFragment;
import com.peltarel.life.feter.business.chat.ChatFragmentModule;
import com.peltarel.life.feter.business.chat.ChatFragmentModule_ProvideChatViewModelFactory;
import com.peltarel.life.feter.business.chat.ChatFragment_MembersInjector;
import com.peltarel.life.feter.business.chat.ChatListFragment;
import com.peltarel.life.feter.business.chat.ChatListFragmentModule;
import com.peltarel.life.feter.business.chat.ChatListFragmentModule_ProvideChatListViewModelFactory;
import com.peltarel.life.feter.business.chat.ChatListFragment_MembersInjector;
import com.peltarel.life.feter.business.chat.ChatListViewModel;
import com.peltarel.life.feter.business.chat.ChatListViewModel_Factory;
import com.peltarel.life.feter.business.chat.ChatViewModel;
import com.peltarel.life.feter.business.chat.ChatViewModel_Factory;
import com.peltarel.life.feter.business.contact.ContactDetailFragment;
import com.peltarel.life.feter.business.contact.ContactDetailFragmentModule;
import com.peltarel.life.feter.business.contact.ContactDetailFragmentModule_ProvideContactDetailViewModelFactory;
import com.peltarel.life.feter.business.contact.ContactDetailFragment_MembersInjector;
import com.peltarel.life.feter.business.contact.ContactDetailViewModel;
import com.peltarel.life.feter.business.contact.ContactDetailViewModel_Factory;
import com.peltarel.life.feter.business.contact.ContactFragment;
import com.peltarel.life.feter.business.contact.ContactFragment_MembersInjector;
import com.peltarel.life.feter.business.feed.AddFeedFragment;
import com.peltarel.life.feter.business.feed.AddFeedFragmentModule;
import com.peltarel.life.feter.business.feed.AddFeedFragmentModule_ProvideAddFeedViewModelFactory;
import com.peltarel.life.feter.business.feed.AddFeedFragment_MembersInjector;
import com.peltarel.life.feter.business.feed.AddFeedViewModel;
import com.peltarel.life.feter.business.feed.AddFeedViewModel_Factory;
import com.peltarel.life.feter.business.feed.FeedFragment;
import com.peltarel.life.feter.business.feed.FeedFragmentModule;
import com.peltarel.life.feter.business.feed.FeedFragmentModule_ProvideFeedViewModelFactory;
import com.peltarel.life.feter.business.feed.FeedFragment_MembersInjector;
import com.peltarel.life.feter.business.feed.FeedViewModel;
import com.peltarel.life.feter.business.feed.FeedViewModel_Factory;
import com.peltarel.life.feter.business.feed.ViewAbleFragment;
import com.peltarel.life.feter.business.feed.ViewAbleFragment_MembersInjector;
import com.peltarel.life.feter.business.feed.notice.NoticeFragmentModule;
import com.peltarel.life.feter.business.feed.notice.NoticeFragmentModule_ProvideNoticeViewModelFactory;
import com.peltarel.life.feter.business.feed.notice.NoticeViewModel;
import com.peltarel.life.feter.business.feed.notice.NoticeViewModel_Factory;
import com.peltarel.life.feter.business.main.MainFragment;
import com.peltarel.life.feter.business.main.MainFragmentModule;
import com.peltarel.life.feter.business.main.MainFragmentModule_ProvideMainViewModelFactory;
import com.peltarel.life.feter.business.main.MainFragment_MembersInjector;
import com.peltarel.life.feter.business.main.MainViewModel;
import com.peltarel.life.feter.business.main.MainViewModel_Factory;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginActivity_MembersInjector;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginModule;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginModule_ProvidePhoneLoginViewModelFactory;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginViewModel;
import com.peltarel.life.feter.business.phonelogin.PhoneLoginViewModel_Factory;
import com.peltarel.life.feter.business.plus.PlusFragment;
import com.peltarel.life.feter.business.plus.PlusFragmentModule;
import com.peltarel.life.feter.business.plus.PlusFragmentModule_ProvidePlusViewModelFactory;
import com.peltarel.life.feter.business.plus.PlusFragment_MembersInjector;
import com.peltarel.life.feter.business.plus.PlusViewModel;
import com.peltarel.life.feter.business.plus.PlusViewModel_Factory;
import com.peltarel.life.feter.business.setting.SettingFragment;
import com.peltarel.life.feter.business.setting.SettingFragmentModule;
import com.peltarel.life.feter.business.setting.SettingFragmentModule_ProvideSettingViewModelFactory;
import com.peltarel.life.feter.business.setting.SettingFragment_MembersInjector;
import com.peltarel.life.feter.business.setting.SettingViewModel;
import com.peltarel.life.feter.business.setting.SettingViewModel_Factory;
import com.peltarel.life.feter.business.splash.SplashFragment;
import com.peltarel.life.feter.business.splash.SplashFragmentModule;
import com.peltarel.life.feter.business.splash.SplashFragmentModule_ProvideFBManagerFactory;
import com.peltarel.life.feter.business.splash.SplashFragmentModule_ProvideLoginViewModelFactory;
import com.peltarel.life.feter.business.splash.SplashFragment_MembersInjector;
import com.peltarel.life.feter.business.splash.SplashViewModel;
import com.peltarel.life.feter.business.splash.SplashViewModel_Factory;
import com.peltarel.life.feter.common.ViewModelFactory;
import com.peltarel.life.feter.data.repository.RepositoryManager;
import com.peltarel.life.feter.data.repository.RepositoryManager_Factory;
import com.peltarel.life.feter.injection.android.ActivityBuilderModule_BindPhoneLoginActivity;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindAccountFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindAddFeedFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindCardStackFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindChatFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindChatListFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindContactDetailFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindContactFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindDeleteFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindEditFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindEmailFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindFeedFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindInviteFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindMainFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindNoticeFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindPerfectFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindPlusFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindRoleTestFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindSettingFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindSplashFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindUserProfileFragment;
import com.peltarel.life.feter.injection.android.FragmentBuilderModule_BindViewAbleFragment;
import com.peltarel.life.feter.manager.analytics.AnalyticsManagerImpl;
import com.peltarel.life.feter.manager.analytics.AnalyticsManagerImpl_Factory;
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager;
import com.peltarel.life.feter.manager.billing.BillingManager;
import com.peltarel.life.feter.manager.billing.BillingManager_Factory;
import com.peltarel.life.feter.manager.chat.ChatManager;
import com.peltarel.life.feter.manager.chat.ChatManager_Factory;
import com.peltarel.life.feter.manager.location.SmartLocationManager;
import com.peltarel.life.feter.manager.location.SmartLocationManager_Factory;
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment;
import com.peltarel.lift.feter.business.feed.notice.NoticeFragment_MembersInjector;
import com.quavimex.base.cache.Cache;
import com.quavimex.base.http.GlobalHttpHandler;
import com.quavimex.base.http.log.FormatPrinter;
import com.quavimex.base.http.log.RequestInterceptor;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component behind AppComponent. Every field below is assigned only in the constructor or in
 * initialize. The nested subcomponent classes read those fields through DaggerAppComponent.this,
 * so every screen sees the same cached instances that this component holds.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Kept as the raw object so application() can return it directly; the graph itself reaches the
     * same instance through applicationProvider.
     */
    private final Application application;

    /**
     * Held after construction because every per-screen getViewModelProviderFactory passes this
     * module instance to the AppModule view-model factory method, long after initialize has
     * finished.
     */
    private final AppModule appModule;

    /**
     * Returns the one Application passed to the builder on every get(). Almost every manager and
     * view-model factory in this component takes it as an input.
     */
    private Provider<Application> applicationProvider;

    /**
     * Wrapped in DoubleCheck, so the analytics implementation is built lazily on the first get()
     * and the same instance is returned after that.
     */
    private Provider<AnalyticsManagerImpl> analyticsManagerImplProvider;

    /**
     * Not wrapped in DoubleCheck itself: each get() runs the AppModule binding again, but the
     * AnalyticsManagerImpl it receives always comes from the cached provider above, so the
     * underlying implementation is shared.
     */
    private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

    /**
     * Single BillingManager for the component, built from the analytics binding and the
     * Application; the main and plus screen view models both take this provider.
     */
    private Provider<BillingManager> billingManagerProvider;

    /**
     * Single ChatManager built over the repository manager. It is set straight into the contact,
     * main, add-feed, view-able, chat, chat-list and delete screens rather than passed through
     * their view models.
     */
    private Provider<ChatManager> chatManagerProvider;

    /**
     * Single SmartLocationManager built over the repository manager; in this component only the
     * card-stack screen receives it.
     */
    private Provider<SmartLocationManager> smartLocationManagerProvider;

    /**
     * Cache factory from the global config. The extras cache and RepositoryManager both take this
     * same cached factory.
     */
    private Provider<Cache.Factory> provideCacheFactoryProvider;

    /**
     * Cache location chosen by the global config. It is returned by cacheFile() and is also the
     * input from which the RxCache directory is derived.
     */
    private Provider<File> provideCacheFileProvider;

    /**
     * String-keyed extras cache returned by extras(); AppModule builds it from the cache factory
     * on first use.
     */
    private Provider<Cache<String, Object>> provideExtrasProvider;

    /**
     * Retrofit builder from the client module; provideRetrofitProvider combines it with the
     * client, the base URL and the Retrofit configuration.
     */
    private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

    /**
     * The single OkHttpClient of this component; Retrofit is built over it, so both share the
     * interceptor and handler it was given.
     */
    private Provider<OkHttpClient> provideClientProvider;

    /**
     * Global HTTP handler from the config. The same cached handler is given both to the
     * interceptor and to the client factory.
     */
    private Provider<GlobalHttpHandler> provideGlobalHttpHandlerProvider;

    /**
     * Printer handed only to the interceptor factory, together with the handler and the log level.
     */
    private Provider<FormatPrinter> provideFormatPrinterProvider;

    /**
     * Log level read only when the interceptor is first built; changing it later has no effect on
     * an interceptor that already exists.
     */
    private Provider<RequestInterceptor.Level> providePrintHttpLogLevelProvider;

    /**
     * Interceptor built from the handler, printer and log level, then passed into the client
     * factory.
     */
    private Provider<Interceptor> provideInterceptorProvider;

    /**
     * Base URL from the global config, read once when Retrofit is first built.
     */
    private Provider<HttpUrl> provideBaseUrlProvider;

    /**
     * Cached Retrofit instance, the first of the two network inputs that RepositoryManager
     * receives.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * RxCache directory, derived by the client module from the cache file provider.
     */
    private Provider<File> provideRxCacheDirectoryProvider;

    /**
     * RxCache configuration hook from the global config, applied when RxCache is first built.
     */
    private Provider<ClientModule.RxCacheConfiguration> provideRxCacheConfigurationProvider;

    /**
     * Cached RxCache instance, the second network input to RepositoryManager.
     */
    private Provider<RxCache> provideRxCacheProvider;

    /**
     * Single RepositoryManager joining Retrofit, RxCache, the Application and the cache factory.
     * Most screen view models, the chat manager and the location manager take this provider.
     */
    private Provider<RepositoryManager> repositoryManagerProvider;

    /**
     * Gives a new PhoneLoginActivity subcomponent factory on each get(); this is the only activity
     * key in the injector map, all other keys are fragments.
     */
    private Provider<ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent.Factory> phoneLoginActivitySubcomponentFactoryProvider;

    /**
     * Splash fragment factory provider; like every screen provider here it is uncached and yields
     * a fresh factory per injection.
     */
    private Provider<FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent.Factory> splashFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent.Factory> perfectFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent.Factory> cardStackFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent.Factory> editFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent.Factory> roleTestFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent.Factory> feedFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent.Factory> addFeedFragmentSubcomponentFactoryProvider;

    /**
     * The view-able fragment's factory makes a subcomponent without any module; that subcomponent
     * only injects the shared ChatManager.
     */
    private Provider<FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent.Factory> viewAbleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent.Factory> settingFragmentSubcomponentFactoryProvider;

    /**
     * Provider for the notice screen; its key in the injector map is the NoticeFragment class
     * imported from the lift package.
     */
    private Provider<FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent.Factory> noticeFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent.Factory> userProfileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent.Factory> contactDetailFragmentSubcomponentFactoryProvider;

    /**
     * The contact fragment's factory also makes a subcomponent without a module; it only injects
     * the ChatManager.
     */
    private Provider<FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent.Factory> contactFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent.Factory> chatListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent.Factory> plusFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent.Factory> inviteFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent.Factory> emailFragmentSubcomponentFactoryProvider;

    /**
     * Delete fragment factory provider, the last of the 22 entries placed into the injector map.
     */
    private Provider<FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent.Factory> deleteFragmentSubcomponentFactoryProvider;

    /**
     * Retrofit configuration hook from the global config; read only when provideRetrofitProvider
     * first builds Retrofit.
     */
    private Provider<ClientModule.RetrofitConfiguration> provideRetrofitConfigurationProvider;

    /**
     * Cached OkHttp builder given to the client factory along with the OkHttp configuration.
     */
    private Provider<OkHttpClient.Builder> provideClientBuilderProvider;

    /**
     * OkHttp configuration hook from the global config, applied by the client factory while the
     * client is built.
     */
    private Provider<ClientModule.OkhttpConfiguration> provideOkhttpConfigurationProvider;

    /**
     * Reachable only through Builder.build(), which has already checked that the application and
     * global config module are present.
     */
    private DaggerAppComponent(AppModule appModuleParam, ClientModule clientModuleParam,
                               GlobalConfigModule globalConfigModuleParam, Application applicationParam) {
        // Both fields are set before initialize runs; subcomponents later read appModule, and
        // application() returns the stored Application.
        this.application = applicationParam;
        this.appModule = appModuleParam;
        // Only wires providers together. No client, cache or manager is built here, because
        // DoubleCheck and the module factories defer every construction to the first get().
        initialize(appModuleParam, clientModuleParam, globalConfigModuleParam, applicationParam);
    }

    /**
     * Entry point for callers: set application and globalConfigModule, then call build(); leaving
     * either unset makes build() throw.
     */
    public static AppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }

    /**
     * Maps each injectable class to the provider of its subcomponent factory. The raw Provider
     * casts let each specific factory type fit the common AndroidInjector.Factory value type of
     * the map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        // Capacity 22 matches the entries below, one activity and 21 fragments. A class left out
        // of this map has no factory, so the dispatching injector cannot inject it.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(22).put(PhoneLoginActivity.class, (Provider) this.phoneLoginActivitySubcomponentFactoryProvider)
                .put(SplashFragment.class, (Provider) this.splashFragmentSubcomponentFactoryProvider)
                .put(MainFragment.class, (Provider) this.mainFragmentSubcomponentFactoryProvider)
                .put(PerfectFragment.class, (Provider) this.perfectFragmentSubcomponentFactoryProvider)
                .put(CardStackFragment.class, (Provider) this.cardStackFragmentSubcomponentFactoryProvider)
                .put(EditFragment.class, (Provider) this.editFragmentSubcomponentFactoryProvider)
                .put(RoleTestFragment.class, (Provider) this.roleTestFragmentSubcomponentFactoryProvider)
                .put(FeedFragment.class, (Provider) this.feedFragmentSubcomponentFactoryProvider)
                .put(AddFeedFragment.class, (Provider) this.addFeedFragmentSubcomponentFactoryProvider)
                .put(ViewAbleFragment.class, (Provider) this.viewAbleFragmentSubcomponentFactoryProvider)
                .put(SettingFragment.class, (Provider) this.settingFragmentSubcomponentFactoryProvider)
                .put(NoticeFragment.class, (Provider) this.noticeFragmentSubcomponentFactoryProvider)
                .put(UserProfileFragment.class, (Provider) this.userProfileFragmentSubcomponentFactoryProvider)
                .put(com.peltarel.life.feter.business.account.AccountFragment.class, (Provider) this.accountFragmentSubcomponentFactoryProvider)
                .put(ContactDetailFragment.class, (Provider) this.contactDetailFragmentSubcomponentFactoryProvider)
                .put(ContactFragment.class, (Provider) this.contactFragmentSubcomponentFactoryProvider)
                .put(ChatListFragment.class, (Provider) this.chatListFragmentSubcomponentFactoryProvider)
                .put(ChatFragment.class, (Provider) this.chatFragmentSubcomponentFactoryProvider)
                .put(PlusFragment.class, (Provider) this.plusFragmentSubcomponentFactoryProvider)
                .put(InviteFragment.class, (Provider) this.inviteFragmentSubcomponentFactoryProvider)
                .put(EmailFragment.class, (Provider) this.emailFragmentSubcomponentFactoryProvider)
                .put(DeleteFragment.class, (Provider) this.deleteFragmentSubcomponentFactoryProvider)
                .build();
    }

    /**
     * Builds a new DispatchingAndroidInjector on every call. Injecting a ChatFragment, for
     * example, looks up ChatFragment.class, calls chatFragmentSubcomponentFactoryProvider.get()
     * for a new ChatFragmentSubcomponentFactory, creates a ChatFragmentSubcomponentImpl for that
     * fragment and calls its inject, which sets the ChatManager and the view-model factory.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
        // The second argument is an empty map of string-keyed factories because every binding here
        // is keyed by Class; dagger.android merges the two maps by class name.
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Order matters: each Factory.create call captures the provider objects it is handed at that
     * moment, so a dependency must be assigned before anything that takes it. Moving
     * provideInterceptorProvider below provideClientProvider, for instance, would hand the client
     * factory a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(AppModule appModuleParam, ClientModule clientModuleParam, GlobalConfigModule globalConfigModuleParam, Application applicationParam) {
        // InstanceFactory wraps the already-known Application, so its get() returns that object
        // without building anything.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // Cache factory and cache file depend only on the global config module and the
        // Application, so they can come first.
        this.provideCacheFactoryProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideCacheFactoryFactory.create(globalConfigModuleParam, this.applicationProvider));
        this.provideCacheFileProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideCacheFileFactory.create(globalConfigModuleParam, this.applicationProvider));
        // Extras are built from the cache factory, so this line must follow the cache-factory line
        // above.
        this.provideExtrasProvider = DoubleCheck.provider((Provider) AppModule_ProvideExtrasFactory.create(appModuleParam, (Provider) this.provideCacheFactoryProvider));
        // Configuration hooks and builders for Retrofit and OkHttp come next; they take nothing
        // from the graph beyond their own modules.
        this.provideRetrofitConfigurationProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideRetrofitConfigurationFactory.create(globalConfigModuleParam));
        this.provideRetrofitBuilderProvider = DoubleCheck.provider((Provider) ClientModule_ProvideRetrofitBuilderFactory.create(clientModuleParam));
        this.provideOkhttpConfigurationProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideOkhttpConfigurationFactory.create(globalConfigModuleParam));
        this.provideClientBuilderProvider = DoubleCheck.provider((Provider) ClientModule_ProvideClientBuilderFactory.create(clientModuleParam));
        // Handler, printer and log level must all exist before the interceptor line that combines
        // them.
        this.provideGlobalHttpHandlerProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideGlobalHttpHandlerFactory.create(globalConfigModuleParam));
        this.provideFormatPrinterProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideFormatPrinterFactory.create(globalConfigModuleParam));
        this.providePrintHttpLogLevelProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvidePrintHttpLogLevelFactory.create(globalConfigModuleParam));
        // The handler provider is passed twice in this sequence: the same cached handler reaches
        // both this interceptor and the client built on the next line.
        this.provideInterceptorProvider = DoubleCheck.provider((Provider) ClientModule_ProvideInterceptorFactory.create(clientModuleParam, this.provideGlobalHttpHandlerProvider, this.provideFormatPrinterProvider, this.providePrintHttpLogLevelProvider));
        // The client takes the Application, the OkHttp configuration, its builder, the interceptor
        // and the handler; all five providers are already assigned above.
        this.provideClientProvider = DoubleCheck.provider((Provider) ClientModule_ProvideClientFactory.create(clientModuleParam, this.applicationProvider, this.provideOkhttpConfigurationProvider, this.provideClientBuilderProvider, this.provideInterceptorProvider, this.provideGlobalHttpHandlerProvider));
        this.provideBaseUrlProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideBaseUrlFactory.create(globalConfigModuleParam));
        // Because Retrofit is built from the client, the first get() here cascades: it builds the
        // handler, printer, log level, interceptor, OkHttp builder, configuration and client, each
        // once, and later calls reuse them all.
        this.provideRetrofitProvider = DoubleCheck.provider((Provider) ClientModule_ProvideRetrofitFactory.create(clientModuleParam, this.applicationProvider, this.provideRetrofitConfigurationProvider, this.provideRetrofitBuilderProvider, this.provideClientProvider, this.provideBaseUrlProvider));
        // RxCache directory is derived from the cache file, so provideCacheFileProvider must
        // already be set when this line runs.
        this.provideRxCacheDirectoryProvider = DoubleCheck.provider((Provider) ClientModule_ProvideRxCacheDirectoryFactory.create(clientModuleParam, this.provideCacheFileProvider));
        this.provideRxCacheConfigurationProvider = DoubleCheck.provider((Provider) GlobalConfigModule_ProvideRxCacheConfigurationFactory.create(globalConfigModuleParam));
        // RxCache needs the Application, its configuration and its directory, all assigned on the
        // lines before it.
        this.provideRxCacheProvider = DoubleCheck.provider((Provider) ClientModule_ProvideRxCacheFactory.create(clientModuleParam, this.applicationProvider, this.provideRxCacheConfigurationProvider, this.provideRxCacheDirectoryProvider));
        // RepositoryManager joins Retrofit and RxCache with the Application and the cache factory,
        // so it has to follow all four; the first screen that reaches it triggers the full network
        // and cache chain.
        this.repositoryManagerProvider = DoubleCheck.provider((Provider) RepositoryManager_Factory.create(this.provideRetrofitProvider, this.provideRxCacheProvider, this.applicationProvider, this.provideCacheFactoryProvider));
        // The analytics implementation has no graph dependencies and is built lazily, once.
        this.analyticsManagerImplProvider = DoubleCheck.provider((Provider) AnalyticsManagerImpl_Factory.create());
        // Left uncached on purpose of the binding shape: the interface is resolved through
        // AppModule on each get(), always over the single cached implementation.
        this.provideAnalyticsManagerProvider = AppModule_ProvideAnalyticsManagerFactory.create(appModuleParam, (Provider) this.analyticsManagerImplProvider);
        // BillingManager takes the analytics binding, so the analytics lines must come first.
        this.billingManagerProvider = DoubleCheck.provider((Provider) BillingManager_Factory.create(this.provideAnalyticsManagerProvider, this.applicationProvider));
        // Chat and location managers both hang off the repository manager, which is why they
        // follow it; each is cached once for the component.
        this.chatManagerProvider = DoubleCheck.provider((Provider) ChatManager_Factory.create(this.repositoryManagerProvider, this.applicationProvider));
        this.smartLocationManagerProvider = DoubleCheck.provider((Provider) SmartLocationManager_Factory.create(this.repositoryManagerProvider));
        // Subcomponent factory providers are plain anonymous classes with no caching: each get()
        // returns a new factory, and each factory's create returns a new subcomponent, so no
        // per-screen object survives between two injections.
        this.phoneLoginActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent.Factory>() {

            public ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent.Factory get() {
                // The factory is an inner class, so it and the subcomponent it creates can reach
                // this component's providers through DaggerAppComponent.this.
                return new PhoneLoginActivitySubcomponentFactory();
            }
        };

        // The same pattern repeats for every fragment below; each provider is one value in the map
        // built by getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
        this.splashFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent.Factory get() {
                return new SplashFragmentSubcomponentFactory();
            }
        };
        this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent.Factory get() {
                return new MainFragmentSubcomponentFactory();
            }
        };
        this.perfectFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent.Factory get() {
                return new PerfectFragmentSubcomponentFactory();
            }
        };
        this.cardStackFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent.Factory get() {
                return new CardStackFragmentSubcomponentFactory();
            }
        };
        this.editFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent.Factory get() {
                return new EditFragmentSubcomponentFactory();
            }
        };
        this.roleTestFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent.Factory get() {
                return new RoleTestFragmentSubcomponentFactory();
            }
        };
        this.feedFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent.Factory get() {
                return new FeedFragmentSubcomponentFactory();
            }
        };
        this.addFeedFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent.Factory get() {
                return new AddFeedFragmentSubcomponentFactory();
            }
        };
        // The view-able factory built here later creates its subcomponent without any module,
        // since that screen has no view model.
        this.viewAbleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent.Factory get() {
                return new ViewAbleFragmentSubcomponentFactory();
            }
        };
        this.settingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent.Factory get() {
                return new SettingFragmentSubcomponentFactory();
            }
        };
        // This provider's factory accepts the NoticeFragment type imported above, which is also
        // the class used as its key in the injector map; the two must stay the same class for the
        // lookup to match.
        this.noticeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent.Factory get() {
                return new NoticeFragmentSubcomponentFactory();
            }
        };
        this.userProfileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent.Factory get() {
                return new UserProfileFragmentSubcomponentFactory();
            }
        };
        // The account factory encloses its own subcomponent class, unlike most screens, but is
        // handed out in the same way.
        this.accountFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent.Factory get() {
                return new AccountFragmentSubcomponentFactory();
            }
        };
        this.contactDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent.Factory get() {
                return new ContactDetailFragmentSubcomponentFactory();
            }
        };
        // The contact factory also encloses its subcomponent class and passes it no module.
        this.contactFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent.Factory get() {
                return new ContactFragmentSubcomponentFactory();
            }
        };
        this.chatListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent.Factory get() {
                return new ChatListFragmentSubcomponentFactory();
            }
        };
        this.chatFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent.Factory get() {
                return new ChatFragmentSubcomponentFactory();
            }
        };
        this.plusFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent.Factory get() {
                return new PlusFragmentSubcomponentFactory();
            }
        };
        this.inviteFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent.Factory get() {
                return new InviteFragmentSubcomponentFactory();
            }
        };
        this.emailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent.Factory get() {
                return new EmailFragmentSubcomponentFactory();
            }
        };
        // Last screen provider assigned; once this runs every value the injector map needs is
        // non-null.
        this.deleteFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent.Factory>() {

            public FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent.Factory get() {
                return new DeleteFragmentSubcomponentFactory();
            }
        };
    }

    /**
     * Returns the builder's instance directly rather than through applicationProvider; both refer
     * to the same object.
     */
    public Application application() {
        return this.application;
    }

    /**
     * First call builds the cache file through the global config module; later calls return that
     * same File.
     */
    public File cacheFile() {
        return this.provideCacheFileProvider.get();
    }

    /**
     * Returns the same cached extras cache on every call; the first call also creates the cache
     * factory it depends on.
     */
    public Cache<String, Object> extras() {
        return this.provideExtrasProvider.get();
    }

    /**
     * The class-to-factory map reaches App only through this call, so any screen injection routed
     * through App depends on it having run first.
     */
    public void inject(App app) {
        injectApp(app);
    }

    /**
     * Returns the instance it was given so callers can chain further calls on it.
     */
    private App injectApp(App instance) {
        // A fresh dispatching injector is built for each call; calling inject(App) twice sets a
        // second, equivalent injector over the same component providers.
        App_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
        return instance;
    }

    /**
     * Collects the two required inputs; AppModule and ClientModule need no arguments and are
     * created inside build().
     */
    private static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application(...) is called; build() refuses to continue while it is
         * null.
         */
        private Application application;

        private GlobalConfigModule globalConfigModule;

        /**
         * Null is rejected at once with a NullPointerException from checkNotNull, so a missing
         * value surfaces at this call rather than later in build().
         */
        public DaggerAppComponent.Builder application(Application application) {
            this.application = Preconditions.<Application>checkNotNull(application);
            return this;
        }

        /**
         * Same null check as application(...); calling it again replaces the module set earlier.
         */
        public DaggerAppComponent.Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
            this.globalConfigModule = Preconditions.<GlobalConfigModule>checkNotNull(globalConfigModule);
            return this;
        }

        /**
         * Each build() creates a new component with fresh AppModule and ClientModule instances, so
         * two builds share no cached object even when given the same Application.
         */
        public AppComponent build() {
            // Throws IllegalStateException naming the missing type when application(...) was never
            // called; the next line does the same for the global config module.
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            Preconditions.checkBuilderRequirement(this.globalConfigModule, GlobalConfigModule.class);
            return new DaggerAppComponent(new AppModule(),
                    new ClientModule(), this.globalConfigModule,
                    this.application);
        }
    }

    /**
     * Creates one activity subcomponent per PhoneLoginActivity instance, each with its own new
     * PhoneLoginModule.
     */
    private final class PhoneLoginActivitySubcomponentFactory implements ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent.Factory {

        public ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent create(PhoneLoginActivity activity) {
            // A null activity fails here, before any module or provider for it is created.
            Preconditions.checkNotNull(activity);
            // The module instance belongs to this one subcomponent; nothing else keeps a reference
            // to it.
            return new PhoneLoginActivitySubcomponentImpl(new PhoneLoginModule(), activity);
        }
    }

    /**
     * Splash subcomponents keep their module in a field, because injection later calls the
     * module's FB manager method directly.
     */
    private final class SplashFragmentSubcomponentFactory implements FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent create(SplashFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // A new SplashFragmentModule per fragment, so whatever the FB manager method returns
            // is tied to that module instance.
            return new SplashFragmentSubcomponentImpl(new SplashFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the main screen; each create builds a subcomponent whose view model takes the
     * billing manager as well as the repository.
     */
    private final class MainFragmentSubcomponentFactory implements FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent create(MainFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MainFragmentSubcomponentImpl(new MainFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the perfect screen, following the common module-plus-fragment pattern.
     */
    private final class PerfectFragmentSubcomponentFactory implements FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent create(PerfectFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PerfectFragmentSubcomponentImpl(new PerfectFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the card-stack screen, whose subcomponent also injects the location manager.
     */
    private final class CardStackFragmentSubcomponentFactory implements FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent create(CardStackFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new CardStackFragmentSubcomponentImpl(new CardStackFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the edit screen; it creates a new EditFragmentModule per fragment.
     */
    private final class EditFragmentSubcomponentFactory implements FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent create(EditFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EditFragmentSubcomponentImpl(new EditFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the role-test screen; each subcomponent gets its own module instance.
     */
    private final class RoleTestFragmentSubcomponentFactory implements FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent create(RoleTestFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new RoleTestFragmentSubcomponentImpl(new RoleTestFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the feed screen, following the common module-plus-fragment pattern.
     */
    private final class FeedFragmentSubcomponentFactory implements FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent create(FeedFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FeedFragmentSubcomponentImpl(new FeedFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the add-feed screen, whose subcomponent injects the ChatManager as well as a
     * view-model factory.
     */
    private final class AddFeedFragmentSubcomponentFactory implements FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent create(AddFeedFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AddFeedFragmentSubcomponentImpl(new AddFeedFragmentModule(), fragment);
        }
    }

    /**
     * Builds no module: the view-able subcomponent has no view model and only needs the
     * component-wide ChatManager.
     */
    private final class ViewAbleFragmentSubcomponentFactory implements FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent create(ViewAbleFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // Only the fragment is passed, and the subcomponent does not keep it.
            return new ViewAbleFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Factory for the setting screen, following the common module-plus-fragment pattern.
     */
    private final class SettingFragmentSubcomponentFactory implements FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent create(SettingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingFragmentSubcomponentImpl(new SettingFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the notice screen; it takes the NoticeFragment type imported from the lift
     * package.
     */
    private final class NoticeFragmentSubcomponentFactory implements FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent create(NoticeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NoticeFragmentSubcomponentImpl(new NoticeFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the user-profile screen, following the common module-plus-fragment pattern.
     */
    private final class UserProfileFragmentSubcomponentFactory implements FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent create(UserProfileFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UserProfileFragmentSubcomponentImpl(new UserProfileFragmentModule(), fragment);
        }
    }

    /**
     * Besides creating the account subcomponent, this class encloses its implementation, which
     * therefore reaches the root component through DaggerAppComponent.this from two levels of
     * nesting.
     */
    private final class AccountFragmentSubcomponentFactory implements FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent create(AccountFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AccountFragmentSubcomponentImpl(new AccountFragmentModule(), fragment);
        }

        /**
         * Account subcomponent: its view model is built from the Application alone, not from the
         * repository manager that other view models take.
         */
        private final class AccountFragmentSubcomponentImpl implements FragmentBuilderModule_BindAccountFragment.AccountFragmentSubcomponent {
            private Provider<AccountViewModel> accountViewModelProvider;

            private Provider<ViewModel> provideAccountViewModelProvider;

            /**
             * The fragment argument is passed on to initialize but is not used to build anything.
             */
            private AccountFragmentSubcomponentImpl(AccountFragmentModule accountFragmentModuleParam, AccountFragment fragment) {

                initialize(accountFragmentModuleParam, fragment);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final AccountFragmentModule accountFragmentModuleParam, final AccountFragment fragment) {
                // Unscoped view-model provider: each get() constructs a new AccountViewModel from
                // the Application.
                this.accountViewModelProvider = AccountViewModel_Factory.create(DaggerAppComponent.this.applicationProvider);
                // Wraps that provider through the account module so the value stored in the
                // view-model map is typed as ViewModel.
                this.provideAccountViewModelProvider = AccountFragmentModule_ProvideAccountViewModelFactory.create(accountFragmentModuleParam, this.accountViewModelProvider);
            }

            public void inject(AccountFragment fragment) {
                injectAccountFragment(fragment);
            }

            /**
             * Sets only the view-model factory on the fragment; no manager is injected for the
             * account screen.
             */
            private AccountFragment injectAccountFragment(AccountFragment instance) {
                AccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
                return instance;
            }

            /**
             * The map has exactly one entry, AccountViewModel.class to the module-wrapped
             * provider.
             */
            private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
                return Collections.singletonMap(
                        (Class<? extends ViewModel>) AccountViewModel.class,(Provider<ViewModel>) this.provideAccountViewModelProvider);
            }

            /**
             * A new ViewModelFactory is built for each call, over a freshly made one-entry map.
             */
            private ViewModelFactory getViewModelFactory() {
                return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
            }

            /**
             * Passes the factory through AppModule's view-model binding before it reaches the
             * fragment; the cast narrows the result to the AndroidX factory type that the members
             * injector takes.
             */
            private ViewModelProvider.Factory getViewModelProviderFactory() {
                return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());

            }
        }
    }

    /**
     * Factory for the contact-detail screen; its subcomponent class is declared further down, at
     * the top level of this component.
     */
    private final class ContactDetailFragmentSubcomponentFactory implements FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent create(ContactDetailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ContactDetailFragmentSubcomponentImpl(new ContactDetailFragmentModule(), fragment);
        }
    }

    /**
     * Contact screen factory; its subcomponent has no view model, so no module is created.
     */
    private final class ContactFragmentSubcomponentFactory implements FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent create(ContactFragment fragment) {
            Preconditions.checkNotNull(fragment);
            // Only the fragment is passed, and the subcomponent constructor ignores it.
            return new ContactFragmentSubcomponentImpl(fragment);
        }

        /**
         * Contact subcomponent: stores nothing, and reads everything it needs from the root
         * component when inject runs.
         */
        private final class ContactFragmentSubcomponentImpl implements FragmentBuilderModule_BindContactFragment.ContactFragmentSubcomponent {

            private ContactFragmentSubcomponentImpl(ContactFragment fragment) {

            }

            public void inject(ContactFragment fragment) {
                injectContactFragment(fragment);
            }

            private ContactFragment injectContactFragment(ContactFragment instance) {
                // Reads the component-wide ChatManager; if no screen has asked for it yet, this
                // first get() builds it and, through it, the repository manager and its network
                // chain.
                ContactFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());
                return instance;
            }
        }
    }

    /**
     * Factory for the chat-list screen, whose subcomponent injects the ChatManager before the
     * view-model factory.
     */
    private final class ChatListFragmentSubcomponentFactory implements FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent create(ChatListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChatListFragmentSubcomponentImpl(new ChatListFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the chat screen; like chat-list it injects the ChatManager and a view-model
     * factory.
     */
    private final class ChatFragmentSubcomponentFactory implements FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent create(ChatFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ChatFragmentSubcomponentImpl(new ChatFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the plus screen, whose view model takes the billing manager.
     */
    private final class PlusFragmentSubcomponentFactory implements FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent create(PlusFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PlusFragmentSubcomponentImpl(new PlusFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the invite screen, following the common module-plus-fragment pattern.
     */
    private final class InviteFragmentSubcomponentFactory implements FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent create(InviteFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new InviteFragmentSubcomponentImpl(new InviteFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the email screen, following the common module-plus-fragment pattern.
     */
    private final class EmailFragmentSubcomponentFactory implements FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent create(EmailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new EmailFragmentSubcomponentImpl(new EmailFragmentModule(), fragment);
        }
    }

    /**
     * Factory for the delete screen, whose subcomponent also injects the ChatManager.
     */
    private final class DeleteFragmentSubcomponentFactory implements FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent.Factory {

        public FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent create(DeleteFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DeleteFragmentSubcomponentImpl(new DeleteFragmentModule(), fragment);
        }
    }

    /**
     * Phone-login activity subcomponent: builds one view-model factory over PhoneLoginViewModel
     * and sets it on the activity.
     */
    private final class PhoneLoginActivitySubcomponentImpl implements ActivityBuilderModule_BindPhoneLoginActivity.PhoneLoginActivitySubcomponent {
        private Provider<PhoneLoginViewModel> phoneLoginViewModelProvider;

        private Provider<ViewModel> providePhoneLoginViewModelProvider;

        private PhoneLoginActivitySubcomponentImpl(PhoneLoginModule module, PhoneLoginActivity activity) {
            initialize(module, activity);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PhoneLoginModule module, final PhoneLoginActivity activity) {
            // The view model takes the repository manager and the Application; both providers
            // belong to the root component, so every login view model works over the same cached
            // repository.
            this.phoneLoginViewModelProvider = PhoneLoginViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            // The login module wraps the unscoped provider so each get() still yields a new
            // PhoneLoginViewModel, typed as ViewModel for the map.
            this.providePhoneLoginViewModelProvider = PhoneLoginModule_ProvidePhoneLoginViewModelFactory.create(module, this.phoneLoginViewModelProvider);
        }

        public void inject(PhoneLoginActivity activity) {
            injectPhoneLoginActivity(activity);
        }

        private PhoneLoginActivity injectPhoneLoginActivity(PhoneLoginActivity instance) {
            // Only the view-model factory is injected into the activity.
            PhoneLoginActivity_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        /**
         * One-entry map keyed by PhoneLoginViewModel.class; no other view-model class is bound in
         * this subcomponent.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) PhoneLoginViewModel.class, (Provider<ViewModel>) this.providePhoneLoginViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // Each injection gets its own ViewModelFactory; for example, two login activities
            // receive two factory objects that still resolve through the same repository manager.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Splash subcomponent: injects an FB manager from its module and a view-model factory over
     * SplashViewModel.
     */
    private final class SplashFragmentSubcomponentImpl implements FragmentBuilderModule_BindSplashFragment.SplashFragmentSubcomponent {

        /**
         * Kept because injectSplashFragment calls the module's FB manager method after initialize
         * has returned.
         */
        private final SplashFragmentModule splashFragmentModule;

        private Provider<SplashViewModel> splashViewModelProvider;

        private Provider<ViewModel> provideLoginViewModelProvider;

        /**
         * The module is stored before initialize runs, so both injection and the providers use the
         * same module instance.
         */
        private SplashFragmentSubcomponentImpl(SplashFragmentModule module, SplashFragment fragment) {
            this.splashFragmentModule = module;

            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SplashFragmentModule module, final SplashFragment fragment) {
            // The splash view model takes the repository manager and the Application from the root
            // component.
            this.splashViewModelProvider = SplashViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            // The splash module's provideLoginViewModel binding wraps it; the map key for this
            // provider is still SplashViewModel.class.
            this.provideLoginViewModelProvider = SplashFragmentModule_ProvideLoginViewModelFactory.create(module, this.splashViewModelProvider);
        }

        private SplashFragment injectSplashFragment(SplashFragment instance) {
            // Calls the module's FB manager method on every injection; nothing in this
            // subcomponent caches the result between injections.
            SplashFragment_MembersInjector.injectFbManager(instance, SplashFragmentModule_ProvideFBManagerFactory.provideFBManager(this.splashFragmentModule));
            // The view-model factory is set after the FB manager; the two fields are independent
            // of each other.
            SplashFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(SplashFragment fragment) {
            injectSplashFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map, SplashViewModel.class to the module-wrapped login view-model
            // provider.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) SplashViewModel.class, (Provider<ViewModel>) this.provideLoginViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A fresh view-model factory per injection, routed through AppModule like the other
            // screens.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Main screen subcomponent: injects a view-model factory and the shared ChatManager.
     */
    private final class MainFragmentSubcomponentImpl implements FragmentBuilderModule_BindMainFragment.MainFragmentSubcomponent {
        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<ViewModel> provideMainViewModelProvider;

        private MainFragmentSubcomponentImpl(MainFragmentModule module, MainFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MainFragmentModule module, final MainFragment fragment) {
            // The main view model takes BillingManager in addition to the repository manager and
            // the Application; all three providers are cached once per component.
            this.mainViewModelProvider = MainViewModel_Factory.create(DaggerAppComponent.this.billingManagerProvider, DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            // The main module wraps the unscoped provider, so each get() still creates a new
            // MainViewModel.
            this.provideMainViewModelProvider = MainFragmentModule_ProvideMainViewModelFactory.create(module, this.mainViewModelProvider);
        }

        private MainFragment injectMainFragment(MainFragment instance) {
            // The view-model factory is set first, then the ChatManager; neither depends on the
            // other being set.
            MainFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            // The same ChatManager instance that the chat, contact and delete screens receive.
            MainFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());
            return instance;
        }

        public void inject(MainFragment fragment) {
            injectMainFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by MainViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) MainViewModel.class, (Provider<ViewModel>) this.provideMainViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // Built anew for each injection, routed through AppModule's view-model binding.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Perfect screen subcomponent: injects only a view-model factory over PerfectViewModel.
     */
    private final class PerfectFragmentSubcomponentImpl implements FragmentBuilderModule_BindPerfectFragment.PerfectFragmentSubcomponent {
        private Provider<PerfectViewModel> perfectViewModelProvider;

        private Provider<ViewModel> providePerfectViewModelProvider;

        private PerfectFragmentSubcomponentImpl(PerfectFragmentModule module, PerfectFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PerfectFragmentModule module, final PerfectFragment fragment) {
            // The view model takes the repository manager and the Application.
            this.perfectViewModelProvider = PerfectViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.providePerfectViewModelProvider = PerfectFragmentModule_ProvidePerfectViewModelFactory.create(module, this.perfectViewModelProvider);
        }

        private PerfectFragment injectPerfectFragment(PerfectFragment instance) {
            // The only field set on the perfect fragment is its view-model factory.
            PerfectFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(PerfectFragment fragment) {
            injectPerfectFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by PerfectViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) PerfectViewModel.class, (Provider<ViewModel>) this.providePerfectViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection; the view models it makes all share the cached
            // repository manager.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Card-stack subcomponent: injects a view-model factory and the location manager.
     */
    private final class CardStackFragmentSubcomponentImpl implements FragmentBuilderModule_BindCardStackFragment.CardStackFragmentSubcomponent {
        private Provider<CardStackViewModel> cardStackViewModelProvider;

        private Provider<ViewModel> provideCardStackViewModelProvider;

        private CardStackFragmentSubcomponentImpl(CardStackFragmentModule module, CardStackFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final CardStackFragmentModule module, final CardStackFragment fragment) {
            // The card-stack view model takes the repository manager and the Application.
            this.cardStackViewModelProvider = CardStackViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideCardStackViewModelProvider = CardStackFragmentModule_ProvideCardStackViewModelFactory.create(module, this.cardStackViewModelProvider);
        }

        private CardStackFragment injectCardStackFragment(CardStackFragment instance) {
            CardStackFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            // Gets the component-wide SmartLocationManager; its first get() builds it from the
            // repository manager, and later screens reuse it.
            CardStackFragment_MembersInjector.injectLocationManager(instance, DaggerAppComponent.this.smartLocationManagerProvider.get());
            return instance;
        }

        public void inject(CardStackFragment fragment) {
            injectCardStackFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by CardStackViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) CardStackViewModel.class, (Provider<ViewModel>) this.provideCardStackViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A fresh view-model factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Edit screen subcomponent: injects only a view-model factory over EditViewModel.
     */
    private final class EditFragmentSubcomponentImpl implements FragmentBuilderModule_BindEditFragment.EditFragmentSubcomponent {
        private Provider<EditViewModel> editViewModelProvider;

        private Provider<ViewModel> provideEditViewModelProvider;

        private EditFragmentSubcomponentImpl(EditFragmentModule module, EditFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final EditFragmentModule module, final EditFragment fragment) {
            // The edit view model takes the repository manager and the Application.
            this.editViewModelProvider = EditViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideEditViewModelProvider = EditFragmentModule_ProvideEditViewModelFactory.create(module, this.editViewModelProvider);
        }

        private EditFragment injectEditFragment(EditFragment instance) {
            // Only the view-model factory is set on the edit fragment.
            EditFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(EditFragment fragment) {
            injectEditFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by EditViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) EditViewModel.class, (Provider<ViewModel>) this.provideEditViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule's view-model binding.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Role-test subcomponent: injects only a view-model factory over RoleTestViewModel.
     */
    private final class RoleTestFragmentSubcomponentImpl implements FragmentBuilderModule_BindRoleTestFragment.RoleTestFragmentSubcomponent {
        private Provider<RoleTestViewModel> roleTestViewModelProvider;

        private Provider<ViewModel> provideRoleTestViewModelProvider;

        private RoleTestFragmentSubcomponentImpl(RoleTestFragmentModule module, RoleTestFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final RoleTestFragmentModule module, final RoleTestFragment fragment) {
            // The role-test view model takes the repository manager and the Application.
            this.roleTestViewModelProvider = RoleTestViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideRoleTestViewModelProvider = RoleTestFragmentModule_ProvideRoleTestViewModelFactory.create(module, this.roleTestViewModelProvider);
        }

        private RoleTestFragment injectRoleTestFragment(RoleTestFragment instance) {
            // The only injected field on this fragment is the view-model factory.
            RoleTestFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());

            return instance;
        }

        public void inject(RoleTestFragment fragment) {
            injectRoleTestFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by RoleTestViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) RoleTestViewModel.class, (Provider<ViewModel>) this.provideRoleTestViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Feed screen subcomponent: injects only a view-model factory over FeedViewModel.
     */
    private final class FeedFragmentSubcomponentImpl implements FragmentBuilderModule_BindFeedFragment.FeedFragmentSubcomponent {
        private Provider<FeedViewModel> feedViewModelProvider;

        private Provider<ViewModel> provideFeedViewModelProvider;

        private FeedFragmentSubcomponentImpl(FeedFragmentModule module, FeedFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final FeedFragmentModule module, final FeedFragment fragment) {
            // The feed view model takes the repository manager and the Application.
            this.feedViewModelProvider = FeedViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideFeedViewModelProvider = FeedFragmentModule_ProvideFeedViewModelFactory.create(module, this.feedViewModelProvider);
        }

        private FeedFragment injectFeedFragment(FeedFragment instance) {
            // Only the view-model factory is set on the feed fragment.
            FeedFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(FeedFragment fragment) {
            injectFeedFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by FeedViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) FeedViewModel.class, (Provider<ViewModel>) this.provideFeedViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Add-feed subcomponent: injects a view-model factory and the shared ChatManager.
     */
    private final class AddFeedFragmentSubcomponentImpl implements FragmentBuilderModule_BindAddFeedFragment.AddFeedFragmentSubcomponent {
        private Provider<AddFeedViewModel> addFeedViewModelProvider;

        private Provider<ViewModel> provideAddFeedViewModelProvider;

        private AddFeedFragmentSubcomponentImpl(AddFeedFragmentModule module, AddFeedFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final AddFeedFragmentModule module, final AddFeedFragment fragment) {
            // The add-feed view model takes the repository manager and the Application.
            this.addFeedViewModelProvider = AddFeedViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideAddFeedViewModelProvider = AddFeedFragmentModule_ProvideAddFeedViewModelFactory.create(module, this.addFeedViewModelProvider);
        }

        private AddFeedFragment injectAddFeedFragment(AddFeedFragment instance) {
            AddFeedFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            // The same cached ChatManager the main and chat screens receive; the first get()
            // anywhere builds it.
            AddFeedFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());

            return instance;
        }

        public void inject(AddFeedFragment fragment) {
            injectAddFeedFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by AddFeedViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) AddFeedViewModel.class, (Provider<ViewModel>) this.provideAddFeedViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * View-able subcomponent: has no providers or module and injects only the ChatManager.
     */
    private final class ViewAbleFragmentSubcomponentImpl implements FragmentBuilderModule_BindViewAbleFragment.ViewAbleFragmentSubcomponent {


        /**
         * The fragment argument is not stored; nothing is prepared at construction.
         */
        private ViewAbleFragmentSubcomponentImpl(ViewAbleFragment fragment) {

        }

        public void inject(ViewAbleFragment fragment) {
            injectViewAbleFragment(fragment);
        }

        private ViewAbleFragment injectViewAbleFragment(ViewAbleFragment instance) {
            // Reads the component-wide ChatManager at injection time, so the fragment shares the
            // instance used by every other chat-aware screen.
            ViewAbleFragment_MembersInjector.injectChatManager(instance, (ChatManager) DaggerAppComponent.this.chatManagerProvider.get());
            return instance;
        }
    }

    /**
     * Setting screen subcomponent: injects only a view-model factory over SettingViewModel.
     */
    private final class SettingFragmentSubcomponentImpl implements FragmentBuilderModule_BindSettingFragment.SettingFragmentSubcomponent {
        private Provider<SettingViewModel> settingViewModelProvider;

        private Provider<ViewModel> provideSettingViewModelProvider;

        private SettingFragmentSubcomponentImpl(SettingFragmentModule module, SettingFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SettingFragmentModule module, final SettingFragment fragment) {
            // The setting view model takes the repository manager and the Application.
            this.settingViewModelProvider = SettingViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideSettingViewModelProvider = SettingFragmentModule_ProvideSettingViewModelFactory.create(module, this.settingViewModelProvider);
        }

        private SettingFragment injectSettingFragment(SettingFragment instance) {
            // Only the view-model factory is set on the setting fragment.
            SettingFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(SettingFragment fragment) {
            injectSettingFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by SettingViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) SettingViewModel.class, (Provider<ViewModel>) this.provideSettingViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Notice subcomponent: injects only a view-model factory over NoticeViewModel into the
     * NoticeFragment imported from the lift package.
     */
    private final class NoticeFragmentSubcomponentImpl implements FragmentBuilderModule_BindNoticeFragment.NoticeFragmentSubcomponent {
        private Provider<NoticeViewModel> noticeViewModelProvider;

        private Provider<ViewModel> provideNoticeViewModelProvider;

        private NoticeFragmentSubcomponentImpl(NoticeFragmentModule module, NoticeFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final NoticeFragmentModule module, final NoticeFragment fragment) {
            // The notice view model takes the repository manager and the Application.
            this.noticeViewModelProvider = NoticeViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideNoticeViewModelProvider = NoticeFragmentModule_ProvideNoticeViewModelFactory.create(module, this.noticeViewModelProvider);
        }

        private NoticeFragment injectNoticeFragment(NoticeFragment instance) {
            // Only the view-model factory is set on the notice fragment.
            NoticeFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(NoticeFragment fragment) {
            injectNoticeFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by NoticeViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) NoticeViewModel.class, (Provider<ViewModel>) this.provideNoticeViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * User-profile subcomponent: injects only a view-model factory over UserProfileViewModel.
     */
    private final class UserProfileFragmentSubcomponentImpl implements FragmentBuilderModule_BindUserProfileFragment.UserProfileFragmentSubcomponent {
        private Provider<UserProfileViewModel> userProfileViewModelProvider;

        private Provider<ViewModel> provideUserProfileViewModelProvider;

        private UserProfileFragmentSubcomponentImpl(UserProfileFragmentModule module, UserProfileFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final UserProfileFragmentModule module, final UserProfileFragment fragment) {
            // The user-profile view model takes the repository manager and the Application.
            this.userProfileViewModelProvider = UserProfileViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideUserProfileViewModelProvider = UserProfileFragmentModule_ProvideUserProfileViewModelFactory.create(module, this.userProfileViewModelProvider);

        }

        private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
            // Only the view-model factory is set on the user-profile fragment.
            UserProfileFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(UserProfileFragment fragment) {
            injectUserProfileFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by UserProfileViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) UserProfileViewModel.class, (Provider<ViewModel>) this.provideUserProfileViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Invite subcomponent: injects only a view-model factory over InviteViewModel.
     */
    private final class InviteFragmentSubcomponentImpl implements FragmentBuilderModule_BindInviteFragment.InviteFragmentSubcomponent {
        private Provider<InviteViewModel> inviteViewModelProvider;

        private Provider<ViewModel> provideInviteViewModelProvider;

        private InviteFragmentSubcomponentImpl(InviteFragmentModule module, InviteFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final InviteFragmentModule module, final InviteFragment fragment) {
            // The invite view model takes the repository manager and the Application.
            this.inviteViewModelProvider = InviteViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideInviteViewModelProvider = InviteFragmentModule_ProvideInviteViewModelFactory.create(module, this.inviteViewModelProvider);
        }

        private InviteFragment injectInviteFragment(InviteFragment instance) {
            // Only the view-model factory is set on the invite fragment.
            InviteFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(InviteFragment fragment) {
            injectInviteFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by InviteViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) InviteViewModel.class, (Provider<ViewModel>) this.provideInviteViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Chat subcomponent: injects the shared ChatManager and a view-model factory over
     * ChatViewModel.
     */
    private final class ChatFragmentSubcomponentImpl implements FragmentBuilderModule_BindChatFragment.ChatFragmentSubcomponent {
        private Provider<ChatViewModel> chatViewModelProvider;

        private Provider<ViewModel> provideChatViewModelProvider;

        private ChatFragmentSubcomponentImpl(ChatFragmentModule module, ChatFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ChatFragmentModule module, final ChatFragment fragment) {
            // The chat view model takes the repository manager and the Application, not the
            // ChatManager; the fragment receives that manager directly.
            this.chatViewModelProvider = ChatViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideChatViewModelProvider = ChatFragmentModule_ProvideChatViewModelFactory.create(module, this.chatViewModelProvider);
        }

        private ChatFragment injectChatFragment(ChatFragment instance) {
            // The ChatManager is set before the view-model factory; the two injections are
            // independent, so their order has no effect on the result.
            ChatFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());
            ChatFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(ChatFragment fragment) {
            injectChatFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by ChatViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) ChatViewModel.class, (Provider<ViewModel>) this.provideChatViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Plus screen subcomponent: injects only a view-model factory over PlusViewModel.
     */
    private final class PlusFragmentSubcomponentImpl implements FragmentBuilderModule_BindPlusFragment.PlusFragmentSubcomponent {
        private Provider<PlusViewModel> plusViewModelProvider;

        private Provider<ViewModel> providePlusViewModelProvider;

        private PlusFragmentSubcomponentImpl(PlusFragmentModule module, PlusFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final PlusFragmentModule module, final PlusFragment fragment) {
            // The plus view model takes BillingManager, the repository manager and the
            // Application; like the main screen it shares the component's single BillingManager.
            this.plusViewModelProvider = PlusViewModel_Factory.create(DaggerAppComponent.this.billingManagerProvider, DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.providePlusViewModelProvider = PlusFragmentModule_ProvidePlusViewModelFactory.create(module, this.plusViewModelProvider);

        }

        private PlusFragment injectPlusFragment(PlusFragment instance) {
            // Only the view-model factory is set on the plus fragment; billing reaches it only
            // through the view model.
            PlusFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(PlusFragment fragment) {
            injectPlusFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by PlusViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) PlusViewModel.class, (Provider<ViewModel>) this.providePlusViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Chat-list subcomponent: injects the shared ChatManager and a view-model factory over
     * ChatListViewModel.
     */
    private final class ChatListFragmentSubcomponentImpl implements FragmentBuilderModule_BindChatListFragment.ChatListFragmentSubcomponent {
        private Provider<ChatListViewModel> chatListViewModelProvider;

        private Provider<ViewModel> provideChatListViewModelProvider;

        private ChatListFragmentSubcomponentImpl(ChatListFragmentModule module, ChatListFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ChatListFragmentModule module, final ChatListFragment fragment) {
            // The chat-list view model takes the repository manager and the Application.
            this.chatListViewModelProvider = ChatListViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideChatListViewModelProvider = ChatListFragmentModule_ProvideChatListViewModelFactory.create(module, this.chatListViewModelProvider);
        }

        private ChatListFragment injectChatListFragment(ChatListFragment instance) {
            // Reads the same cached ChatManager as the chat screen, so both fragments work with
            // one manager instance.
            ChatListFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());
            ChatListFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(ChatListFragment fragment) {
            injectChatListFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by ChatListViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) ChatListViewModel.class, (Provider<ViewModel>) this.provideChatListViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Contact-detail subcomponent: injects only a view-model factory over ContactDetailViewModel.
     */
    private final class ContactDetailFragmentSubcomponentImpl implements FragmentBuilderModule_BindContactDetailFragment.ContactDetailFragmentSubcomponent {
        private Provider<ContactDetailViewModel> contactDetailViewModelProvider;

        private Provider<ViewModel> provideContactDetailViewModelProvider;

        private ContactDetailFragmentSubcomponentImpl(ContactDetailFragmentModule module, ContactDetailFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ContactDetailFragmentModule module, final ContactDetailFragment fragment) {
            // The contact-detail view model takes the repository manager and the Application.
            this.contactDetailViewModelProvider = ContactDetailViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideContactDetailViewModelProvider = ContactDetailFragmentModule_ProvideContactDetailViewModelFactory.create(module, this.contactDetailViewModelProvider);
        }

        private ContactDetailFragment injectContactDetailFragment(ContactDetailFragment instance) {
            // Only the view-model factory is set; unlike the contact list screen, no ChatManager
            // is injected here.
            ContactDetailFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(ContactDetailFragment fragment) {
            injectContactDetailFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by ContactDetailViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) ContactDetailViewModel.class, (Provider<ViewModel>) this.provideContactDetailViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Email subcomponent: injects only a view-model factory over EmailViewModel.
     */
    private final class EmailFragmentSubcomponentImpl implements FragmentBuilderModule_BindEmailFragment.EmailFragmentSubcomponent {
        private Provider<EmailViewModel> emailViewModelProvider;

        private Provider<ViewModel> provideEmailViewModelProvider;

        private EmailFragmentSubcomponentImpl(EmailFragmentModule module, EmailFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final EmailFragmentModule module, final EmailFragment fragment) {
            // The email view model takes the repository manager and the Application.
            this.emailViewModelProvider = EmailViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideEmailViewModelProvider = EmailFragmentModule_ProvideEmailViewModelFactory.create(module, this.emailViewModelProvider);
        }

        private EmailFragment injectEmailFragment(EmailFragment instance) {
            // Only the view-model factory is set on the email fragment.
            EmailFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            return instance;
        }

        public void inject(EmailFragment fragment) {
            injectEmailFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by EmailViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) EmailViewModel.class, (Provider<ViewModel>) this.provideEmailViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection, routed through AppModule.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }

    /**
     * Delete subcomponent: injects a view-model factory and the shared ChatManager.
     */
    private final class DeleteFragmentSubcomponentImpl implements FragmentBuilderModule_BindDeleteFragment.DeleteFragmentSubcomponent {
        private Provider<DeleteViewModel> deleteViewModelProvider;

        private Provider<ViewModel> provideDeleteViewModelProvider;

        private DeleteFragmentSubcomponentImpl(DeleteFragmentModule module, DeleteFragment fragment) {
            initialize(module, fragment);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final DeleteFragmentModule module, final DeleteFragment fragment) {
            // The delete view model takes the repository manager and the Application.
            this.deleteViewModelProvider = DeleteViewModel_Factory.create(DaggerAppComponent.this.repositoryManagerProvider, DaggerAppComponent.this.applicationProvider);
            this.provideDeleteViewModelProvider = DeleteFragmentModule_ProvideDeleteViewModelFactory.create(module, this.deleteViewModelProvider);
        }

        private DeleteFragment injectDeleteFragment(DeleteFragment instance) {
            DeleteFragment_MembersInjector.injectViewModelFactory(instance, getViewModelProviderFactory());
            // Same cached ChatManager as the other chat-aware screens; its first get() anywhere
            // builds it from the repository manager.
            DeleteFragment_MembersInjector.injectChatManager(instance, DaggerAppComponent.this.chatManagerProvider.get());
            return instance;
        }

        public void inject(DeleteFragment fragment) {
            injectDeleteFragment(fragment);
        }

        private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
            // One-entry map keyed by DeleteViewModel.class.
            return Collections.singletonMap(
                    (Class<? extends ViewModel>) DeleteViewModel.class, (Provider<ViewModel>) this.provideDeleteViewModelProvider);
        }

        private ViewModelFactory getViewModelFactory() {
            return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
            // A new factory per injection; as in every screen, the view models it produces share
            // the component's cached repository and Application.
            return (ViewModelProvider.Factory) AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(DaggerAppComponent.this.appModule, (ViewModelFactory)getViewModelFactory());


        }
    }
}
