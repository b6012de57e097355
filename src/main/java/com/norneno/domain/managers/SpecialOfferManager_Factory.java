/*
 * Builds a SpecialOfferManager from three provided inputs: a Context, a Basket and a
 * SpecialOfferChecker. Each get() reads all three and passes them to the constructor in that
 * order.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.domain.Basket;

import javax.inject.Provider;

public final class SpecialOfferManager_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider basketProvider;

  private final Provider offerCheckerProvider;

  public SpecialOfferManager_Factory(Provider contextProvider,
      Provider basketProvider, Provider offerCheckerProvider) {
    this.contextProvider = contextProvider;
    this.basketProvider = basketProvider;
    this.offerCheckerProvider = offerCheckerProvider;
  }

  @Override
  public SpecialOfferManager get() {
    // The providers are read left to right, Context first, then Basket, then the checker. A
    // failing provider stops construction before any later provider is called.
    return newInstance((Context) contextProvider.get(), (Basket) basketProvider.get(),
        (SpecialOfferChecker) offerCheckerProvider.get());
  }

  public static SpecialOfferManager_Factory create(Provider contextProvider,
      Provider basketProvider, Provider offerCheckerProvider) {
    return new SpecialOfferManager_Factory(contextProvider, basketProvider, offerCheckerProvider);
  }

  /**
   * Static constructor wrapper for callers that already hold all three dependencies and do not
   * need the providers.
   */
  public static SpecialOfferManager newInstance(Context context, Basket basket, SpecialOfferChecker checker) {
    return new SpecialOfferManager(context, basket, checker);
  }
}
