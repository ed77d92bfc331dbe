/*
 * Serves as a base fragment that builds its view binding and view model from the concrete
 * subclass's two generic type arguments, each lazily on first use. onCreateView returns the
 * binding root, with optional status-bar padding. onActivityCreated then hides system bars and
 * links view-model LiveData to a loading overlay and to the host activity's dialogs and toasts. It
 * then calls initData, actionbar setup and initView, adds the overlay, and registers the view
 * model as a lifecycle observer and the fragment with EventBus. onDestroy undoes those two
 * registrations.
 */
package ui.common

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.util.EventBusUtil
import app.util.StatusBarHelper
import app.util.ViewBindingUtils
import app.util.WindowUtil
import api.livedata.NotifyResult
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.ui.actionbar.ActionbarHost
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.lang.reflect.ParameterizedType

/**
 基类Fragment，支持使用ViewBinding进行绑定，使用LifeCycle管理ViewModel。
 * @param VB: 会被初始化并发布为类变量
 * @param VM: 会被初始化并被@link{BaseFragment} 使用
 *
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), ActionbarHost {
    /**
     * Get the ViewBinding type of this Fragment, which will already be inflated when used.
     */
    val binding: VB by lazy {
        // The type arguments are read from the runtime class's direct superclass; index 0 is VB.
        // The cast holds only when that class directly extends BaseFragment with concrete types,
        // e.g. class X : BaseFragment<XBinding, XViewModel>.
        val superClass = this.javaClass.genericSuperclass as ParameterizedType
        val vbClass = superClass.actualTypeArguments[0] as Class<VB>
        // The lazy delegate keeps one binding per fragment instance, so every onCreateView returns
        // the same root view.
        ViewBindingUtils.inflateBinding(
            vbClass, LayoutInflater.from(context)
        )
    }

    /**
     * Get the ViewModel type of this Fragment, which will already be created when used.
     */
    val viewModel: VM by lazy {
        val superClass = this.javaClass.genericSuperclass as ParameterizedType
        // Index 1 is VM, under the same direct-subclass rule as the binding.
        val vmClass = superClass.actualTypeArguments[1] as Class<VM>
        ViewBindingUtils.createViewModel(vmClass, this)
    }

    /**
     * 叠加在根布局上的加载动画View。
     * 仅能控制其是否显示或隐藏。
     */
    private var loadingLayout: LoadingLayout? = null

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        activity?.let { WindowUtil.hideSystemBars(it) }
        // Observers are tied to viewLifecycleOwner, so they are added once per created view and
        // drop off when that view is destroyed.
        observeViewModel()
        initData()

        // findViewById yields null when the layout has no actionbar, and initActionbar is then
        // skipped.
        val actionBar = binding.root.findViewById<ActionbarLayout>(R.id.layout_actionbar)
        actionBar?.apply {
            initActionbar(this)
        }
        // initView runs after initData and actionbar setup, so subclasses can rely on both being
        // done.
        initView()

        // The overlay is made once per fragment instance; it stays null for non-ConstraintLayout
        // roots, and show or hide calls then do nothing.
        if (loadingLayout == null) loadingLayout = createLoadingLayout()
        // Paired with lifecycle.removeObserver(viewModel) in onDestroy.
        lifecycle.addObserver(viewModel)

        // Unregistered in onDestroy. A page brought back by a back-stack pop makes its view again
        // while still registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBusUtil.register(this)
    }

    /**
     * EventBus 主线程事件回调，子类按需重写。
     * @param subscriber
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMain(subscriber: Any){}

    /**
     * 初始化View后的回调方法。<p>
     * 在该方法中可获取对应的 viewBinding 成员。
     */
    abstract fun initView()
    abstract fun initData()

    override fun initActionbar(actionbar: ActionbarLayout) {
        super<ActionbarHost>.initActionbar(actionbar)
    }

    /**
     * 创建加载框容器。
     */
    open fun createLoadingLayout(): LoadingLayout? {
        // Only a ConstraintLayout root can centre the overlay with constraints, so any other root
        // gets no overlay.
        if (binding.root !is ConstraintLayout) {
            return null
        }
        val layout = LoadingLayout(context!!)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // 0 is the parent id, so all four edges pin to the root; the overlay is centred
        // horizontally, and verticalBias 0.4 places it 40% down the free vertical space.
        layoutParams.leftToLeft = 0
        layoutParams.rightToRight = 0
        layoutParams.topToTop = 0
        layoutParams.bottomToBottom = 0
        layoutParams.verticalBias = 0.4f

        val rootLayout = binding.root as ConstraintLayout
        // It is added as the last child, so in default drawing order it lies over the other
        // children.
        rootLayout.addView(layout, layoutParams)
        return layout
    }

    /**
     * Returning true gives the root a top padding of the status-bar height in portrait; landscape
     * clears it in onConfigurationChanged.
     */
    open fun useStatusBarPadding(): Boolean {
        return false
    }

    /**
     * 当前类的简单类名。
     */
    val className = this.javaClass.simpleName

    /**
     * API 错误统一在这里处理：关闭loading，并交由 Activity 展示错误信息。
     * @param apiError
     */
    open fun onApiError(apiError: NotifyResult) {
        // The loading flag is cleared before forwarding; hosts that are not a BaseActivity get no
        // error display.
        viewModel.loading = false
        activity?.let {
            if (it is BaseActivity<*, *>) {
                it.handleApiError(apiError)
            }
        }
    }

    private fun observeViewModel() {
        // true shows the overlay and false hides it.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                loadingLayout?.show()
            } else {
                loadingLayout?.hide()
            }
        }

        // Dialogs go to the host activity's view model, and the event is dropped when the host is
        // not a BaseActivity.
        viewModel.dialogEvent.observe(viewLifecycleOwner) {
            if (activity is BaseActivity<*, *>) {
                (activity as BaseActivity<*, *>).viewModel.postDialog(it.messageRes, it.leftRes, it.rightRes)
            }
        }

        viewModel.confirmDialogEvent.observe(viewLifecycleOwner) {
            if (activity is BaseActivity<*, *>) {
                (activity as BaseActivity<*, *>).viewModel.postConfirmDialog(
                    it.messageRes, it.leftRes, it.rightRes, it.onConfirm
                )
            }
        }

        viewModel.toastEvent.observe(viewLifecycleOwner) {
            if (activity is BaseActivity<*, *>) {
                val activityViewModel = (activity as BaseActivity<*, *>).viewModel
                activityViewModel.showToast(it)
            }
        }

        // API 错误统一交给 onApiError 处理。
        viewModel.repository.apiErrorEvent.observe(viewLifecycleOwner) {
            onApiError(it)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is read from resources, not newConfig; nothing changes unless
        // useStatusBarPadding is true.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (useStatusBarPadding()) {
                binding.root.setPadding(0, 0, 0, 0)
            }
        } else {
            if (useStatusBarPadding()) {
                binding.root.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (useStatusBarPadding()) {
            binding.root.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // lifecycle.addObserver ignores an observer that is already added, so repeated
        // onActivityCreated calls leave one registration to remove here.
        lifecycle.removeObserver(viewModel)

        EventBusUtil.unregister(this)
    }
}
