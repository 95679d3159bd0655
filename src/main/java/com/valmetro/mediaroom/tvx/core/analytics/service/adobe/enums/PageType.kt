/*
 * Enumerates page types, each holding a fixed lowercase snake_case string used as its analytics
 * value. Unlike the section enums, it has no mutable state.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums

enum class PageType(val value: String) {
    Detail("detail"),
    Action("action"),
    Admin("admin"),
    Basics("basics"),
    Category("category"),
    Content("content"),
    Empty(""),
    OnBoarding("onboarding"),
    Gallery("gallery"),
    Guide("guide"),
    Index("index"),
    Error("error"),
    Language("language"),
    ParentalPin("parental_pin"),
    PurchasePin("purchase_pin"),
    Recordings("recordings"),
    Rental("rental"),
    Search("search")
}
