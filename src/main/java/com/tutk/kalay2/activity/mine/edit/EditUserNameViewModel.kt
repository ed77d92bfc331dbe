/*
 * Empty view model for the name editing screen, adding no state.
 */
package com.tutk.kalay2.activity.mine.edit

import com.tutk.kalay2.base.BaseViewModel

class EditUserNameViewModel : BaseViewModel() {
}
