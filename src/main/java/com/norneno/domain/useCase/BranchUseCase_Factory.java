/*
 * Builds a BranchUseCase from four provided dependencies: an IController, a SpecialOfferManager, a
 * Basket and an IFavoriteRepository. create() stores the four providers in the factory. Each get()
 * reads all four, casts them from the raw Provider type and passes them to the constructor.
 * Whether the use case shares its Basket with other users of the Basket binding depends on how
 * that binding is scoped.
 */
package com.norneno.domain.useCase;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.IController;
import com.norneno.domain.managers.SpecialOfferManager;
import com.norneno.domain.repository.favorite.IFavoriteRepository;

import javax.inject.Provider;

public final class BranchUseCase_Factory implements Provider {
  private final Provider norneNoControllerProvider;

  private final Provider specialOfferManagerProvider;

  private final Provider basketProvider;

  private final Provider favoriteRepositoryProvider;

  /**
   * Keeps the providers themselves rather than their values, so resolving the dependencies waits
   * until get() is called.
   */
  public BranchUseCase_Factory(Provider norneNoControllerProvider,
      Provider specialOfferManagerProvider,
      Provider basketProvider,
      Provider favoriteRepositoryProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.specialOfferManagerProvider = specialOfferManagerProvider;
    this.basketProvider = basketProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public BranchUseCase get() {
    // Arguments are read in constructor order. A provider bound to the wrong type fails with
    // ClassCastException before the use case is built.
    return newInstance((IController) norneNoControllerProvider.get(),
        (SpecialOfferManager) specialOfferManagerProvider.get(), (Basket) basketProvider.get(),
        (IFavoriteRepository) favoriteRepositoryProvider.get());
  }

  public static BranchUseCase_Factory create(
      Provider norneNoControllerProvider,
      Provider specialOfferManagerProvider,
      Provider basketProvider,
      Provider favoriteRepositoryProvider) {
    return new BranchUseCase_Factory(norneNoControllerProvider, specialOfferManagerProvider, basketProvider, favoriteRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the controller, manager, basket and repository build the use
   * case directly.
   */
  public static BranchUseCase newInstance(IController controller, SpecialOfferManager manager, Basket basket,
      IFavoriteRepository repository) {
    return new BranchUseCase(controller, manager, basket, repository);
  }
}
