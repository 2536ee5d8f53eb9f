/*
 * Binds video rows with a title, a thumbnail and a text giving how many people have studied the
 * video. The count comes from a generator seeded by the video id and scaled by the days since a
 * fixed past date; it is not taken from the item's own fields.
 */
package com.solneto.exceleditor.adapter

import android.net.Uri
import android.text.format.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dxjy.exceledit.R
import com.solneto.exceleditor.databinding.ItemHomeJingxuanVideoBinding
import com.solneto.xbqcore.net.officeeditor.vo.OfficeVideo
import java.util.Date
import kotlin.random.Random
import unnamed.ImageLoader
import unnamed.TimeSpanUtil
import unnamed.YouMengUtil

class HomeJingxuanVideoAdapter : BaseQuickAdapter<OfficeVideo, BaseDataBindingHolder<ItemHomeJingxuanVideoBinding>>(
    R.layout.item_home_jingxuan_video
) {

    override fun convert(holder: BaseDataBindingHolder<ItemHomeJingxuanVideoBinding>, item: OfficeVideo) {
        holder.dataBinding?.run {
            // Seeding with the id makes the draws repeat for the same video, so the count stays
            // stable across rebinds and grows only with the day count.
            val random = Random(item.id)
            videoTitle.text = item.title
            val days = TimeSpanUtil.spanToNow(Date(121, 0, 21), DateUtils.DAY_IN_MILLIS)
            // The per-day draw is 10 to 99 and the base is 1000 to 999999. For example, draws of
            // 40 and 5000 over 100 days give 4000 + 5000 = 9000 before formatting.
            val userSeenCount = random.nextInt(10, 100) * days
            val courseSeen = random.nextInt(1000, 1000000)
            val viewCount = userSeenCount + courseSeen
            videoDesc.text = "${YouMengUtil.formatCount(viewCount)}人学习过"
            val imageUri = Uri.parse(item.thumbnail)
            ImageLoader.with(context).load(imageUri).into(videoImage)
        }
    }
}
