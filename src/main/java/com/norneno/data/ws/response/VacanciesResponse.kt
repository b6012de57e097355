/*
 * Reads an answer whose data is a list of vacancies.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.vacancies.Vacancy

class VacanciesResponse : BaseResponse<List<Vacancy>>()
