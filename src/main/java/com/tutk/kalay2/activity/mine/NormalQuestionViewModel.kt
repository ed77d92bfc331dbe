/*
 * Empty view model, bound to NormalQuestionActivity through BaseActivity's type parameters.
 */
package com.tutk.kalay2.activity.mine

import com.tutk.kalay2.base.BaseViewModel

class NormalQuestionViewModel: BaseViewModel() {

}
