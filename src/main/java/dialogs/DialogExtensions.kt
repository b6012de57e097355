package dialogs

/**
 * The builder's buttons for callers that hand the builder in.
 */
object DialogExtensions {
    fun addButton(dialog: DialogBuilder, text: String, tag: String? = null, action: () -> Unit) =
        dialog.addButton(text, tag, action)

    /**
     * Also makes the action run when the dialog is cancelled.
     */
    fun addCloseButton(dialog: DialogBuilder, action: () -> Unit) = dialog.cross(action)
}
