/*
 * Checks two generated data bindings under Robolectric with a plain Application: a variable of the
 * conflict layout reaching its text view, and a swim lane row's title click calling the row's
 * action. Both tests call executePendingBindings before reading views, because the bound values
 * are only applied then.
 */
package com.valmetro.mediaroom.tvx.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valvovio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingMapperTest {

    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun mapperInflatesTheBoundLayoutAndShowsTheVariable() {
        // DataBindingUtil.inflate returns the generated Impl class, which the first assert checks.
        val binding = DataBindingUtil.inflate<LayoutConflictedBinding>(inflater, R.layout._layout_conflicted, null, false)

        binding.recordingConflict = "Recording conflict"
        binding.executePendingBindings()

        assertTrue(binding is LayoutConflictedBindingImpl)
        assertEquals("Recording conflict", binding.conflictText.text.toString())
    }

    @Test
    fun laneTitleClickRunsTheRowAction() {
        var clicks = 0
        val binding = HolderSwimlaneRowBinding.inflate(inflater, null, false)
        binding.item = object : ISwimLaneRow {
            override val title = "Movies"
            override val action: () -> Unit = { clicks++ }
        }
        binding.executePendingBindings()

        binding.title.performClick()

        // The layout shows the title followed by a space and the U+203A character, not the bare
        // title.
        assertEquals("Movies \u203A", binding.title.text.toString())
        // A single click must call the row's action exactly once.
        assertEquals(1, clicks)
    }
}
