/*
 * Shows one FAQ topic as a list of questions and opens the chosen answer as a web page. initView
 * reads a title and a list of string resource ids from the launching intent's extras. It inflates
 * one row per id into layoutLinear and sends each row's tap to onQuestionClick with that id.
 */
package com.tutk.kalay2.activity.mine

import android.view.View
import app.util.ActivityNavigator
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityNormalQuestion2Binding
import com.tutk.pribemex2.databinding.LayoutQuestionBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class NormalQuestion2Activity :
    BaseActivity<ActivityNormalQuestion2Binding, NormalQuestion2ViewModel>() {

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The question's string resource id is the page argument under the "common_problems" key, the
     * same call NormalQuestionActivity makes for its hot questions.
     */
    private fun onQuestionClick(question: Int, view: View) {
        ActivityNavigator.openWebPage(this, "common_problems", false, question)
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(this::onBackClick)
    }

    override fun initView() {
        val bundle = intent.extras
        // Without extras the title stays unset and no rows are added.
        if (bundle != null) {
            binding.layoutActionbar.bind.tvTitle.text = bundle.getString("title")
            val list = bundle.getIntegerArrayList("list")
            val size = list?.size ?: 0
            for (i in 0 until size) {
                val question = list?.get(i) ?: -1
                // Each row gets its own binding, which shadows the activity's binding, so the
                // addView below reaches the screen layout through this.binding.
                val binding = LayoutQuestionBinding.inflate(layoutInflater)
                binding.tvName.text = getString(question)
                // Only the last row hides its divider: with three ids, rows 0 and 1 keep viewLine
                // and row 2 hides it.
                if (i == size - 1) {
                    binding.viewLine.visibility = View.GONE
                }
                binding.root.setOnClickListener {
                    onQuestionClick(question, it)
                }
                this.binding.layoutLinear.addView(binding.root)
            }
            if (list != null) {
                for (question in list) {

                }
            }
        }
    }

    override fun initData() {

    }
}
