package com.norneno.domain.di.module;

import com.norneno.domain.background.NorneNoAsyncManager;
import com.norneno.domain.repository.vacancy.IVacancyRepository;

import oc.a_2;

import pb.b_2;

/**
 * Builds the vacancy repository from RepositoriesModule, using an async manager taken from its
 * provider.
 */
public final class RepositoriesModule_ProvideVacancyRepositoryFactory implements a_2 {
  private final RepositoriesModule module;

  private final a_2 norneNoAsyncManagerProvider;

  public RepositoriesModule_ProvideVacancyRepositoryFactory(RepositoriesModule module,
      a_2 norneNoAsyncManagerProvider) {
    this.module = module;
    this.norneNoAsyncManagerProvider = norneNoAsyncManagerProvider;
  }

  @Override
  public IVacancyRepository get() {
    // Both the async manager and the repository are requested again on every get; nothing is kept
    // here.
    return provideVacancyRepository(module, (NorneNoAsyncManager) norneNoAsyncManagerProvider.get());
  }

  public static RepositoriesModule_ProvideVacancyRepositoryFactory create(RepositoriesModule module,
      a_2 norneNoAsyncManagerProvider) {
    return new RepositoriesModule_ProvideVacancyRepositoryFactory(module, norneNoAsyncManagerProvider);
  }

  public static IVacancyRepository provideVacancyRepository(RepositoriesModule module,
      NorneNoAsyncManager norneNoAsyncManager) {
    // The module result goes through b_2.c before the cast to IVacancyRepository.
    return (IVacancyRepository) b_2.c(module.provideVacancyRepository(norneNoAsyncManager));
  }
}
