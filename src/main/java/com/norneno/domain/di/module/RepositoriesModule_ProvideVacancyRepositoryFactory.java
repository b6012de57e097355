/*
 * Supplies the IVacancyRepository binding. Each get() reads a NorneNoAsyncManager from its
 * provider and passes it to RepositoriesModule.provideVacancyRepository, which chooses the
 * concrete repository. Consumers depend only on the interface type.
 */
package com.norneno.domain.di.module;

import com.norneno.domain.background.NorneNoAsyncManager;
import com.norneno.domain.repository.vacancy.IVacancyRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoriesModule_ProvideVacancyRepositoryFactory implements Provider {
  private final RepositoriesModule module;

  private final Provider norneNoAsyncManagerProvider;

  public RepositoriesModule_ProvideVacancyRepositoryFactory(RepositoriesModule module,
      Provider norneNoAsyncManagerProvider) {
    this.module = module;
    this.norneNoAsyncManagerProvider = norneNoAsyncManagerProvider;
  }

  @Override
  public IVacancyRepository get() {
    // The module is stored once in the constructor. The async manager is requested on every get(),
    // so it can come from a scoped or an unscoped binding.
    return provideVacancyRepository(module, (NorneNoAsyncManager) norneNoAsyncManagerProvider.get());
  }

  public static RepositoriesModule_ProvideVacancyRepositoryFactory create(RepositoriesModule module,
      Provider norneNoAsyncManagerProvider) {
    return new RepositoriesModule_ProvideVacancyRepositoryFactory(module, norneNoAsyncManagerProvider);
  }

  /**
   * Static path for callers that already hold the manager. checkNotNullFromProvides turns a null
   * repository from the module into an immediate NullPointerException.
   */
  public static IVacancyRepository provideVacancyRepository(RepositoriesModule module,
      NorneNoAsyncManager norneNoAsyncManager) {
    return Preconditions.checkNotNullFromProvides(module.provideVacancyRepository(norneNoAsyncManager));
  }
}
