/*
 * View model with no members of its own beyond what BaseViewModel provides.
 */
package com.tutk.kalay2.activity.cloud

import com.tutk.kalay2.base.BaseViewModel

class PayResultViewModel: BaseViewModel() {
}
