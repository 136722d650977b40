/*
 * Binds the ZoneServiceInfo header row of the zone list but collapses it. Each bind sets the row
 * height to zero and hides the container and every text view, so the row takes no visible space.
 */
package com.midanor.lngagovernment.ktzone

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.beankt.ZoneServiceInfo
import com.midanor.lngagovernment.R
import me.drakeet.multitype.ItemViewBinder

class ZoneHeaderViewBinder:ItemViewBinder<ZoneServiceInfo,ZoneHeaderViewBinder.ZoneHeaderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ZoneHeaderViewHolder {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself; the
        // holder looks up its child views once.
        val view: View = inflater.inflate(R.layout.item_zone_header, parent, false)
        return ZoneHeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ZoneHeaderViewHolder, item: ZoneServiceInfo) {
        // The height is changed on the existing layout params, which are then reassigned so the
        // view applies the change; dp2px(0f) gives zero pixels.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = Tools.dp2px(0f)
        holder.itemView.layoutParams = layoutParams
        holder.cl.visibility = View.GONE
        holder.tvIntro?.visibility = View.GONE
        holder.tvDepartment?.visibility = View.GONE
        holder.tvOwned?.visibility = View.GONE
        holder.tvTitle?.visibility = View.GONE
        // The texts are still filled in while hidden, so making the views visible again would show
        // the intro and owner city name. tvOwned and tvTitle get no text.
        holder.tvIntro?.text = item.intro
        holder.tvDepartment?.text = item.ownerCityName
    }

    class ZoneHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvIntro: TextView? = itemView.findViewById(R.id.tv_intro)
        var cl: ConstraintLayout = itemView.findViewById(R.id.cl)
        var tvDepartment: TextView? = itemView.findViewById(R.id.tv_department)
        val tvOwned: TextView? = itemView.findViewById(R.id.tv_owned)
        val tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
    }
}
