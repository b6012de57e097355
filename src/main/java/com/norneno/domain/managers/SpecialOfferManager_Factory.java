package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.domain.Basket;

import oc.a_2;

/**
 * Builds a SpecialOfferManager from a context, a basket and an offer checker, each read from its
 * provider on every get.
 */
public final class SpecialOfferManager_Factory implements a_2 {
  private final a_2 contextProvider;

  private final a_2 basketProvider;

  private final a_2 offerCheckerProvider;

  public SpecialOfferManager_Factory(a_2 contextProvider,
      a_2 basketProvider, a_2 offerCheckerProvider) {
    this.contextProvider = contextProvider;
    this.basketProvider = basketProvider;
    this.offerCheckerProvider = offerCheckerProvider;
  }

  @Override
  public SpecialOfferManager get() {
    // Arguments are fetched in constructor order: context, basket, then checker.
    return newInstance((Context) contextProvider.get(), (Basket) basketProvider.get(),
        (SpecialOfferChecker) offerCheckerProvider.get());
  }

  public static SpecialOfferManager_Factory create(a_2 contextProvider,
      a_2 basketProvider, a_2 offerCheckerProvider) {
    return new SpecialOfferManager_Factory(contextProvider, basketProvider, offerCheckerProvider);
  }

  public static SpecialOfferManager newInstance(Context context, Basket basket, SpecialOfferChecker checker) {
    return new SpecialOfferManager(context, basket, checker);
  }
}
