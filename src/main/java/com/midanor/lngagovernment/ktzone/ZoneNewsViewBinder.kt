/*
 * Renders one card that holds a nested RecyclerView of news entries, and takes a whole news
 * response as its item. The Any-typed bind entry casts the holder and item and forwards them to
 * the typed overload. That overload builds a fresh adapter for the response's list, with
 * ZoneNewsItemViewBinder registered for each entry.
 */
package com.midanor.lngagovernment.ktzone

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midanor.dtdataengine.beankt.ZoneNewsInfo
import com.midanor.dtdataengine.resp.BaseResp
import com.midanor.lngagovernment.R
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class ZoneNewsViewBinder : ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, any: Any) {
        // Because of type erasure, the item cast only checks BaseResp and not the list's element
        // type, so a wrong payload fails later, when the entries are bound.
        onBindViewHolder(holder as ZoneNewsViewHolder, any as BaseResp<List<ZoneNewsInfo>>)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZoneNewsViewHolder {
        val v = inflater.inflate(R.layout.item_zone_news, parent, false)
        return ZoneNewsViewHolder(v)
    }

    protected fun onBindViewHolder(holder: ZoneNewsViewHolder, item: BaseResp<List<ZoneNewsInfo>>) {
        // Null or empty data leaves the nested list with whatever adapter it already had.
        if (item.data?.isNotEmpty() == true) {
            val multiTypeAdapter = MultiTypeAdapter()
            multiTypeAdapter.setItems(item.data)
            multiTypeAdapter.register(ZoneNewsInfo::class.java, ZoneNewsItemViewBinder())
            holder.rvNews.adapter = multiTypeAdapter
        }
    }

    class ZoneNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rvNews: RecyclerView = itemView.findViewById(R.id.rv_news)

        init {
            // The decoration is added once per holder here rather than at bind time, so rebinding
            // doesn't stack dividers.
            rvNews.addItemDecoration(ZoneNewsDecoration())
        }
    }
}
