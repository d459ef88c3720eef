/*
 * Binds each order to a data-binding row showing a pending-payment label with its position, the
 * gun and ypn, the volume in litres and the amount in yuan. The draggable module makes rows
 * movable through the list library.
 */
package com.evmelix.dfggcashier.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.databinding.ItemOrderListLayoutBinding
import com.evmelix.dfggcashier.module.main.bean.OrderListBean

/**
 * toMutableList gives the adapter a copy it can reorder or edit without touching the caller's
 * list.
 */
class OrderListAdapter(list: List<OrderListBean>) :
    BaseQuickAdapter<OrderListBean, BaseDataBindingHolder<ItemOrderListLayoutBinding>>(
        R.layout.item_order_list_layout,
        list.toMutableList()
    ), DraggableModule {
    override fun convert(holder: BaseDataBindingHolder<ItemOrderListLayoutBinding>, item: OrderListBean) {
        holder.dataBinding?.apply {
            tvIndex.text =
                "待付款 ${holder.absoluteAdapterPosition+1}"
            // The gun number is followed by the 号枪 suffix, a tab and ypn; for gun "2" that gives
            // "2号枪" then a tab and the ypn value.
            val gilGun = item.gun+"号枪\t"+item.ypn
            // Each label is a string resource, a full-width colon and five tabs, which line the
            // values up in one column.
            tvGilGun.text =
                context.resources.getString(R.string.oil_gun_number) + "：\t\t\t\t\t$gilGun"
            tvNumber.text =
                context.resources.getString(R.string.shengshu) + "：\t\t\t\t\t${item.volume}(L)"
            tvPrice.text =
                context.resources.getString(R.string.sum) + "：\t\t\t\t\t${item.money}"+context.resources.getString(R.string.yuan)
        }

    }

    /**
     * Supplies the module object that the DraggableModule interface asks the adapter for.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule =
        BaseDraggableModule(baseQuickAdapter)
}
