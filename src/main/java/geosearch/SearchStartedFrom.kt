package geosearch

/**
 * The screen an address search was started from.
 */
enum class SearchStartedFrom {
    /**
     * Reordering these entries changes their ordinals, so anything stored by ordinal would change
     * with them.
     */
    ADDRESS_DETAILS,
    MAP,
    ADDRESSES_LIST
}
