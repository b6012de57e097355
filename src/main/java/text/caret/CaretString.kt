package text.caret

data class CaretString(
    val string: String,
    val caretPosition: Int,
    val caretGravity: CaretGravity = CaretGravity.FORWARD
) {
    // Same text backwards, with the caret moved to the mirrored position.
    fun reversed(): CaretString {
        // Mirrors the caret: in "abc" with caret 1, the result is "cba" with caret 2, so the same
        // characters stay on each side.
        return CaretString(string.reversed(), string.length - caretPosition, caretGravity)
    }

    enum class CaretGravity {
        FORWARD, BACKWARD
    }
}
