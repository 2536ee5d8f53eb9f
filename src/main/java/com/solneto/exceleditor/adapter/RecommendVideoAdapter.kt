/*
 * Binds video rows the same way as HomeJingxuanVideoAdapter, with the same seeded, day-scaled
 * count, but with its own ranges.
 */
package com.solneto.exceleditor.adapter

import android.net.Uri
import android.text.format.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dxjy.exceledit.R
import com.solneto.exceleditor.databinding.ItemRecommendVideoBinding
import com.solneto.xbqcore.net.officeeditor.vo.OfficeVideo
import java.util.Date
import kotlin.random.Random
import unnamed.ImageLoader
import unnamed.TimeSpanUtil
import unnamed.YouMengUtil

class RecommendVideoAdapter : BaseQuickAdapter<OfficeVideo, BaseDataBindingHolder<ItemRecommendVideoBinding>>(
    R.layout.item_recommend_video
) {

    override fun convert(holder: BaseDataBindingHolder<ItemRecommendVideoBinding>, item: OfficeVideo) {
        holder.dataBinding?.run {
            // Seeded by the id, so each video gets the same draws whenever it is bound.
            val random = Random(item.id)
            videoTitle.text = item.title
            val days = TimeSpanUtil.spanToNow(Date(121, 0, 21), DateUtils.DAY_IN_MILLIS)
            // The per-day draw is 10 to 49 and the base is 0 to 999999. For example, 20 per day
            // over 100 days plus a base of 3000 gives 2000 + 3000 = 5000.
            val userSeenCount = random.nextInt(10, 50) * days
            val courseSeen = random.nextInt(0, 1000000)
            val viewCount = userSeenCount + courseSeen
            videoDesc.text = "${YouMengUtil.formatCount(viewCount)}人学习过"
            val imageUri = Uri.parse(item.thumbnail)
            ImageLoader.with(context).load(imageUri).into(videoImage)
        }
    }
}
