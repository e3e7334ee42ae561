package com.telmelix.whosdaddy.databinding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ItemViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CategoryItemBindingTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    // layout_item inflated through DataBindingUtil and the app's mapper, bound by the list's view holder
    @Test
    fun lockedRewardedRowShowsItsTextsAndTheLockOverlay() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        val binding = CategoryItemBaseBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        val holder = ItemViewHolder(binding, BaseUrlWrapper(app))
        val dto = RawResourceDto(
            emptyList(), "", 1, true, "Castle", listOf("castle.mcworld"), "", 7, "MAPS", "1.0", "A big castle",
            false, false
        )

        holder.bindUI(dto.copy(unlocked = true), {}, false)
        assertEquals(View.GONE, binding.frame.visibility)

        holder.bindUI(dto, {}, false)
        assertEquals("Castle", binding.descText.text.toString())
        assertEquals("A big castle", binding.titleText.text.toString())
        assertEquals(View.VISIBLE, binding.frame.visibility)
    }
}
