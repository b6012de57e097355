/*
 * Serves vacancies from an in-memory list and refills it through the async manager when that list
 * is empty or a refresh is forced. A single lookup searches the same list first and, on a miss,
 * forces a full reload before searching again.
 */
package com.norneno.domain.repository.vacancy

import com.norneno.data.dto.vacancies.Vacancy
import com.norneno.data.ws.response.VacanciesResponse
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.command.GetVacanciesCommand
import com.norneno.domain.exception.NoInternetException

class VacancyRepositoryImpl(private val asyncManager: NorneNoAsyncManager)
    : IVacancyRepository {

    /**
     * Cache filled only by a successful load, replaced wholesale on each fetched answer and
     * emptied by clearCache.
     */
    private val vacanciesList = mutableListOf<Vacancy>()

    override fun detach() {
        asyncManager.detach()
    }

    override fun loadVacancies(callback: BaseLoadCallback<List<Vacancy>>?, forceUpdate: Boolean) {
        when {
            // A cache hit hands back this live list itself and starts no request; an empty cache
            // always refetches.
            !forceUpdate && vacanciesList.isNotEmpty() -> callback?.onSuccess(vacanciesList)
            else -> {
                // Wraps the caller's callback so the answer lands in the cache first; catchCache,
                // progress and onPreExecute are copied over, with catchCache false when no
                // callback is given.
                asyncManager.loadData(GetVacanciesCommand(), BaseLoadCallback<VacanciesResponse>().also {
                    it.catchCache = callback?.catchCache ?: false
                }.also {
                    it.onError = { throwable -> callback?.onError(throwable) }
                    // A null data field is treated as an empty list, which empties the cache.
                    it.onSuccess = {
                        val data = it.data ?: listOf()
                        vacanciesList.clear()
                        vacanciesList.addAll(data)

                        callback?.onSuccess(data)
                    }
                    it.progress = callback?.progress
                    it.onPreExecute = callback?.onPreExecute
                }, autoCancel = !forceUpdate)
            }
        }
    }

    /**
     * On a hit the answer is synchronous; on a miss onPreExecute fires here because the wrapper
     * passed to the reload sets none of its own.
     */
    override fun loadVacancy(id: String, callback: ErrorLoadCallback<Vacancy>) {
        var vacancy = vacanciesList.find { it.id == id }

        when {
            vacancy != null -> {
                callback.onSuccess(vacancy)
            }
            else -> {
                callback.onPreExecute()

                // The lookup runs when the refresh answers; its error is passed on.
                loadVacancies(BaseLoadCallback<List<Vacancy>>().also {
                    it.onError = { throwable -> callback.onError(throwable) }
                    it.onSuccess = {
                        vacancy = vacanciesList.find { it.id == id }
                        when {
                            vacancy != null -> {
                                callback.onSuccess(vacancy)
                            }
                            else -> {
                                // An id still absent after a fresh list is reported as
                                // NoInternetException, not as a separate not-found error.
                                callback.onError(NoInternetException())
                            }
                        }
                    }
                }, forceUpdate = true)
            }
        }
    }

    override fun clearCache() {
        vacanciesList.clear()
    }

}
