/*
 * Lists the exhibitions of one zone. The title and zone id come from query parameters of the
 * launching intent's data URI, and ZoneListPresenter fetches the list once in initView. The result
 * is shown through a MultiTypeAdapter that has ZoneListViewBinder as its only binder.
 */
package com.midanor.lngagovernment.ktzone

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.Tools
import com.midanor.dtdataengine.bean.ExhibitionInfo
import com.midanor.lngagovernment.R
import me.drakeet.multitype.MultiTypeAdapter

class ZoneListActivity : BaseActivity(),ZoneListPresenter.IZoneListPresenter{

    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var rvZone: RecyclerView? = null
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var zoneListPresenter: ZoneListPresenter

    override fun findView() {
        ivBack = findViewById(R.id.iv_left)
        tvTitle = findViewById(R.id.tv_title)
        rvZone = findViewById(R.id.rv_zone)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no data URI or no title parameter, the title is set to null.
        tvTitle?.text = intent.data?.getQueryParameter("title")
        adapter = MultiTypeAdapter()
        rvZone?.adapter = adapter
        adapter.register(ExhibitionInfo.Exhibition::class.java, ZoneListViewBinder())
        zoneListPresenter = ZoneListPresenter(this)
        // A missing id parameter is passed as null. This is the only fetch, so nothing reloads
        // after a failure.
        zoneListPresenter.fetchZoneListById(getIdFromUri())
    }

    private fun getIdFromUri(): String? {
        return intent.data?.getQueryParameter("id")
    }

    override fun initListener() {
        ivBack?.setOnClickListener { finish() }
    }

    /**
     * Only shows a toast; the list keeps its current items.
     */
    override fun onLoadZoneListFail(err: String?) {
        Tools.showToast(err)
    }

    override fun onLoadZoneListSuccess(data: ExhibitionInfo?) {
        data?.run {
            // The items are replaced only for a non-empty list. A null or empty result leaves the
            // current items, which on the first load means an empty list.
            if(this.data?.isNotEmpty()==true){
                adapter.items = data.data
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_zone_list
    }
}
