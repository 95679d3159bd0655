/*
 * Holds one episode row's display values and its two click callbacks, with hand-written value
 * equality, hashing and text form over all eleven properties.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

class EpisodeItem(val episodeTitle: String, val duration: String, val watched: Boolean, val actionImage: Int?, val progress: Int, val airingDate: String, val isOnNow: Boolean, val isLookback: Boolean, val imageUrl: String, val detailClickAction: Function0<Unit>, val imageClickAction: Function0<Unit>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodeItem) return false
        if (episodeTitle != other.episodeTitle) return false
        if (duration != other.duration) return false
        if (watched != other.watched) return false
        if (actionImage != other.actionImage) return false
        if (progress != other.progress) return false
        if (airingDate != other.airingDate) return false
        if (isOnNow != other.isOnNow) return false
        if (isLookback != other.isLookback) return false
        if (imageUrl != other.imageUrl) return false
        // Callbacks take part in equality; lambdas created separately do not compare equal, so two
        // items built from identical data but with new lambdas count as different.
        if (detailClickAction != other.detailClickAction) return false
        if (imageClickAction != other.imageClickAction) return false
        return true
    }
    // Booleans hash as 1 (true) or 0 (false)
    override fun hashCode(): Int {
        // Starts from the title hash and folds in each property with multiplier 31, in the same
        // order equals checks them; Int overflow simply wraps. With a title hash of 2 and a
        // duration hash of 5, the second step gives 31 * 2 + 5 = 67.
        var result = episodeTitle.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (if (watched) 1 else 0)
        // A null actionImage contributes 0, so null and a value whose hash is 0 only differ
        // through the other properties.
        result = 31 * result + (actionImage?.hashCode() ?: 0)
        // Progress is added as its raw Int value, which is its own hash.
        result = 31 * result + progress
        result = 31 * result + airingDate.hashCode()
        result = 31 * result + (if (isOnNow) 1 else 0)
        result = 31 * result + (if (isLookback) 1 else 0)
        result = 31 * result + imageUrl.hashCode()
        // Callback hashes follow the same identity-based rule as their equality, keeping hashCode
        // consistent with equals.
        result = 31 * result + detailClickAction.hashCode()
        result = 31 * result + imageClickAction.hashCode()
        return result
    }
    override fun toString(): String = "EpisodeItem(episodeTitle=$episodeTitle, duration=$duration, watched=$watched, actionImage=$actionImage, progress=$progress, airingDate=$airingDate, isOnNow=$isOnNow, isLookback=$isLookback, imageUrl=$imageUrl, detailClickAction=$detailClickAction, imageClickAction=$imageClickAction)"
}
