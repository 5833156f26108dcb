/*
 * Supplies a FormatPrinter by passing get() to the static provideFormatPrinter, which asks the
 * stored GlobalConfigModule on each call. Nothing is cached here, so whether one printer is reused
 * depends on the module.
 */
package com.peltarel.life.feter.injection;

import com.quavimex.base.http.log.FormatPrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the printer the request log writes with.
 */
public final class GlobalConfigModule_ProvideFormatPrinterFactory implements Factory<FormatPrinter> {
    private final GlobalConfigModule module;

    public GlobalConfigModule_ProvideFormatPrinterFactory(GlobalConfigModule module) {
        this.module = module;
    }

    @Override
    public FormatPrinter get() {
        return provideFormatPrinter(module);
    }

    public static GlobalConfigModule_ProvideFormatPrinterFactory create(GlobalConfigModule module) {
        return new GlobalConfigModule_ProvideFormatPrinterFactory(module);
    }

    public static FormatPrinter provideFormatPrinter(GlobalConfigModule instance) {
        // A module that returns null fails here with a NullPointerException carrying the quoted
        // message.
        return Preconditions.checkNotNull(instance.provideFormatPrinter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
