/*
 * Declares what the graph hands out: three inject targets and eight getters, for the basket, the
 * controller, the managers, the use cases and the vacancy repository.
 */
package com.norneno.domain.di.component

import com.norneno.domain.App
import com.norneno.domain.Basket
import com.norneno.domain.controller.IController
import com.norneno.domain.managers.SpecialOfferManager
import com.norneno.domain.repository.vacancy.IVacancyRepository
import com.norneno.domain.useCase.BranchUseCase
import com.norneno.domain.useCase.PayUseCase
import app.session.AuthorizationManager
import app.session.LocationsManager
import fragment.InjectableFragment
import ui.about.AboutAppFragment

/**
 * The app's dependency graph.
 */
interface AppComponent {
    fun inject(app: App)

    fun inject(fragment: AboutAppFragment)

    fun inject(fragment: InjectableFragment)

    /**
     * In AppGraph each getter returns the same instance for the graph's lifetime.
     */
    fun basket(): Basket

    fun controller(): IController

    fun authorizationManager(): AuthorizationManager

    fun locationManager(): LocationsManager

    fun specialOfferManager(): SpecialOfferManager

    fun branchUseCase(): BranchUseCase

    fun payUseCase(): PayUseCase

    fun vacancyRepository(): IVacancyRepository
}
