/*
 * Forwards every finished edit of a password field to SetPasswordActivity.refreshInputState, so
 * the OK button and clear icons follow the field contents. The other two callbacks do nothing.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.Editable
import android.text.TextWatcher

class PasswordTextWatcher(private val activity: SetPasswordActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        this.activity.refreshInputState()
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }
}
