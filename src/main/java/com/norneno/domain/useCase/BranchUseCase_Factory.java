package com.norneno.domain.useCase;

import com.norneno.domain.Basket;
import com.norneno.domain.controller.IController;
import com.norneno.domain.managers.SpecialOfferManager;
import com.norneno.domain.repository.favorite.IFavoriteRepository;

import oc.a_2;

/**
 * Builds a BranchUseCase from four providers, each read again on every get.
 */
public final class BranchUseCase_Factory implements a_2 {
  private final a_2 norneNoControllerProvider;

  private final a_2 specialOfferManagerProvider;

  private final a_2 basketProvider;

  private final a_2 favoriteRepositoryProvider;

  public BranchUseCase_Factory(a_2 norneNoControllerProvider,
      a_2 specialOfferManagerProvider,
      a_2 basketProvider,
      a_2 favoriteRepositoryProvider) {
    this.norneNoControllerProvider = norneNoControllerProvider;
    this.specialOfferManagerProvider = specialOfferManagerProvider;
    this.basketProvider = basketProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public BranchUseCase get() {
    // Providers are called in constructor order: controller, special offer manager, basket,
    // favorites. The special offer manager may itself need a basket, so whether both share one
    // Basket depends on how the basket provider is bound.
    return newInstance((IController) norneNoControllerProvider.get(),
        (SpecialOfferManager) specialOfferManagerProvider.get(), (Basket) basketProvider.get(),
        (IFavoriteRepository) favoriteRepositoryProvider.get());
  }

  public static BranchUseCase_Factory create(
      a_2 norneNoControllerProvider,
      a_2 specialOfferManagerProvider,
      a_2 basketProvider,
      a_2 favoriteRepositoryProvider) {
    return new BranchUseCase_Factory(norneNoControllerProvider, specialOfferManagerProvider, basketProvider, favoriteRepositoryProvider);
  }

  /**
   * The argument order must match the BranchUseCase constructor.
   */
  public static BranchUseCase newInstance(IController controller, SpecialOfferManager manager, Basket basket,
      IFavoriteRepository repository) {
    return new BranchUseCase(controller, manager, basket, repository);
  }
}
