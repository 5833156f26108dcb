/*
 * Creates an Interceptor from a GlobalHttpHandler, a FormatPrinter and a RequestInterceptor.Level,
 * each taken from its provider when get() runs and passed to ClientModule.provideInterceptor.
 * Construction stores only references, and a null return from the module is turned into an
 * exception.
 */
package com.peltarel.life.feter.injection;

import com.quavimex.base.http.GlobalHttpHandler;
import com.quavimex.base.http.log.FormatPrinter;
import com.quavimex.base.http.log.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class ClientModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final ClientModule module;

  private final Provider<GlobalHttpHandler> handlerProvider;

  private final Provider<FormatPrinter> printerProvider;

  /**
   * The level is fetched on each get() call, so the interceptor receives whatever value the
   * provider gives at that moment.
   */
  private final Provider<RequestInterceptor.Level> levelProvider;

  public ClientModule_ProvideInterceptorFactory(
      ClientModule module,
      Provider<GlobalHttpHandler> handlerProvider,
      Provider<FormatPrinter> printerProvider,
      Provider<RequestInterceptor.Level> levelProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.printerProvider = printerProvider;
    this.levelProvider = levelProvider;
  }

  @Override
  public Interceptor get() {
    return provideInterceptor(
        module, handlerProvider.get(), printerProvider.get(), levelProvider.get());
  }

  public static ClientModule_ProvideInterceptorFactory create(
      ClientModule module,
      Provider<GlobalHttpHandler> handlerProvider,
      Provider<FormatPrinter> printerProvider,
      Provider<RequestInterceptor.Level> levelProvider) {
    return new ClientModule_ProvideInterceptorFactory(
        module, handlerProvider, printerProvider, levelProvider);
  }

  public static Interceptor provideInterceptor(
      ClientModule instance, GlobalHttpHandler handler, FormatPrinter printer, RequestInterceptor.Level level) {
    // The module builds the interceptor; this method adds only the non-null check.
    return Preconditions.checkNotNull(
        instance.provideInterceptor(handler, printer, level),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
