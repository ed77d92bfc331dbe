package com.tutk.kalay2.ui.actionbar

import com.tutk.pribemex2.widget.ActionbarLayout

/**
 * A screen part that sets up the title bar of its layout (the view with id layout_actionbar).
 */
interface ActionbarHost {
    fun initActionbar(actionbar: ActionbarLayout) {}
}
