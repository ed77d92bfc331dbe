package com.tutk.kalay2.base

import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.livedata.CloudApiLiveData
import app.dialog.DialogListener
import com.tutk.zowee.R

/**
 * Base of every screen's view model. It follows the screen's lifecycle (the screen adds it as an
 * observer) and hands the screen what to show: loading, toasts and dialogs. Each view model has
 * its own cloud repository, bound to its scope.
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /** A dialog without a listener: its text, left and right button texts. */
    class DialogEvent(val messageRes: Int, val leftRes: Int, val rightRes: Int)

    /** A dialog whose buttons report to onConfirm: its text, left and right button texts. */
    class ConfirmDialogEvent(val messageRes: Int, val leftRes: Int, val rightRes: Int, val onConfirm: DialogListener)

    val tag: String = javaClass.simpleName
    val TAG get() = tag
    val mTAG get() = tag
    val logTag get() = tag

    val repository by lazy { CloudApiLiveData(viewModelScope) }

    private val loadingLiveData = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = loadingLiveData

    var loading: Boolean
        get() = loadingLiveData.value ?: false
        @JvmName("updateLoading")
        set(value) = setLoading(value)

    val dialogEvent = MutableLiveData<DialogEvent>()
    val confirmDialogEvent = MutableLiveData<ConfirmDialogEvent>()
    val toastEvent = MutableLiveData<String>()

    open fun onActivityCreate() {}
    open fun onActivityDestroy() {}
    open fun onResumed() {}
    open fun onPaused() {}

    override fun onCreate(owner: LifecycleOwner) = onActivityCreate()
    override fun onResume(owner: LifecycleOwner) = onResumed()
    override fun onPause(owner: LifecycleOwner) = onPaused()
    override fun onDestroy(owner: LifecycleOwner) = onActivityDestroy()

    /** Safe from any thread. */
    open fun setLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    fun showToast(message: String) {
        toastEvent.postValue(message)
    }

    fun showToastResource(@StringRes resId: Int) {
        showToast(KalayApplication.application.getString(resId))
    }

    fun postDialog(messageRes: Int, leftRes: Int, rightRes: Int, listener: DialogListener? = null) {
        if (listener == null) {
            dialogEvent.postValue(DialogEvent(messageRes, leftRes, rightRes))
        } else {
            postConfirmDialog(messageRes, leftRes, rightRes, listener)
        }
    }

    fun postConfirmDialog(messageRes: Int, leftRes: Int, rightRes: Int, onConfirm: DialogListener) {
        confirmDialogEvent.postValue(ConfirmDialogEvent(messageRes, leftRes, rightRes, onConfirm))
    }

    fun showConfirmDialog(titleResId: Int, leftResId: Int, rightResId: Int, listener: DialogListener) =
        postConfirmDialog(titleResId, leftResId, rightResId, listener)

    fun showConfirm(titleResId: Int, leftResId: Int, rightResId: Int, listener: DialogListener) =
        postConfirmDialog(titleResId, leftResId, rightResId, listener)

    fun showDialog(titleResId: Int, leftResId: Int, rightResId: Int, listener: DialogListener) =
        postConfirmDialog(titleResId, leftResId, rightResId, listener)

    fun showSimpleDialog(titleResId: Int, leftResId: Int = R.string.btn_cancel, rightResId: Int = R.string.btn_ok, listener: DialogListener) =
        postConfirmDialog(titleResId, leftResId, rightResId, listener)
}
