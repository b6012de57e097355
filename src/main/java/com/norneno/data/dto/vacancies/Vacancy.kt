/*
 * An immutable vacancy with its id, name, description and salary text.
 */
package com.norneno.data.dto.vacancies

data class Vacancy(
    val id: String,
    val name: String?,
    val description: String?,
    val salary: String?
)
