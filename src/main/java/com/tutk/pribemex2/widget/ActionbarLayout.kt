/*
 * Compound view that inflates the action bar layout into itself and exposes the resulting binding.
 */
package com.tutk.pribemex2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.pribemex2.databinding.LayoutActionbarBinding

class ActionbarLayout(context : Context, attributeSet : AttributeSet?) : ConstraintLayout(context , attributeSet) {

    /**
     * With attachToParent true the inflated views become this layout's children, reached through
     * bind.
     */
    val bind: LayoutActionbarBinding = LayoutActionbarBinding.inflate(LayoutInflater.from(context), this, true)
}
