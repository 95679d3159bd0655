package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.R
import kotlinx.serialization.Serializable

/**
 * Rotten Tomatoes movie rating including a critic score and their overall general consensus (fresh vs rotten)
 * and a fan (audience) score and their overall general consensus (upright vs spilled)
 *
 */
@Serializable
class RottenTomatoes {
    /**
     * Every field defaults to an empty string, so a payload lacking any of these keys still
     * decodes.
     */
    val criticScore: String = ""
    private val criticImage: String = ""
    val fanScore: String = ""
    private val fanImage: String = ""

    /**
     * Matching ignores case; an empty or unrecognised value returns 0, meaning no icon.
     */
    fun criticImageDrawableId(): Int {
        return when {
            criticImage.equals("certified", ignoreCase = true) -> {
                R.drawable.icon_rt_critic_certified
            }

            criticImage.equals("fresh", ignoreCase = true) -> {
                R.drawable.icon_rt_critic_fresh
            }

            criticImage.equals("rotten", ignoreCase = true) -> {
                R.drawable.icon_rt_critic_spilled
            }

            else -> 0
        }
    }

    fun fanImageDrawableId(): Int {
        return when {
            fanImage.equals("spilled", ignoreCase = true) -> {
                R.drawable.icon_rt_fan_spilled
            }

            fanImage.equals("upright", ignoreCase = true) -> {
                R.drawable.icon_rt_fan_upright
            }

            else -> 0
        }
    }

    fun isEmpty(): Boolean {
        // True only when neither image maps to a drawable (both ids are 0) and both scores are
        // empty.
        return criticImageDrawableId() < 1 && fanImageDrawableId() < 1 && criticScore.isEmpty() && fanScore.isEmpty()
    }
}
