/*
 * Shows SD card details for a device and lets the user format the card, drawing everything from
 * two LiveData streams on SDInfoViewModel. The info Bundle decides which of the size rows, the
 * format row and the state message are visible. The format status code drives the result text, its
 * icon and the view model's loading flag. Tapping the format row opens a confirmation dialog whose
 * confirm button asks the view model to send the format command.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import androidx.core.content.ContextCompat
import app.common.widget.SelectModeDialog
import app.util.ClickDebouncer
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingSdInformetionBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R

class SDInfoActivity : BaseActivity<FragmentSettingSdInformetionBinding, SDInfoViewModel>() {
    // --- 弹窗 ---
    private var formatDialog: SelectModeDialog ?= null

    // --- 页面操作 ---
    private fun onBackClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        finish()
    }

    private fun onFormatClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        // The dialog and its listener are built on the first tap and reused afterward, so confirm
        // always calls the same view model method.
        formatDialog = formatDialog ?: SelectModeDialog(R.string.text_format_sdcard).apply {
            setOnSelectModeListener(object : SelectModeDialog.SelectModeListener {
                override fun onConfirm() {
                    viewModel.sendFormatSDCardCmd()
                }
                override fun onCancel() {}
            })
        }
        formatDialog?.show(supportFragmentManager, "")
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        /*** Action bar 标题 ***/
        actionbar.bind.tvTitle.text = getString(R.string.title_sdcard_infomation)

        /*** Action bar 左边按钮 ***/
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { view -> this.onBackClick(view) }
    }

    override fun createLoadingLayout(): LoadingLayout {
        return mViewBinding.loadingLayout
    }

    override fun initView() {
        mViewBinding.layoutSdFormat.setOnClickListener { view -> onFormatClick(view) } //格式化
    }

    override fun initData() {
        /*** -------------------- SD卡信息返回 -------------------- ***/
        viewModel.infoLiveData.observe(this) { bundle ->
            val hasTotalSize = bundle.containsKey("totalSize")
            val hasState = bundle.containsKey("state")
            // A missing "state" reads as 0, but the visibility checks test hasState first, so only
            // the message text and icon can use that 0.
            val sdState = bundle.getInt("state", 0)
            mViewBinding.textAllSpace.text = bundle.getString("totalSize", "")
            mViewBinding.textAvailableSpace.text = bundle.getString("freeSize", "")
            // With totalSize present, state 2 shows both size rows and the format row and hides
            // the message. State 1 hides the sizes and the format row and shows the message. State
            // 0 hides the sizes, keeps the format row and shows the message. Without totalSize,
            // only the message shows.
            mViewBinding.layoutTotal.visibility =
                if (hasTotalSize && (!hasState || sdState == 2)) View.VISIBLE else View.GONE
            mViewBinding.layoutFree.visibility =
                if (hasTotalSize && (!hasState || sdState == 2)) View.VISIBLE else View.GONE
            mViewBinding.layoutSdFormat.visibility =
                if (hasTotalSize && (!hasState || sdState != 1)) View.VISIBLE else View.GONE
            // The format note always copies the format row's visibility, so this must stay after
            // that assignment.
            mViewBinding.tvFormatNote.visibility = mViewBinding.layoutSdFormat.visibility
            mViewBinding.tvSdState.visibility =
                if (hasTotalSize && (!hasState || sdState == 2)) View.GONE else View.VISIBLE
            // Only 0 gives the error text and icon; every other state, including 1, gives the
            // no-card text and icon.
            mViewBinding.tvSdState.text =
                if (sdState == 0) getString(R.string.text_sdcard_error) else getString(R.string.text_no_sdcard)
            mViewBinding.tvSdState.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(
                    this,
                    if (sdState == 0) R.mipmap.ic_set_error_sdcard else R.mipmap.ic_set_nosdcard
                ),
                null,
                null
            )
        }

        /*** -------------------- 格式化返回信息 -------------------- ***/
        viewModel.formatLiveData.observe(this) { formatStatus ->
            when (formatStatus) {
                // 3 means formatting is in progress: loading is turned on, the icon is hidden but
                // keeps its space, and the state message is hidden.
                3 -> {
                    viewModel.loading = true
                    mViewBinding.textResult.text = getString(R.string.text_formatting)
                    mViewBinding.textResult.visibility = View.VISIBLE
                    mViewBinding.imageResult.visibility = View.INVISIBLE
                    mViewBinding.tvSdState.visibility = View.GONE
                }

                // 2 is success and 1 is failure; both clear loading and show result text with a
                // matching icon.
                2 -> {
                    viewModel.loading = false
                    mViewBinding.textResult.text = getString(R.string.toast_setting_successed)
                    mViewBinding.textResult.visibility = View.VISIBLE
                    mViewBinding.imageResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.btn_check))
                    mViewBinding.imageResult.visibility = View.VISIBLE
                }

                1 -> {
                    viewModel.loading = false
                    mViewBinding.textResult.text = getString(R.string.toast_format_sdcard_failed)
                    mViewBinding.textResult.visibility = View.VISIBLE
                    mViewBinding.imageResult.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_pop_warning))
                    mViewBinding.imageResult.visibility = View.VISIBLE
                }

                // 0 hides the result; values other than 0 to 3 leave the screen unchanged.
                0 -> {
                    viewModel.loading = false
                    mViewBinding.textResult.visibility = View.GONE
                    mViewBinding.imageResult.visibility = View.INVISIBLE
                }
            }
        }
    }
}
