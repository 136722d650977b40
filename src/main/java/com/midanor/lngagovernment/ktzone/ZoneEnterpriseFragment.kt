/*
 * Shows one zone as a single RecyclerView list driven by a MultiTypeAdapter: a header for the
 * ZoneServiceInfo, one row per exhibition bean, and one block for the whole news response.
 * initView sets up the list, creates a ZonePresenter with this fragment as its callback, registers
 * the binders and reads the id and code from the arguments. updateView asks the presenter to
 * fetch, and onLoadZoneInfoSuccess rebuilds the items and refreshes the adapter. Each exhibition
 * row picks its binder from the bean's layoutType.
 */
package com.midanor.lngagovernment.ktzone

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.midanor.dtbase.base.BaseFragment
import com.midanor.dtdataengine.bean.ServiceInfo
import com.midanor.dtdataengine.beankt.ZoneNewsInfo
import com.midanor.dtdataengine.beankt.ZoneServiceInfo
import com.midanor.dtdataengine.resp.BaseResp
import com.midanor.dtview.component.ExhibitionH2H3ViewBinder
import com.midanor.dtview.component.ExhibitionH2PlusViewBinder
import com.midanor.dtview.component.ExhibitionH2ViewBinder
import com.midanor.dtview.component.ExhibitionH3ViewBinder
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder3
import com.midanor.dtview.component.ExhibitionStyle13ViewBinder
import com.midanor.dtview.component.ExhibitionStyle14ViewBinder
import com.midanor.dtview.component.ExhibitionStyle27PlusViewBinder
import com.midanor.dtview.component.ExhibitionV1V2ViewBinder
import com.midanor.dtview.component.ExhibitionV2V2ViewBinder
import com.midanor.dtview.component.PictureExhibitionViewBinder
import com.midanor.lngagovernment.R

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ZoneEnterpriseFragment : BaseFragment(), ZonePresenter.IZonePresenter {

    /**
     * A failed load leaves the current list unchanged.
     */
    override fun onLoadZoneInfoFail(err: String?) {
    }

    override fun onLoadZoneInfoSuccess(zoneServiceInfo: ZoneServiceInfo?, zoneNewsInfo: BaseResp<List<ZoneNewsInfo>>?) {
        // Clears the list first, so each successful load replaces the whole list instead of adding
        // to the previous one.
        items.clear()
        if (zoneServiceInfo != null) {
            items.add(zoneServiceInfo)
        }

        // Exhibitions follow the header in their given order; when zoneServiceInfo is null,
        // neither the header nor any exhibitions are added.
        val exhibitions = zoneServiceInfo?.exhibitionInfoByCategoryBo

        if (exhibitions != null && !exhibitions.isEmpty()) {
            items.addAll(exhibitions)
        }

        // The news response is added as one item, and only when its data has at least one entry,
        // so an empty news block is never shown.
        if (zoneNewsInfo != null) {
            val data = zoneNewsInfo.data
            if (data != null  && !data.isEmpty()) {
                items.add(zoneNewsInfo)
            }
        }

        // notifyDataSetChanged redraws every row, because the whole list may have changed.
        multiTypeAdapter.items = items
        multiTypeAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Argument keys read by initZoneData; ZONE_ID has the same value as the key ZoneActivity
         * puts in the fragment's arguments.
         */
        const val ZONE_ID = "ZoneId"


        const val ZONE_CODE = "ZoneCode"
    }

    private var zoneId: String? = null
    private var zoneCode: String? = null

    private var rvZone: RecyclerView? = null

    private var zonePresenter: ZonePresenter? = null
    private val items = Items()
    private val multiTypeAdapter = MultiTypeAdapter()

    override fun initLayout(): Int {
        return R.layout.fragment_zone_enterprise
    }

    override fun findView(rootView: View?) {
        rvZone = rootView?.findViewById(R.id.rv_zone)
    }

    override fun initListener() {
    }

    /**
     * The presenter and the binders are ready before any fetch. zoneId and zoneCode are only set
     * by the last call, so a fetch made before that passes nulls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRvConfig()
        initPresenter()
        registerAdapter()

        initZoneData()
    }

    /**
     * Skips the fetch when the fragment has no activity. Results come back through the
     * IZonePresenter callbacks above.
     */
    override fun updateView() {
        if (activity != null) {
            //拉取专区数据
            zonePresenter?.fetchZoneInfoByIdOrCode(zoneId, zoneCode)
        }
    }

    private fun initZoneData() {
        // Either value is null if the arguments lack its key; both are handed to the presenter
        // unchanged.
        zoneId = arguments?.getString(ZONE_ID)
        zoneCode = arguments?.getString(ZONE_CODE)
    }

    private fun initPresenter() {
        zonePresenter = ZonePresenter(this)
    }

    private fun registerAdapter() {
        registerHeader()
        registerExhibition()
        registerNews()
    }

    private fun registerHeader() {
        multiTypeAdapter.register(ZoneServiceInfo::class.java, ZoneHeaderViewBinder())
    }

    private fun registerExhibition() {
        val h4PlusViewBinder = ExhibitionH4PlusViewBinder()
        // This instance, the one chosen for layoutType 6, is the only binder here set with
        // setShowDecoration(true).
        h4PlusViewBinder.setShowDecoration(true)
        multiTypeAdapter.register(ServiceInfo.DataBean::class.java)
                .to(ExhibitionH4PlusViewBinder3(),
                        ExhibitionH2PlusViewBinder(),
                        ExhibitionH2ViewBinder(),
                        ExhibitionH3ViewBinder(),
                        ExhibitionV1V2ViewBinder(),
                        ExhibitionV2V2ViewBinder(),
                        ExhibitionH2H3ViewBinder(),
                        ExhibitionStyle13ViewBinder(),
                        ExhibitionStyle14ViewBinder(),
                        h4PlusViewBinder,
                        PictureExhibitionViewBinder(mActivity),
                        ExhibitionStyle27PlusViewBinder())
                .withClassLinker(ClassLinker<ServiceInfo.DataBean> { dataBean ->
                    when (dataBean.layoutType) {
                        // Maps layoutType to a binder. For example, 3 gives
                        // ExhibitionV1V2ViewBinder and 12 gives ExhibitionStyle13ViewBinder. The
                        // values 0 and 8, and any unlisted value such as 9 or 15, all fall back to
                        // ExhibitionH4PlusViewBinder3.
                        0 -> ExhibitionH4PlusViewBinder3::class.java
                        1 -> ExhibitionH2ViewBinder::class.java
                        2 -> ExhibitionH3ViewBinder::class.java
                        3 -> ExhibitionV1V2ViewBinder::class.java
                        4 -> ExhibitionV2V2ViewBinder::class.java
                        5 -> ExhibitionH2H3ViewBinder::class.java
                        6 -> ExhibitionH4PlusViewBinder::class.java
                        7 -> PictureExhibitionViewBinder::class.java
                        8->ExhibitionH4PlusViewBinder3::class.java
                        12 -> ExhibitionStyle13ViewBinder::class.java
                        13 -> ExhibitionStyle14ViewBinder::class.java
                        14 -> ExhibitionStyle27PlusViewBinder::class.java
                        else -> ExhibitionH4PlusViewBinder3::class.java
                    }
                })
    }

    private fun registerNews() {
        // Because of generic erasure, BaseResp<Any>()::class.java is simply BaseResp's class.
        // Every BaseResp item, including the news response, therefore goes to ZoneNewsViewBinder.
        multiTypeAdapter.register(BaseResp<Any>()::class.java, ZoneNewsViewBinder())
    }

    private fun initRvConfig() {
        rvZone?.layoutManager = LinearLayoutManager(mActivity)
        rvZone?.adapter = multiTypeAdapter

        // Adds the gray gap above every row except the first.
        rvZone?.addItemDecoration(ZoneDecoration())
    }
}
