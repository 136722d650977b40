/*
 * Inflates R.layout.fragment_fake and does nothing else, leaving every other BaseFragment hook
 * empty, so the screen shows a fixed layout with no data.
 */
package com.midanor.lngagovernment.fragment

import android.os.Bundle
import android.view.View

import com.midanor.dtbase.base.BaseFragment
import com.midanor.lngagovernment.R

class FakeFragment:BaseFragment(){
    override fun initLayout(): Int {
        return R.layout.fragment_fake
    }

    override fun findView(rootView: View?) {
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun updateView() {
    }
}
