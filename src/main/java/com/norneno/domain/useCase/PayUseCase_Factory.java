/*
 * Supplies PayUseCase objects built around the IController read from its provider on each get().
 */
package com.norneno.domain.useCase;

import com.norneno.domain.controller.IController;

import javax.inject.Provider;

public final class PayUseCase_Factory implements Provider {
  private final Provider norneNoControllerProvider;

  public PayUseCase_Factory(Provider norneNoControllerProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
  }

  @Override
  public PayUseCase get() {
    // The raw Provider result is cast to IController. A mismatched binding throws
    // ClassCastException here, before the PayUseCase constructor runs.
    return newInstance((IController) norneNoControllerProvider.get());
  }

  public static PayUseCase_Factory create(Provider norneNoControllerProvider) {
    return new PayUseCase_Factory(norneNoControllerProvider);
  }

  public static PayUseCase newInstance(IController controller) {
    return new PayUseCase(controller);
  }
}
