package app.dialog

/**
 * Every callback defaults to a no-op, so a listener overrides only the buttons it cares about.
 */
interface DialogListener {
    fun onLeftClick() {}
    fun onRightClick() {}
    fun onSingleClick() {}
}
