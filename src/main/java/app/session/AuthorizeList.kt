/*
 * Groups callback entries under one serviceId.
 */
package app.session

data class AuthorizeList(val serviceId: Int,
    val list: ArrayList<AuthorizeData>)
