/*
 * Fills the two dependency fields of an App object through Dagger's MembersInjector contract. The
 * constructor keeps the two providers. Each injectMembers call reads one value from each provider,
 * the ChangeVersionAppManager first and the LocationsManager second, and writes them into App's
 * fields. The static inject methods assign a single field without needing an injector object.
 */
package com.norneno.domain;

import com.norneno.domain.managers.ChangeVersionAppManager;

import dagger.MembersInjector;

import app.session.LocationsManager;

public final class App_MembersInjector implements MembersInjector {
  private final javax.inject.Provider changeVersionManagerProvider;

  private final javax.inject.Provider updateDataServiceProvider;

  public App_MembersInjector(javax.inject.Provider changeVersionManagerProvider,
      javax.inject.Provider updateDataServiceProvider) {
    this.changeVersionManagerProvider = changeVersionManagerProvider;
    this.updateDataServiceProvider = updateDataServiceProvider;
  }

  public static MembersInjector create(
      javax.inject.Provider changeVersionManagerProvider,
      javax.inject.Provider updateDataServiceProvider) {
    return new App_MembersInjector(changeVersionManagerProvider, updateDataServiceProvider);
  }

  /**
   * Untyped bridge for the MembersInjector interface. Passing anything that is not an App fails
   * with ClassCastException at this cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((App) instance);
  }

  public void injectMembers(App instance) {
    injectChangeVersionManager(instance, (ChangeVersionAppManager) changeVersionManagerProvider.get());
    injectUpdateDataService(instance, (LocationsManager) updateDataServiceProvider.get());
  }

  public static void injectChangeVersionManager(App instance,
      ChangeVersionAppManager changeVersionManager) {
    instance.changeVersionManager = changeVersionManager;
  }

  public static void injectUpdateDataService(App instance,
      LocationsManager updateDataService) {
    instance.updateDataService = updateDataService;
  }
}
