package app.dialog

/**
 * Only onLeftClick must be implemented. The right and single callbacks default to no-ops.
 */
interface DialogListener {
    fun onLeftClick()
    fun onRightClick() {}
    fun onSingleClick() {}
}
