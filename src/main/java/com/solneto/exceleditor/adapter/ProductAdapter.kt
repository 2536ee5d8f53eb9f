/*
 * Binds purchasable product rows, styling the checked item differently from the rest.
 */
package com.solneto.exceleditor.adapter

import android.graphics.Paint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dxjy.exceledit.R
import com.solneto.exceleditor.bean.model.ProductItem
import com.solneto.exceleditor.databinding.ItemProductBinding

class ProductAdapter : BaseQuickAdapter<ProductItem, BaseDataBindingHolder<ItemProductBinding>>(
        R.layout.item_product
) {
    override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: ProductItem) {
        holder.dataBinding?.run {
            this.model = item
            // The old price is struck through on every bind, whatever the checked state.
            tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // Both branches set the same five properties because a recycled holder keeps whatever
            // the previous item left. Dropping a property from one branch would carry the other
            // state's styling over.
            if (item.checked) {
                tvDescription.setBackgroundResource(R.drawable.bg_buy_tag_on)
                itemContainer.setBackgroundResource(R.drawable.icon_buy_on)
                // Price, old price and name share one colour per state.
                val color = context.resources.getColor(R.color.buy_vip_bg)
                tvPrice.setTextColor(color)
                tvOldPrice.setTextColor(color)
                tvProductName.setTextColor(color)
            } else {
                tvDescription.setBackgroundResource(R.drawable.bg_buy_tag_def)
                itemContainer.setBackgroundResource(R.drawable.icon_buy_def)
                val color = context.resources.getColor(R.color.vip_color)
                tvPrice.setTextColor(color)
                tvOldPrice.setTextColor(color)
                tvProductName.setTextColor(color)
            }
        }
    }
}
