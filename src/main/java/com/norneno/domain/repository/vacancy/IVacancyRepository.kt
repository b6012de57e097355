/*
 * Contract for a vacancy source: a list load that may be forced past a cache, a single lookup by
 * id, cache clearing and detaching.
 */
package com.norneno.domain.repository.vacancy

import com.norneno.data.dto.vacancies.Vacancy
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.background.callback.ErrorLoadCallback

interface IVacancyRepository {
    fun detach()

    fun loadVacancies(callback: BaseLoadCallback<List<Vacancy>>?, forceUpdate: Boolean = false)

    fun loadVacancy(id: String, callback: ErrorLoadCallback<Vacancy>)

    fun clearCache()
}
