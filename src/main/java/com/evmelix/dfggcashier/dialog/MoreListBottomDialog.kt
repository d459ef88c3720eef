/*
 * Bottom sheet listing the orders handed to its constructor. Tapping a row routes to the payment
 * screen with that order's id under Extra.ID and closes the sheet. The close icon only dismisses
 * it.
 */
package com.evmelix.dfggcashier.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.evmelix.common.constans.RoutePath
import com.evmelix.common.dialog.CommonBottomDialog
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.databinding.DialogMoreListBottomBinding
import com.evmelix.dfggcashier.dialog.adapter.OrderListAdapter
import com.evmelix.dfggcashier.module.constants.Extra
import com.evmelix.dfggcashier.module.main.bean.OrderListBean

class MoreListBottomDialog(val list: List<OrderListBean>? = null) :
    CommonBottomDialog<DialogMoreListBottomBinding>(),
    View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system (rotation, process restore), the sheet has no list, so it
        // closes.
        if (list == null) return dismissAllowingStateLoss()
        binding.ivClose.setOnClickListener(this)
        binding.rvOrder.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        // The adapter copies the list into its own mutable list, so later changes to the caller's
        // list don't show here.
        val mOrderListAdapter = OrderListAdapter(list)
        binding.rvOrder.adapter = mOrderListAdapter
        mOrderListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as OrderListBean
            ARouter.getInstance().build(RoutePath.PAYMENT_PATH).withString(Extra.ID,item.id).navigation()
            // Dismissing after navigation keeps the sheet from lingering over the payment screen
            // when the user returns.
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        // Only the close icon is wired to this listener; any other id is ignored.
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }
}
