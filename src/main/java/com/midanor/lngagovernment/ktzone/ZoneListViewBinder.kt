/*
 * Binds each exhibition item to a list row that shows its service name and intro, and makes the
 * whole row open the item's link. The view holder looks up both text views once, when the row is
 * created. Binding then reuses those views, so a row recycled by RecyclerView only gets new text
 * and a new click listener.
 */
package com.midanor.lngagovernment.ktzone

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.midanor.dtbase.utils.OpenUrlUtil
import com.midanor.dtdataengine.bean.ExhibitionInfo
import com.midanor.lngagovernment.R
import me.drakeet.multitype.ItemViewBinder

class ZoneListViewBinder : ItemViewBinder<ExhibitionInfo.Exhibition, ZoneListViewBinder.ZoneListViewHolder>()  {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZoneListViewHolder {
        val v = inflater.inflate(R.layout.item_zone_list, parent, false);
        return ZoneListViewHolder(v)
    }

    override fun onBindViewHolder(holder: ZoneListViewHolder, item: ExhibitionInfo.Exhibition) {
        holder.tvTitle.text = item.serviceName
        holder.tvIntro.text = item.intro
        // The listener captures this item, so rebinding a recycled row replaces it with a listener
        // for the new item.
        holder.itemView.setOnClickListener {
            OpenUrlUtil.openUrl(
                holder.itemView.context, item.url,
                item.serviceAuthenticationStr,
                item.level, item.type, item.status, item.operateCode
            )
        }
    }

    class ZoneListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        var tvIntro: TextView = itemView.findViewById(R.id.tv_intro)
    }
}
