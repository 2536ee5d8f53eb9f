/*
 * Lists a collection's videos and highlights the selected one. select stores selectedVideo and
 * redraws only the previous row and the new row. convert then paints each row with the primary or
 * the gray background by comparing ids.
 */
package com.solneto.exceleditor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dxjy.exceledit.R
import com.solneto.exceleditor.App
import com.solneto.exceleditor.databinding.ItemCollectionPlayListBinding
import com.solneto.xbqcore.net.officeeditor.vo.OfficeVideo
import unnamed.YouMengUtil

class CollectionPlayListAdapter : BaseQuickAdapter<OfficeVideo, BaseDataBindingHolder<ItemCollectionPlayListBinding>>(
    R.layout.item_collection_play_list) {

    var selectedVideo: OfficeVideo? = null
    /**
     * Computed once per adapter. It is true when pay is disabled; otherwise it is the stored VIP
     * state at first access, and later changes to that state are not picked up.
     */
    val showVip by lazy {
        if (!YouMengUtil.isPayEnabled()) {
            true
        } else {
            App.context.readVip()
        }
    }

    private fun notifyData(video: OfficeVideo) {
        // Rows are matched by id, and a video that is no longer in data is skipped without notice.
        val index = data.indexOfFirst { it.id == video.id }
        if (index != -1) {
            notifyItemChanged(index)
        }
    }

    fun select(video: OfficeVideo) {
        val last = selectedVideo
        selectedVideo = video
        if (last != null) {
            notifyData(last)
        }
        notifyData(video)
    }

    /**
     * Returns -1 when nothing is selected or when the selected video is not in the list.
     */
    fun selectedIndex(): Int {
        return data.indexOfFirst {
            it.id == selectedVideo?.id
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCollectionPlayListBinding>, item: OfficeVideo) {
        holder.dataBinding?.run {
            showVip = this@CollectionPlayListAdapter.showVip
            model = item
            if (selectedVideo != null && selectedVideo!!.id == item.id) {
                root.setBackgroundResource(R.drawable.bg_button_rect_primary)
            } else {
                root.setBackgroundResource(R.drawable.bg_button_rect_gray)
            }
        }
    }
}
