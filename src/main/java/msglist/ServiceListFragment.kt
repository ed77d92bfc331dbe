package msglist

import android.view.View
import com.tutk.kalay2.activity.msg.fragment.ServiceListViewModel
import com.tutk.pribemex2.databinding.FragmentServiceMsgListBinding
import ui.common.BaseFragment

/**
 * The service page. Nothing in the cloud sends service messages, so it keeps its empty state
 * (tvNoNews).
 */
class ServiceListFragment : BaseFragment<FragmentServiceMsgListBinding, ServiceListViewModel>() {

    override fun initView() {
        binding.tvNoNews.visibility = View.VISIBLE
    }

    override fun initData() {
    }
}
