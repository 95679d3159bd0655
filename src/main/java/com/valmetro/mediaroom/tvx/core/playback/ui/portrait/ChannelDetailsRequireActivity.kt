package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the host activity of [ChannelDetailsFragment] as the view-model store owner.
 */
public class ChannelDetailsRequireActivity(private val `this`: Fragment) : Function0<FragmentActivity> {
  /**
   * requireActivity throws IllegalStateException when the fragment is not attached to an activity.
   */
  override fun invoke(): FragmentActivity = `this`.requireActivity()
}
