/*
 * Requests the vacancies with the inherited timestamp and returns the parsed VacanciesResponse,
 * cached under one fixed key.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.VacanciesResponse
import com.google.gson.JsonObject

class GetVacanciesCommand : AbsCommand<VacanciesResponse>(VacanciesResponse::class.java) {
    override fun execute(): VacanciesResponse {
        val jsonObject = JsonObject().also { it.addProperty("timestamp", timestampValue) }
        return ApiResponseHandler.handleApiResponse(api.getVacancies(jsonObject).execute(), VacanciesResponse::class.java)
    }

    /**
     * A constant key means every instance shares the same cache entry.
     */
    override fun getCacheKey(): String = "vacancies"
}
