/*
 * Every dependency is a field holding a provider, most wrapped in DoubleCheck so the first get
 * builds the object and later gets return that same one. Nothing is built when the graph is
 * constructed; objects come into being on the first getter or inject call that reaches them, and
 * then pull in what they need. Fields are declared before the fields that pass them on to
 * factories, because Kotlin initialises properties in order and a provider declared later would
 * still be null when handed over.
 */
package com.norneno.domain.di.component

import android.content.Context
import app.geolocation.AppExecutors
import app.session.AuthorizationManager
import app.session.LocationsManager
import com.norneno.domain.App
import com.norneno.domain.App_MembersInjector
import com.norneno.domain.Basket
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.controller.IController
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.di.module.AppModule
import com.norneno.domain.di.module.AppModule_ProvideExecutorsFactory
import com.norneno.domain.di.module.AppModule_ProvideSpecialOfferCheckerFactory
import com.norneno.domain.di.module.AppModule_ProviderAuthorizeFactory
import com.norneno.domain.di.module.RepositoriesModule
import com.norneno.domain.di.module.RepositoriesModule_ProvideVacancyRepositoryFactory
import com.norneno.domain.managers.ChangeVersionAppManager
import com.norneno.domain.managers.SpecialOfferManager
import com.norneno.domain.managers.SpecialOfferManager_Factory
import com.norneno.domain.repository.favorite.FavoriteRepositoryImpl
import com.norneno.domain.repository.vacancy.IVacancyRepository
import com.norneno.domain.useCase.BranchUseCase
import com.norneno.domain.useCase.BranchUseCase_Factory
import com.norneno.domain.useCase.PayUseCase
import com.norneno.domain.useCase.PayUseCase_Factory
import dagger.internal.DoubleCheck
import fragment.InjectableFragment
import javax.inject.Provider
import ui.about.AboutAppFragment

/**
 * The app's graph, built by hand from the generated factories (no annotation processor runs):
 * one basket, executors, async manager, controller, and managers for the whole app.
 */
class AppGraph(context: Context) : AppComponent {
    private val appModule = AppModule()
    private val repositoriesModule = RepositoriesModule()

    /**
     * Not wrapped, since it only returns the context the graph was built with.
     */
    private val contextProvider: Provider<Context> = Provider { context }
    /**
     * The executors are also handed to the async manager and the location manager, so all three
     * share one instance.
     */
    private val executorsProvider: Provider<AppExecutors> =
        DoubleCheck.provider(AppModule_ProvideExecutorsFactory.create(appModule)) as Provider<AppExecutors>
    private val asyncManagerProvider: Provider<NorneNoAsyncManager> = DoubleCheck.provider(Provider {
        // The cache manager is built inside the lambda, so only one exists, tied to this single
        // async manager.
        NorneNoAsyncManager(NorneNoCacheManager(context), executorsProvider.get())
    })
    private val controllerProvider: Provider<IController> = DoubleCheck.provider(Provider {
        // Built with no progress, errorHandler or onDetach, so its callbacks keep their own
        // progress and errors reach only their own onError. Every caller shares this one
        // controller, so a detach on it drops pending results for all of them.
        NorneNoController(context, null, asyncManagerProvider.get(), null, null)
    })
    /**
     * Basket's init reads BasketPref, so the stored basket is loaded on the first get, not when
     * the graph is built.
     */
    private val basketProvider: Provider<Basket> = DoubleCheck.provider(Provider { Basket() })
    /**
     * Must follow asyncManagerProvider, which the factory receives as a value here.
     */
    private val checkerProvider = DoubleCheck.provider(
        AppModule_ProvideSpecialOfferCheckerFactory.create(appModule, asyncManagerProvider)
    )
    /**
     * Gets the same basketProvider as the location manager and the branch use case, so all three
     * work on one Basket.
     */
    private val specialOfferManagerProvider = DoubleCheck.provider(
        SpecialOfferManager_Factory.create(contextProvider, basketProvider, checkerProvider)
    ) as Provider<SpecialOfferManager>
    private val authorizationProvider = DoubleCheck.provider(
        AppModule_ProviderAuthorizeFactory.create(appModule, contextProvider)
    ) as Provider<AuthorizationManager>
    private val locationManagerProvider: Provider<LocationsManager> = DoubleCheck.provider(Provider {
        LocationsManager(controllerProvider.get(), executorsProvider.get(), basketProvider.get())
    })
    private val changeVersionProvider: Provider<ChangeVersionAppManager> = DoubleCheck.provider(Provider {
        ChangeVersionAppManager(controllerProvider.get())
    })
    private val branchUseCaseProvider = DoubleCheck.provider(
        BranchUseCase_Factory.create(controllerProvider, specialOfferManagerProvider, basketProvider,
            Provider { FavoriteRepositoryImpl() })
    ) as Provider<BranchUseCase>
    private val payUseCaseProvider = DoubleCheck.provider(PayUseCase_Factory.create(controllerProvider)) as Provider<PayUseCase>
    /**
     * Shares the single async manager with the checker and the controller.
     */
    private val vacancyRepositoryProvider = DoubleCheck.provider(
        RepositoriesModule_ProvideVacancyRepositoryFactory.create(repositoriesModule, asyncManagerProvider)
    ) as Provider<IVacancyRepository>

    override fun inject(app: App) {
        // Hands the version and location manager providers to the generated injector for App's
        // fields.
        App_MembersInjector.create(changeVersionProvider, locationManagerProvider).injectMembers(app)
    }

    /**
     * Does nothing, so fragments passed here keep their members as they were.
     */
    override fun inject(fragment: AboutAppFragment) = Unit

    override fun inject(fragment: InjectableFragment) = Unit

    override fun basket(): Basket = basketProvider.get()

    override fun controller(): IController = controllerProvider.get()

    override fun authorizationManager(): AuthorizationManager = authorizationProvider.get()

    override fun locationManager(): LocationsManager = locationManagerProvider.get()

    override fun specialOfferManager(): SpecialOfferManager = specialOfferManagerProvider.get()

    override fun branchUseCase(): BranchUseCase = branchUseCaseProvider.get()

    override fun payUseCase(): PayUseCase = payUseCaseProvider.get()

    override fun vacancyRepository(): IVacancyRepository = vacancyRepositoryProvider.get()
}
