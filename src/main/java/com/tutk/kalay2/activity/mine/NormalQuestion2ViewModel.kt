/*
 * Empty view model, paired with NormalQuestion2Activity through BaseActivity's type parameters.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

class NormalQuestion2ViewModel : BaseViewModel() {

}
