/*
 * Shows a bottom-anchored dialog with a cancel button and a confirm button whose label comes from
 * a string resource. onCreateView inflates the layout, sets the label, and makes the window
 * full-width at the bottom with a transparent background. onViewCreated then slides the content in
 * and wires the buttons, touches on the window and the back key. Each of these exits goes through
 * dismissWithAnimation, which slides the content down and calls dismiss when that animation ends.
 * The isDismissing flag keeps repeated triggers from starting a second exit.
 */
package app.common.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.tutk.zowee.R

/**
 * Bottom-sheet dialog that lets the user confirm or dismiss an action.
 *
 * layoutRes, the text resource displayed on the positive action button, is kept in the arguments,
 * so the dialog the system recreates (rotation, a restored process) shows it again.
 */
class SelectModeDialog() : DialogFragment() {

    /**
     * Stores the label resource in the arguments. When the fragment manager recreates the dialog
     * it uses the no-argument constructor, and the label is read back from there.
     */
    constructor(@StringRes layoutRes: Int) : this() {
        arguments = Bundle().apply { putInt("layoutRes", layoutRes) }
    }

    private val layoutRes: Int get() = requireArguments().getInt("layoutRes")

    /** Callback interface receiving confirmation and cancellation events. */
    interface SelectModeListener {
        /** Invoked when the primary action button is clicked. */
        fun onConfirm()

        /** Invoked when the cancel button is clicked. */
        fun onCancel()
    }

    private var contentView: View? = null
    private var cancelButton: AppCompatButton? = null
    private var textButton: AppCompatButton? = null
    private var dialogDecor: View? = null

    private var inAnim: Animation? = null
    private var outAnim: Animation? = null
    /**
     * Stays true from the start of an exit animation until it ends, so taps or back presses during
     * the slide-out are ignored.
     */
    private var isDismissing: Boolean = false
    private var listener: SelectModeListener? = null

    private val clickListener = View.OnClickListener { onButtonClick(it) }

    private fun onKeyBack(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back only while the dialog is on screen; otherwise returning false lets the
            // key go on to normal handling.
            if (dialog?.isShowing == true) {
                dismissWithAnimation()
                return true
            }
        }
        return false
    }

    private fun onButtonClick(v: View) {
        // The listener is called right after the exit animation starts, not after it ends. For any
        // other view id, only the dismissal happens.
        dismissWithAnimation()
        when (v.id) {
            R.id.btn_cancel -> listener?.onCancel()
            R.id.btn_text -> listener?.onConfirm()
            else -> {}
        }
    }

    private fun onTouchDismiss(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) dismissWithAnimation()
        // Returns true for every event, so the decor view keeps receiving the gesture and
        // dismisses on its final ACTION_UP.
        return true
    }

    fun setupWindow() {
        val window = dialog?.window
        dialogDecor = window?.decorView
        dialogDecor?.background = ColorDrawable(Color.TRANSPARENT)

        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
    }

    fun animateIn() {
        inAnim?.cancel()
        // Offsets are fractions of the content's own height. Y goes from 1, fully below its
        // resting place, to 0 over 200 ms, so the sheet rises from the bottom edge; fillAfter
        // keeps the final position.
        inAnim =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f,
            )
        inAnim?.duration = 200L
        inAnim?.fillAfter = true
        inAnim?.isFillEnabled = true
        contentView?.startAnimation(inAnim)
    }

    fun bindButtons() {
        cancelButton?.setOnClickListener(clickListener)
        textButton?.setOnClickListener(clickListener)
    }

    fun animateOut() {
        outAnim?.cancel()
        // Mirrors animateIn: Y moves from 0 to 1, so the content slides down by its full height,
        // and fillAfter holds it there until the dialog is removed.
        outAnim =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
            )
        outAnim?.duration = 200L
        outAnim?.isFillEnabled = true
        outAnim?.fillAfter = true
        contentView?.startAnimation(outAnim)
        outAnim?.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // Clears the guard before dismiss, so the flag does not stay set once the exit
                    // completes.
                    isDismissing = false
                    dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }
        )
    }

    fun bindTouchDismiss() {
        // Any touch handled by this listener dismisses the dialog on release; clicks on the
        // buttons still go to the handler set in bindButtons.
        dialogDecor?.setOnTouchListener { v, event -> onTouchDismiss(v, event) }
    }

    fun bindKeyListener() {
        // The root view must be focusable and focused to receive key events; otherwise the back
        // key listener would never fire.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        contentView = inflater.inflate(R.layout.dialog_fragent_select_mode, container, false)
        cancelButton = contentView?.findViewById(R.id.btn_cancel)
        textButton = contentView?.findViewById(R.id.btn_text)
        textButton?.text = getString(layoutRes)
        setupWindow()
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateIn()
        bindButtons()
        bindTouchDismiss()
        bindKeyListener()
    }

    /** Smoothly hides the dialog using the out animation. */
    fun dismissWithAnimation() {
        if (isDismissing) return
        isDismissing = true
        animateOut()
    }

    /** Registers a callback to receive dialog events. */
    fun setOnSelectModeListener(listener: SelectModeListener?) {
        this.listener = listener
    }
}
