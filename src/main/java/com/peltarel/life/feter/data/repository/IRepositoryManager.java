package com.peltarel.life.feter.data.repository;

import android.content.Context;

/**
 * 管理远程与本地仓库服务的接口
 */

public interface IRepositoryManager {

    /**
     * 根据传入的 Class 获取对应的远程仓库请求服务实例
     *
     * @param iService service
     * @param <T>      T
     * @return T
     */
    <T> T obtainRetrofitService(Class<T> iService);

    /**
     * 根据传入的 Class 获取对应的本地仓库请求服务实例
     *
     * @param iService service
     * @param <T>      T
     * @return T
     */
    <T> T obtainCacheService(Class<T> iService);

    /**
     * 提供给外部随时清空所有缓存数据
     */
    void clearAllCache();


    /**
     * Application
     *
     * @return Application
     */
    Context getContext();
}
