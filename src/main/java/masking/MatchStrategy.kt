package masking

import text.caret.CaretString

/**
 * How well a mask fits a text, to pick the best of several.
 */
enum class MatchStrategy {
    /** The whole text counts: each character the mask keeps adds one, each it drops takes one. */
    WHOLE_STRING {
        // Characters left unread after the mask ends also take one each.
        override fun calculateAffinity(matcher: PatternMatcher, text: CaretString, autocomplete: Boolean): Int =
            matcher.applyMask(text, autocomplete).affinity
    };

    abstract fun calculateAffinity(matcher: PatternMatcher, text: CaretString, autocomplete: Boolean): Int
}
