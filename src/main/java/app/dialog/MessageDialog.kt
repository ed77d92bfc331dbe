/*
 * One dialog instance shows one of three layouts: a two-button confirm, a single-button notice, or
 * a bottom-sheet payment picker. Each show method inflates a fresh binding, replaces the content
 * view and then calls show(). Taps in the confirm and notice layouts go through onClick, which
 * dismisses the dialog and then forwards to the DialogListener given to setListener. The payment
 * layout uses its own lambdas instead and hands the pay type selected in the adapter to the
 * caller's callback.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.subscribe.PayAdapter
import app.subscribe.PlanItem
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.pribemex2.databinding.DialogOkCancleBinding
import com.tutk.pribemex2.databinding.DialogPayBinding
import com.tutk.zowee.R

class MessageDialog(context: Context) : Dialog(context, R.style.AllDialog), View.OnClickListener {

    private var listener: DialogListener? = null

    init {
        // The dialog can be closed with the back key, but a tap outside it does nothing.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Set this before the user can tap; with a null listener the buttons only dismiss the dialog.
     */
    fun setListener(listener: DialogListener?) {
        this.listener = listener
    }

    /**
     * The gravity applies only to the message text; both buttons and the vertical divider between
     * them are made visible, while btnSingle keeps its layout state.
     */
    fun showOkCancel(messageRes: Int, leftRes: Int, rightRes: Int, gravity: Int = Gravity.CENTER) {
        val binding = DialogOkCancleBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvContent.setText(messageRes)
        binding.tvContent.gravity = gravity
        binding.btnLeft.setText(leftRes)
        binding.btnLeft.visibility = View.VISIBLE
        binding.btnLeft.setOnClickListener(this)
        binding.btnRight.setText(rightRes)
        binding.btnRight.visibility = View.VISIBLE
        binding.btnRight.setOnClickListener(this)
        binding.viewVertical.visibility = View.VISIBLE
        show()
    }

    /**
     * The dialog is laid out as a full-width bottom sheet, and onRightClick receives the pay type
     * chosen in the list when OK is tapped.
     */
    fun showPayment(planInfo: PlanItem, onRightClick: (payType: String) -> Unit) {
        val binding = DialogPayBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setWindowAnimations(R.style.DialogBottomAnim)
        val planRepository = PlanRepository
        // Pay items are loaded on the shared PlanRepository object before the adapter for the list
        // is created.
        planRepository.loadPayItems()
        val payAdapter = PayAdapter(context)
        // setTextSize(float) uses sp units, so the heading is 14sp when isOverseas() is true and
        // 16sp otherwise.
        val textSize = if (planRepository.isOverseas()) 14f else 16f
        binding.tvSelectPayment.setTextSize(textSize)
        binding.tvPrice.setText(planRepository.formatPriceSpan(planInfo.price.toString(), planInfo.format))
        binding.recyclerViewPay.setLayoutManager(StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL))
        binding.recyclerViewPay.setAdapter(payAdapter)
        val terms = context.getString(R.string.text_cloud_service_terms)
        val text = context.getString(R.string.text_agree_to_pay) + terms
        val spannableString = SpannableString(text)
        val index = text.indexOf(terms)
        val color = context.getResources().getColor(R.color.main, null)
        spannableString.setSpan(ForegroundColorSpan(color), index, index + terms.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // Terms part of the text opens the cloud service terms page
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Repeat taps that isRapidClick reports as too fast are dropped, so one burst of
                // taps opens the terms page only once.
                if (ClickDebouncer.isRapidClick(widget)) {
                    return
                }
                ActivityNavigator.openWebPage(this@MessageDialog.context, "cloud_storage_service_terms", false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickableSpan, index, index + terms.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvAgree.setText(spannableString)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // terms text would not respond.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance())
        binding.btnCancel.setOnClickListener { dismissOnClick(it) }
        binding.btnOk.setOnClickListener { payOnClick(onRightClick, payAdapter, it) }
        show()
    }

    /**
     * The dialog is dismissed before the callback runs, and the pay type is read from the adapter
     * at the moment of the tap.
     */
    private fun payOnClick(onRightClick: (String) -> Unit, payAdapter: PayAdapter, view: View?) {
        dismiss()
        onRightClick(payAdapter.getSelectedPayType())
    }

    fun showSingle(messageRes: Int, singleRes: Int) {
        val binding = DialogOkCancleBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.tvContent.setText(messageRes)
        binding.btnSingle.setText(singleRes)
        binding.btnSingle.visibility = View.VISIBLE
        binding.btnSingle.setOnClickListener(this)
        show()
    }

    /**
     * This handler is shared by the left, right and single buttons; every tap dismisses the dialog
     * first, and an unknown or null view only dismisses it.
     */
    override fun onClick(view: View?) {
        dismiss()
        when (view?.id ?: -1) {
            R.id.btn_left -> {
                listener?.onLeftClick()
            }
            R.id.btn_right -> {
                listener?.onRightClick()
            }
            R.id.btn_single -> {
                listener?.onSingleClick()
            }
            else -> {}
        }
    }

    private fun dismissOnClick(view: View?) {
        dismiss()
    }

    /**
     * If the window is detached while the dialog is still showing, it is dismissed here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isShowing) {
            dismiss()
        }
    }
}
