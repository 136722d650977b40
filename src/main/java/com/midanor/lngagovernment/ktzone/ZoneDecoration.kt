/*
 * Draws gray gaps between RecyclerView rows: every row except the first gets a top offset, and
 * onDraw fills the canvas with the gap color beneath the rows.
 */
package com.midanor.lngagovernment.ktzone

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.midanor.dtbase.utils.Tools

class ZoneDecoration : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDraw(c, parent, state)
        //画出间隔区域的背景
        c?.drawColor(Color.parseColor("#f2f2f2"))
    }

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        // index is null when parent is null, and null also passes the != 0 check below.
        val index = parent?.getChildAdapterPosition(view)
        if (index != 0 && outRect != null) {
            outRect.top = Tools.dp2px(Tools.px2dp(16f).toFloat())
        }
    }

}
