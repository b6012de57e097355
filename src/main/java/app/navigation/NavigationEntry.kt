package app.navigation

/**
 * A back stack entry: the tag of the screen and how it was opened. [toString] gives the name the
 * fragment back stack keeps, which [fromTag] reads back.
 */
data class NavigationEntry(val tag: String, val action: NavigationAction) {

    enum class NavigationAction {
        REPLACE,
        ADD
    }

    /**
     * Example: tag "menu" with ADD gives "menu|ADD".
     */
    override fun toString(): String = "$tag$SEPARATOR${action.name}"

    companion object {
        private const val SEPARATOR = "|"

        fun fromTag(name: String): NavigationEntry {
            // The last separator is used, so a tag that itself holds "|" still reads back.
            val index = name.lastIndexOf(SEPARATOR)
            val action = if (index < 0) null else NavigationAction.values().find { it.name == name.substring(index + 1) }
            // A name without a known action suffix is kept whole as the tag, with REPLACE.
            return if (action == null) NavigationEntry(name, NavigationAction.REPLACE) else NavigationEntry(name.substring(0, index), action)
        }
    }
}
