/*
 * Hosts a ZoneFragment for one zone. Callers build the launch intent with sIntentForZoneActivity.
 * initView reads the zone id, from the extra or else from the intent's data URI, and passes it to
 * the fragment through its arguments. The back icon and back text both close the activity, and
 * setZoneTitle fills the title bar.
 */
package com.midanor.lngagovernment.ktzone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.midanor.dtbase.base.BaseActivity
import com.midanor.lngagovernment.R

class ZoneActivity:BaseActivity(){


    companion object {
        const val ZONE_ID = "ZoneId"
        /**
         * Stores the id under ZONE_ID, the key that getZoneId checks first.
         */
        fun sIntentForZoneActivity(context: Context,zoneId:String):Intent{
            val intent = Intent(context,ZoneActivity::class.java)
            intent.putExtra(ZONE_ID,zoneId)
            return intent
        }
    }

    private lateinit var tvTitle:TextView
    private lateinit var ivBack:ImageView
    private lateinit var tvBack:TextView

    override fun initLayout(): Int {
        return R.layout.activity_zone
    }

    override fun findView() {
        tvTitle = findViewById(R.id.tv_title)
        ivBack = findViewById(R.id.iv_left)
        tvBack = findViewById(R.id.tv_rightOfLeft)

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The id may be null when neither the extra nor the URI provides one; it is passed on as
        // it is.
        val bundle = Bundle()
        bundle.putString(ZONE_ID,getZoneId())
        val zoneFragment = ZoneFragment()
        zoneFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // replace swaps out whatever fragment R.id.content already holds, so the container ends up
        // with this one ZoneFragment.
        transaction.replace(R.id.content,zoneFragment)
        transaction.commit()
    }

    //没有ZoneId参数时，从intent的data中取"id"查询参数
    private fun getZoneId():String?{
        return if(intent.getStringExtra(ZONE_ID)==null){
            getIntent().data?.getQueryParameter("id")
        } else{
            intent.getStringExtra(ZONE_ID)
        }
    }

    override fun initListener() {
        ivBack.setOnClickListener { finish() }
        tvBack.setOnClickListener { finish() }
    }

    /**
     * Throws if called before findView has set tvTitle, because the field is lateinit; a null
     * title leaves the title empty.
     */
    fun setZoneTitle(title:String?){
        tvTitle.text = title
    }
}
