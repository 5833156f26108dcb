/*
 * Maps interface types used across the app to their concrete implementations and supplies one
 * shared extras cache. Dagger builds ViewModelFactory, RepositoryManager and AnalyticsManagerImpl
 * itself and hands each out under its interface type.
 */
package com.peltarel.life.feter.injection

import androidx.lifecycle.ViewModelProvider

import com.peltarel.life.feter.common.ViewModelFactory
import com.peltarel.life.feter.data.repository.IRepositoryManager
import com.peltarel.life.feter.data.repository.RepositoryManager
import com.peltarel.life.feter.manager.analytics.AnalyticsManagerImpl
import com.peltarel.life.feter.manager.analytics.IAnalyticsManager
import com.quavimex.base.cache.Cache
import com.quavimex.base.cache.CacheType

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory

    @Provides
    fun provideRepositoryManager(repositoryManager: RepositoryManager): IRepositoryManager =
        repositoryManager

    /**
     * The singleton scope gives every consumer the same extras cache. The unchecked cast needs the
     * factory to return a cache whose keys are Strings for CacheType.EXTRAS.
     */
    @Provides
    @Singleton
    fun provideExtras(cacheFactory: Cache.Factory): Cache<String, Any> =
        cacheFactory.build(CacheType.EXTRAS) as Cache<String, Any>

    @Provides
    fun provideAnalyticsManager(manager: AnalyticsManagerImpl): IAnalyticsManager =
        manager
}
