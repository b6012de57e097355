/*
 * Pairs an id with optional success and error callbacks that receive a string.
 */
package app.session

data class AuthorizeData(val id: Int,
    val success: ((String) -> Unit)?,
    val error: ((String) -> Unit)?)
