/*
 * Enumerates page sections, each holding the snake_case string used as its analytics value.
 * Details and Detail are separate constants with different strings.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums

enum class PageSection(val value: String) {
    Cast("cast"),
    Details("details"),
    More_Like_This("more_like_this"),
    Guide("guide"),
    Gallery("gallery"),
    Home("home"),
    LiveTv("live_tv"),
    TV_Shows("tv_shows"),
    Movies("movies"),
    Login("login"),
    OnBoarding("onboarding"),
    OnDemand("on_demand"),
    Detail("detail"),
    Recordings("recordings"),
    Search("search"),
    Settings("settings"),
    TabMenu("tab_menu"),
    TvApp("tv_app"),
    VideoPlayer("video_player"),
    ViewAll("view_all"),
    WorldJuniors("world_juniors"),
    ProfileSelection("profile_selection"),
    Error("error"),
    Empty(""),
    Dynamic("");

    /**
     * Mutable and shared by every user of the constant; it keeps its last assigned value.
     */
    var customValue = ""
}
