package app.navigation

/**
 * Receives what another screen publishes under a key.
 */
fun interface ResultListener {
    /**
     * Called with the published value, which is never null.
     */
    fun onResult(data: Any)
}
