package com.norneno.domain.di.module;

import com.norneno.domain.background.NorneNoAsyncManager;
import com.norneno.domain.managers.SpecialOfferChecker;

import oc.a_2;

import pb.b_2;

/**
 * Builds a SpecialOfferChecker from the module, using an async manager taken from its provider.
 */
public final class AppModule_ProvideSpecialOfferCheckerFactory implements a_2 {
  private final AppModule module;

  private final a_2 norneNoAsyncManagerProvider;

  public AppModule_ProvideSpecialOfferCheckerFactory(AppModule module,
      a_2 norneNoAsyncManagerProvider) {
    this.module = module;
    this.norneNoAsyncManagerProvider = norneNoAsyncManagerProvider;
  }

  @Override
  public SpecialOfferChecker get() {
    // The async manager is fetched again on each get, so its lifetime depends on that provider,
    // not on this factory.
    return provideSpecialOfferChecker(module, (NorneNoAsyncManager) norneNoAsyncManagerProvider.get());
  }

  public static AppModule_ProvideSpecialOfferCheckerFactory create(AppModule module,
      a_2 norneNoAsyncManagerProvider) {
    return new AppModule_ProvideSpecialOfferCheckerFactory(module, norneNoAsyncManagerProvider);
  }

  public static SpecialOfferChecker provideSpecialOfferChecker(AppModule module, NorneNoAsyncManager norneNoAsyncManager) {
    // The module result goes through b_2.c before the cast to SpecialOfferChecker.
    return (SpecialOfferChecker) b_2.c(module.provideSpecialOfferChecker(norneNoAsyncManager));
  }
}
