/*
 * Shows each ExcelBean row by handing the bean to the item layout's data binding, which does all
 * the formatting.
 */
package com.solneto.exceleditor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dxjy.exceledit.R
import com.solneto.exceleditor.databinding.ItemMydocumentBinding
import com.solneto.exceleditor.db.entity.ExcelBean

class MyDocumentAdapter : BaseQuickAdapter<ExcelBean, BaseDataBindingHolder<ItemMydocumentBinding>>(
    R.layout.item_mydocument) {


    /**
     * dataBinding may be null, and then the row is left unbound.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemMydocumentBinding>, item: ExcelBean) {
        holder.dataBinding?.run {
            model = item
        }
    }
}
