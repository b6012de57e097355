package com.norneno.domain.useCase;

import com.norneno.domain.controller.IController;

import oc.a_2;

/**
 * Builds a PayUseCase around the controller that the provider yields at call time.
 */
public final class PayUseCase_Factory implements a_2 {
  private final a_2 norneNoControllerProvider;

  public PayUseCase_Factory(a_2 norneNoControllerProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
  }

  @Override
  public PayUseCase get() {
    // The controller is read again on every get, so use cases share it only if its provider
    // returns one instance.
    return newInstance((IController) norneNoControllerProvider.get());
  }

  public static PayUseCase_Factory create(a_2 norneNoControllerProvider) {
    return new PayUseCase_Factory(norneNoControllerProvider);
  }

  public static PayUseCase newInstance(IController controller) {
    return new PayUseCase(controller);
  }
}
