package app.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

object ViewBindingUtils {
    /**
     * 使用 ViewBinding 类初始化布局
     * 支持有 ViewGroup 和无 ViewGroup 的两种初始化方式
     *
     * @param viewBindClass ViewBinding 类
     * @param inflater LayoutInflater 实例
     * @param viewGroup 可选的 ViewGroup
     * @param attachToRoot 是否附加到根视图
     * @return 初始化后的 ViewBinding 实例
     */
    fun <T : ViewBinding> inflateBinding(
        viewBindClass: Class<T>,
        inflater: LayoutInflater,
        viewGroup: ViewGroup? = null,
        attachToRoot: Boolean = false
    ): T {
        // Calls the binding's static inflate by reflection, so the receiver is null.
        // Boolean::class.java is the primitive boolean, matching the (LayoutInflater, ViewGroup,
        // boolean) overload. attachToRoot only takes effect when a ViewGroup is given.
        return if (viewGroup != null) {
            // 带 ViewGroup 的初始化方式
            viewBindClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, inflater, viewGroup, attachToRoot) as T
        } else {
            // 无 ViewGroup 的初始化方式
            viewBindClass.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as T
        }
    }

    /**
     * 使用 ViewBinding 类绑定已有的视图
     * 用于将 ViewBinding 绑定到已存在的视图上
     *
     * @param viewBindClass ViewBinding 类
     * @param view 已存在的视图
     * @return 绑定后的 ViewBinding 实例
     */
    fun <T : ViewBinding> bindView(
        viewBindClass: Class<T>,
        view: View
    ): T {
        // Throws NoSuchMethodException if the class has no static bind(View). The cast is
        // unchecked.
        return viewBindClass.getMethod("bind", View::class.java)
            .invoke(null, view) as T
    }

    /**
     * 初始化 ViewModel
     * @param modelClass ViewModel 类
     * @param owner 页面生命周期宿主
     * @return 初始化后的 ViewModel 实例
     */
    fun <T : ViewModel> createViewModel(
        modelClass: Class<T>,
        owner: ViewModelStoreOwner
    ): T {
        // Returns the instance already held by this owner for modelClass, or creates one. The same
        // owner and class always give the same instance.
        return ViewModelProvider(owner)[modelClass]
    }
}
