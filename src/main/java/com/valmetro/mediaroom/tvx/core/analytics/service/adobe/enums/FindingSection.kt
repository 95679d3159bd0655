/*
 * Lists where a user found content, each with a fixed analytics string. Enum constants are
 * singletons, so the mutable fields are shared app-wide by every user of that constant.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums

enum class FindingSection(val value: String) {
    Home("home"),
    Banner("banner"),
    Details("details"),
    Empty(""),
    Guide("guide"),
    LiveTv("live_tv"),
    MoreLikeThis("more_like_this"),
    TV_Shows("tv_shows"),
    Movies("movies"),
    OnNow("on_now"),
    Search("search"),
    Recordings("recordings"),
    Settings("settings"),
    OnDemand("on_demand"),
    CastAndCrew("cast_&_crew"),
    ProfileSelection("profile_selection"),
    Custom("");

    /**
     * Set on a constant before it is read, typically Custom; the value persists until it is
     * overwritten.
     */
    var customValue = ""
    var searchTerm = ""
}
