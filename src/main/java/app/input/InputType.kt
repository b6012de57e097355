/*
 * The kinds of value a form field can be typed as.
 */
package app.input

enum class InputType {
    TEXT,
    PHONE,
    EMAIL,
    NUMBER
}
