/*
 * Supplies R.layout.fragment_fake as its layout through initLayout and leaves the other
 * BaseFragment hooks empty.
 */
package com.midanor.dtportal.kxhome

import android.os.Bundle
import android.view.View
import com.midanor.dtbase.base.BaseFragment
import com.midanor.lngagovernment.R

class FakeFragment : BaseFragment() {
    override fun initLayout(): Int {
        return R.layout.fragment_fake
    }

    /**
     * The rootView argument is ignored, so no views are looked up or bound.
     */
    override fun findView(rootView: View?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
    }
}
