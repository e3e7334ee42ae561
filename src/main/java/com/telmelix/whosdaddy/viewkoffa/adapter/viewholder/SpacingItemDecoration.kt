/*
 * Gives each row 8dp side margins and 4dp top and bottom; e.g. density 2.75 gives 22px sides and
 * 11px vertical.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = (8 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space / 2, space, space / 2)
    }
}
