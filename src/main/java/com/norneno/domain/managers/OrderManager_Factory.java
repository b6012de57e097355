/*
 * Creates OrderManager objects around the Basket from its provider. Each get() reads the basket
 * and calls the constructor.
 */
package com.norneno.domain.managers;

import com.norneno.domain.Basket;

import javax.inject.Provider;

public final class OrderManager_Factory implements Provider {
  private final Provider basketProvider;

  public OrderManager_Factory(Provider basketProvider) {
    this.basketProvider = basketProvider;
  }

  @Override
  public OrderManager get() {
    // Which Basket each OrderManager gets, whether shared or new each time, is decided by
    // basketProvider's binding, not by this factory.
    return newInstance((Basket) basketProvider.get());
  }

  public static OrderManager_Factory create(Provider basketProvider) {
    return new OrderManager_Factory(basketProvider);
  }

  public static OrderManager newInstance(Basket basket) {
    return new OrderManager(basket);
  }
}
