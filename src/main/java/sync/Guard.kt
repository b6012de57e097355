package sync

/**
 * Work that must not run alongside other guarded work.
 */
fun interface CriticalSection<T> {
    fun execute(): T
}

/**
 * Runs guarded blocks one at a time.
 */
class Guard {
    /**
     * Locks this Guard only; separate Guards do not keep each other out.
     */
    @Synchronized
    fun <T> runGuarded(section: CriticalSection<T>): T = section.execute()
}
