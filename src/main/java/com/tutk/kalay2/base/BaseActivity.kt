package com.tutk.kalay2.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import api.livedata.NotifyResult
import app.dialog.DialogListener
import app.dialog.MessageDialog
import app.util.StatusBarHelper
import app.util.ViewBindingUtils
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import java.lang.reflect.ParameterizedType

/**
 * Base of every screen: inflates the binding VB and creates the view model VM named by the direct
 * subclass's type arguments (as BaseFragment does), sets up the title bar, shows what the view model
 * asks for (loading overlay, toasts, dialogs, API errors) and lets the view model follow the
 * lifecycle.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    val binding: VB by lazy {
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        ViewBindingUtils.inflateBinding(vbClass, layoutInflater)
    }

    val mViewBinding: VB get() = binding

    val viewModel: VM by lazy {
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewBindingUtils.createViewModel(vmClass, this)
    }

    val tag: String = javaClass.simpleName
    val TAG get() = tag
    val mTAG get() = tag
    val logTag get() = tag

    private var loadingLayout: LoadingLayout? = null

    abstract fun initView()
    abstract fun initData()

    open fun setupActionBar(actionbar: ActionbarLayout) {}

    open fun usesStatusBarPadding(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (usesStatusBarPadding()) {
            binding.root.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        }
        observeViewModel()
        initData()
        binding.root.findViewById<ActionbarLayout>(R.id.layout_actionbar)?.let { setupActionBar(it) }
        initView()
        loadingLayout = createLoadingLayout()
        lifecycle.addObserver(viewModel)
    }

    /**
     * The loading overlay, added above the other children of a ConstraintLayout root; other roots
     * get none.
     */
    open fun createLoadingLayout(): LoadingLayout? {
        val root = binding.root as? ConstraintLayout ?: return null
        val layout = LoadingLayout(this)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.leftToLeft = 0
        layoutParams.rightToRight = 0
        layoutParams.topToTop = 0
        layoutParams.bottomToBottom = 0
        layoutParams.verticalBias = 0.4f
        root.addView(layout, layoutParams)
        return layout
    }

    /**
     * API errors end loading and tell the user the request failed.
     */
    open fun handleApiError(apiError: NotifyResult) {
        viewModel.setLoading(false)
        viewModel.showToastResource(R.string.toast_server_network_error)
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) {
            if (it) loadingLayout?.show() else loadingLayout?.hide()
        }
        viewModel.toastEvent.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.dialogEvent.observe(this) {
            showDialog(it.messageRes, it.leftRes, it.rightRes, null)
        }
        viewModel.confirmDialogEvent.observe(this) {
            showDialog(it.messageRes, it.leftRes, it.rightRes, it.onConfirm)
        }
        viewModel.repository.apiErrorEvent.observe(this) {
            handleApiError(it)
        }
    }

    private fun showDialog(messageRes: Int, leftRes: Int, rightRes: Int, listener: DialogListener?) {
        if (isFinishing) return
        MessageDialog(this).apply {
            setListener(listener)
            showOkCancel(messageRes, leftRes, rightRes)
        }
    }
}
