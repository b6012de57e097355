/*
 * Builds a new VacancyRepositoryImpl over the given async manager on every call and returns it
 * typed as IVacancyRepository.
 */
package com.norneno.domain.di.module

import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.repository.vacancy.IVacancyRepository
import com.norneno.domain.repository.vacancy.VacancyRepositoryImpl

class RepositoriesModule {
    fun provideVacancyRepository(norneNoAsyncManager: NorneNoAsyncManager): IVacancyRepository =
        VacancyRepositoryImpl(norneNoAsyncManager)
}
