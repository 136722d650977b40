/*
 * Draws a thin light-grey divider along the top edge of every row except the first, and paints it
 * over the children so it sits above their content.
 */
package com.midanor.lngagovernment.ktzone

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import com.midanor.dtbase.utils.Tools

class ZoneNewsDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = Color.parseColor("#f2f2f2")
    }

    override fun onDrawOver(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.onDrawOver(c, parent, state)
        val childCount = parent?.childCount ?: 1
        // Index 1 skips the first visible child, and a null parent falls back to a count of 1, so
        // the loop doesn't run; each divider is inset 16dp on the left and is 1dp tall.
        for (i in 1 until childCount) {
            val view = parent?.getChildAt(i)
            c?.drawRect(
                view!!.left.toFloat() + Tools.dp2px(16f),
                view.top.toFloat(),
                view.right.toFloat(),
                view.top.toFloat() + Tools.dp2px(1f),
                paint
            )
        }
    }
}
