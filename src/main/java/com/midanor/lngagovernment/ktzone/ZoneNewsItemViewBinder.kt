/*
 * Binds one news entry to a row with a picture, title and excerpt, and opens the entry's link when
 * the row is tapped. ZoneNewsViewBinder registers it for the nested news list inside each news
 * card. Before opening the URL, the click stores the entry's title in the shared
 * OpenUrlUtil.mTitle field, which is why the assignment comes first.
 */
package com.midanor.lngagovernment.ktzone

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.midanor.dtbase.utils.OpenUrlUtil
import com.midanor.dtdataengine.beankt.ZoneNewsInfo
import com.midanor.lngagovernment.R
import me.drakeet.multitype.ItemViewBinder

class ZoneNewsItemViewBinder : ItemViewBinder<ZoneNewsInfo, ZoneNewsItemViewBinder.ZoneNewsItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZoneNewsItemViewHolder {
        val v = inflater.inflate(R.layout.item_zone_news_item, parent, false)
        return ZoneNewsItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ZoneNewsItemViewHolder, item: ZoneNewsInfo) {
        // Glide loads pic1 into the image view with the row's context; the non-null assertion
        // throws if the layout has no iv_news view, while the text views below are simply skipped
        // when missing.
        Glide.with(holder.itemView.context).load(item.pic1).into(holder.ivNews!!)
        holder.tvTitle?.text = item.title
        holder.tvSubTitle?.text = item.excerpter
        holder.itemView.setOnClickListener {
            OpenUrlUtil.mTitle = item.title
            OpenUrlUtil.openUrl(holder.itemView.context, item.url, false)
        }
    }

    class ZoneNewsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivNews: ImageView? = itemView.findViewById(R.id.iv_news)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
        var tvSubTitle: TextView? = itemView.findViewById(R.id.tv_subtitle)
    }
}
