/*
 * Fills each item_oil_gun_layout row from an OilGunBean through data binding. Each row shows gun
 * and ypn, and marks order_number with that many "¥" signs. The adapter also supplies the
 * library's drag module.
 */
package com.evmelix.dfggcashier.module.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.evmelix.dfggcashier.R
import com.evmelix.dfggcashier.databinding.ItemOilGunLayoutBinding
import com.evmelix.dfggcashier.module.main.bean.OilGunBean

class OrderAdapter(list: MutableList<OilGunBean>) :
    BaseQuickAdapter<OilGunBean, BaseDataBindingHolder<ItemOilGunLayoutBinding>>(
        R.layout.item_oil_gun_layout, list
    ), DraggableModule {
    override fun convert(
        holder: BaseDataBindingHolder<ItemOilGunLayoutBinding>,
        item: OilGunBean
    ) {
        // dataBinding can be null; then the block is skipped and the row stays unbound.
        holder.dataBinding?.apply {
            rtvIndex.text = item.gun
            tvOilName.text = item.ypn

            var notPaidStr: String = ""
            // Repeats "¥" order_number times, so 3 gives "¥¥¥". Zero or less leaves the text
            // empty, which also clears a reused row.
            if(item.order_number > 0){
                for (i in 1..item.order_number){
                    notPaidStr += "¥"
                }
            }
            tvNotPaid.text = notPaidStr
        }
    }

    /**
     * Supplies the drag module that DraggableModule requires.
     */
    override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
