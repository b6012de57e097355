package callbacks

/**
 * Told when an event was scheduled, with the error when it could not be.
 */
fun interface Callback {
    /**
     * error is null when the event was scheduled.
     */
    fun onScheduled(error: Exception?)
}
