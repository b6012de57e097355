/*
 * Supplies a SpecialOfferChecker by passing the NorneNoAsyncManager from its provider to
 * AppModule.provideSpecialOfferChecker. Each get() reads the manager and calls the module method
 * again. Whether callers share one checker depends on that provider and on the module method.
 */
package com.norneno.domain.di.module;

import com.norneno.domain.background.NorneNoAsyncManager;
import com.norneno.domain.managers.SpecialOfferChecker;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideSpecialOfferCheckerFactory implements Provider {
  private final AppModule module;

  private final Provider norneNoAsyncManagerProvider;

  public AppModule_ProvideSpecialOfferCheckerFactory(AppModule module,
      Provider norneNoAsyncManagerProvider) {
    this.module = module;
    this.norneNoAsyncManagerProvider = norneNoAsyncManagerProvider;
  }

  @Override
  public SpecialOfferChecker get() {
    // The raw Provider returns Object, so this cast narrows it. A provider bound to the wrong type
    // fails here with ClassCastException.
    return provideSpecialOfferChecker(module, (NorneNoAsyncManager) norneNoAsyncManagerProvider.get());
  }

  public static AppModule_ProvideSpecialOfferCheckerFactory create(AppModule module,
      Provider norneNoAsyncManagerProvider) {
    return new AppModule_ProvideSpecialOfferCheckerFactory(module, norneNoAsyncManagerProvider);
  }

  /**
   * A component can call this static method with a manager it already has, without building the
   * factory. A null result from the module throws NullPointerException.
   */
  public static SpecialOfferChecker provideSpecialOfferChecker(AppModule module, NorneNoAsyncManager norneNoAsyncManager) {
    return Preconditions.checkNotNullFromProvides(module.provideSpecialOfferChecker(norneNoAsyncManager));
  }
}
