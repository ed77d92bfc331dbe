/*
 * Declares a view model with no members beyond BaseViewModel.
 */
package com.tutk.kalay2.activity.home.add.fragment

import com.tutk.kalay2.base.BaseViewModel

class AddEthViewModel : BaseViewModel() {

}
