/*
 * Displays one zone as a pull-to-refresh list. ZonePresenter fetches the zone by id or code, and
 * its success callback rebuilds one shared item list that MultiTypeAdapter renders through the
 * binders registered here. A fetch starts on every onResume and on each pull-to-refresh, and both
 * pass the id and code read from the fragment arguments in initView. The rows are a header for the
 * ZoneServiceInfo, one row per exhibition entry with its binder chosen by layout type, and one row
 * holding the whole news response. Either callback ends the refresh animation.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ZoneFragment : BaseFragment(),ZonePresenter.IZonePresenter{

    /**
     * Argument keys read in initZoneData. A missing key leaves the matching field null, and the
     * null is passed to the fetch unchanged.
     */
    companion object {
        const val ZONE_ID = "ZoneId"
        const val ZONE_CODE = "ZoneCode"
    }

    private var multiTypeAdapter = MultiTypeAdapter()
    private var zoneId: String? = null
    /**
     * Reused for every load: it is cleared and refilled in onLoadZoneInfoSuccess, then handed back
     * to the adapter.
     */
    private var items: Items = Items()
    private var zonePresenter: ZonePresenter? = null
    private var zoneCode: String? = null
    private var srl: SmartRefreshLayout? = null
    private var rvZone: RecyclerView? = null

    override fun findView(rootView: View?) {
        srl = rootView?.findViewById(R.id.srl)
        rvZone = rootView?.findViewById(R.id.rv_zone)
    }

    /**
     * The adapter is attached before its binders are registered, which works because no items are
     * set until a fetch succeeds.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRvConfig()
        initPresenter()
        registerAdapter()
        initZoneData()
    }

    private fun initZoneData() {
        zoneId = arguments?.getString(ZONE_ID)
        zoneCode = arguments?.getString(ZONE_CODE)
    }

    private fun initPresenter() {
        zonePresenter = ZonePresenter(this)
    }

    /**
     * Keeps whatever rows are already shown and only stops the refresh indicator; the error text
     * is not used.
     */
    override fun onLoadZoneInfoFail(err: String?) {
        srl?.finishRefresh(0)
    }

    /**
     * Example: zone info with three exhibition entries plus a news response holding two entries
     * gives 1 header + 3 exhibition rows + 1 news row = 5 rows.
     */
    override fun onLoadZoneInfoSuccess(zoneServiceInfo: ZoneServiceInfo?, zoneNewsInfo: BaseResp<List<ZoneNewsInfo>>?) {
        // The title is set only when the fragment is hosted by ZoneActivity, so the cast below
        // cannot fail.
        val isZoneActivity = mActivity is ZoneActivity
        if(isZoneActivity){
            (mActivity as ZoneActivity).setZoneTitle(zoneServiceInfo?.name)
        }
        items.clear()
        // A null zone info adds neither the header nor any exhibition rows.
        if(zoneServiceInfo!=null){
            items.add(zoneServiceInfo)
        }
        zoneServiceInfo?.exhibitionInfoByCategoryBo?.run {
            if(this.isNotEmpty()){
                items.addAll(this)
            }
        }
        // The whole response becomes one row, not each news entry, and it is matched to
        // ZoneNewsViewBinder by its BaseResp class. Empty or null data adds no news row.
        zoneNewsInfo?.data?.run {
            if (this.isNotEmpty()) {
                items.add(zoneNewsInfo)
            }
        }
        multiTypeAdapter.items = items
        multiTypeAdapter.notifyDataSetChanged()
        // A delay of 0 ends the refresh indicator immediately.
        srl?.finishRefresh(0)
    }

    private fun registerAdapter() {
        registerHeader()
        registerExhibition()
        registerNews()
    }

    private fun registerHeader(){
        multiTypeAdapter.register(ZoneServiceInfo::class.java, ZoneHeaderViewBinder())
    }

    private fun registerExhibition() {
        // Binder for layout type 6; of the binders here, only this instance gets
        // setShowDecoration(true).
        val item6ViewBinder = ExhibitionH4PlusViewBinder()
        item6ViewBinder.setShowDecoration(true)
        multiTypeAdapter
                .register(ServiceInfo.DataBean::class.java)
                .to(
                        ExhibitionH4PlusViewBinder3(),
                        ExhibitionH2PlusViewBinder(),
                        ExhibitionH2ViewBinder(),
                        ExhibitionH3ViewBinder(),
                        ExhibitionV1V2ViewBinder(),
                        ExhibitionV2V2ViewBinder(),
                        ExhibitionH2H3ViewBinder(),
                        ExhibitionStyle13ViewBinder(),
                        ExhibitionStyle14ViewBinder(),
                        item6ViewBinder,
                        PictureExhibitionViewBinder(mActivity),
                        ExhibitionStyle27PlusViewBinder())
                // picks the binder by the exhibition's layout type
                .withClassLinker { exhibition: ServiceInfo.DataBean ->
                    when (exhibition.layoutType) {
                        // Types 0 and 8, and any value not listed, fall back to
                        // ExhibitionH4PlusViewBinder3. Each class returned here must also be in
                        // the to() list for the adapter to resolve it.
                        0 -> ExhibitionH4PlusViewBinder3::class.java
                        1 -> ExhibitionH2ViewBinder::class.java
                        2 -> ExhibitionH3ViewBinder::class.java
                        5 -> ExhibitionH2H3ViewBinder::class.java
                        4 -> ExhibitionV2V2ViewBinder::class.java
                        3 -> ExhibitionV1V2ViewBinder::class.java
                        // Resolves to item6ViewBinder, the decorated instance created above.
                        6 -> ExhibitionH4PlusViewBinder::class.java
                        7 -> PictureExhibitionViewBinder::class.java
                        8 -> ExhibitionH4PlusViewBinder3::class.java
                        12 -> ExhibitionStyle13ViewBinder::class.java
                        13 -> ExhibitionStyle14ViewBinder::class.java
                        20 -> ExhibitionStyle27PlusViewBinder::class.java
                        else -> ExhibitionH4PlusViewBinder3::class.java
                    }
                }
    }
    private fun registerNews() {
        // Generics are erased, so this registers the raw BaseResp class. The
        // BaseResp<List<ZoneNewsInfo>> row matches it, and so would any other BaseResp item put in
        // the list.
        multiTypeAdapter.register(BaseResp<Any>().javaClass,ZoneNewsViewBinder())
    }

    private fun initRvConfig() {
        // Uses the host activity as context. ZoneDecoration is added only here, once per view
        // setup.
        rvZone?.layoutManager = LinearLayoutManager(mActivity)
        rvZone?.adapter = multiTypeAdapter
        rvZone?.addItemDecoration(ZoneDecoration())
    }

    override fun initListener() {
        srl?.setOnRefreshListener{
            // Fetches again with the same id and code; the result arrives through
            // onLoadZoneInfoSuccess or onLoadZoneInfoFail.
            zonePresenter?.fetchZoneInfoByIdOrCode(zoneId,zoneCode)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetches each time the fragment resumes, so returning to it reloads the zone.
        updateView()
    }

    override fun updateView() {
        // Skips the fetch while the fragment is not attached to an activity.
        if (activity != null) {
            zonePresenter?.fetchZoneInfoByIdOrCode(zoneId,zoneCode)
        }
    }

    override fun initLayout(): Int {
        return R.layout.fragment_zone
    }
}
