/*
 * Lists FAQ topics and a few popular questions, and sends each tap to one of two screens. Topic
 * rows and the more-questions row build an ArrayList of string resource ids. They pass it with a
 * localized title to ActivityNavigator.openNormalQuestion2, which leads to the per-topic question
 * list. The popular rows skip that step and call openWebPage with a single resource id under the
 * "common_problems" key. initView attaches every handler, and the activity keeps no state between
 * clicks.
 */
package com.tutk.kalay2.activity.mine

import android.view.View
import app.util.ActivityNavigator
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityNormalQuestionBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class NormalQuestionActivity : BaseActivity<ActivityNormalQuestionBinding, NormalQuestionViewModel>() {

    /**
     * Each hot-question handler opens its answer directly with one string resource id. The same
     * ids appear in the topic lists below, so both paths reach the web page with the same
     * arguments.
     */
    private fun onAddDeviceFailedClick(view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, R.string.text_why_add_device_failed)
    }

    private fun onCloudFaqClick(view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, R.string.text_cloud_service_faq)
    }

    private fun onNoNotificationClick(view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, R.string.text_why_no_notification)
    }

    private fun onNotificationPermissionClick(view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, R.string.text_faq_notification_permission)
    }

    /**
     * This list joins the connection, OTA, add-device, notification and cloud topic lists, then
     * adds the playback entry: 13 ids in all, in the order the rows will appear.
     */
    private fun onMoreQuestionClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_description_device_status)
        questions.add(R.string.text_why_no_vidio)
        questions.add(R.string.text_why_frozen_screen)
        questions.add(R.string.text_why_noise)
        questions.add(R.string.text_why_ota_failed)
        questions.add(R.string.text_why_add_device_failed)
        questions.add(R.string.text_forget_device_pwd)
        questions.add(R.string.text_cant_recognized_qrcode)
        questions.add(R.string.text_network_config_faq)
        questions.add(R.string.text_why_no_notification)
        questions.add(R.string.text_faq_notification_permission)
        questions.add(R.string.text_cloud_service_faq)
        questions.add(R.string.text_faq_event_plakback)

        // The title is resolved to text here, while the questions stay as resource ids for the
        // next screen to resolve with getString.
        ActivityNavigator.openNormalQuestion2(this, getString(R.string.text_more_question), questions)
    }

    /**
     * A single-entry list still opens the list screen rather than the web page, so the user sees
     * one row before the answer.
     */
    private fun onOtaClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_why_ota_failed)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.text_faq_ota_upgrade), questions)
    }

    private fun onAddDeviceClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_why_add_device_failed)
        questions.add(R.string.text_forget_device_pwd)
        questions.add(R.string.text_cant_recognized_qrcode)
        questions.add(R.string.text_network_config_faq)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.title_add_device), questions)
    }

    private fun onPushClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_why_no_notification)
        questions.add(R.string.text_faq_notification_permission)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.text_faq_notification), questions)
    }

    private fun onCloudClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_cloud_service_faq)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.title_cloud_service), questions)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConnectClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_description_device_status)
        questions.add(R.string.text_why_no_vidio)
        questions.add(R.string.text_why_frozen_screen)
        questions.add(R.string.text_why_noise)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.text_faq_connection), questions)
    }

    private fun onPlaybackClick(view: View) {
        val questions = ArrayList<Int>()
        questions.add(R.string.text_faq_event_plakback)

        ActivityNavigator.openNormalQuestion2(this, getString(R.string.text_faq_event_playback), questions)
    }

    private fun onForgetPwdClick(view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, R.string.text_forget_device_pwd)
    }

    /**
     * The title is fixed here because, unlike NormalQuestion2Activity, this screen reads no
     * extras.
     */
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_common_problems)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(this::onBackClick)
    }

    override fun initView() {
        // Each topic row builds a fresh list on every tap, so repeated taps never add duplicate
        // entries.
        binding.tvConnect.setOnClickListener(this::onConnectClick)
        binding.tvOta.setOnClickListener(this::onOtaClick)
        binding.tvAddDevice.setOnClickListener(this::onAddDeviceClick)
        binding.tvPush.setOnClickListener(this::onPushClick)
        binding.tvCloud.setOnClickListener(this::onCloudClick)
        binding.tvPlayback.setOnClickListener(this::onPlaybackClick)

        // The hot rows bypass the list screen. Their ids are the ones opened by onForgetPwdClick
        // through onNotificationPermissionClick.
        binding.layoutHot01.setOnClickListener(this::onForgetPwdClick)
        binding.layoutHot02.setOnClickListener(this::onAddDeviceFailedClick)
        binding.layoutHot03.setOnClickListener(this::onCloudFaqClick)
        binding.layoutHot04.setOnClickListener(this::onNoNotificationClick)
        binding.layoutHot05.setOnClickListener(this::onNotificationPermissionClick)

        binding.tvMoreQuestion.setOnClickListener(this::onMoreQuestionClick)
    }

    override fun initData() {

    }
}
