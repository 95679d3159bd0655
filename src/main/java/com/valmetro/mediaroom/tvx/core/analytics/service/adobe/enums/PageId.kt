/*
 * Gives each page identifier its own product string through the abstract customValue: Details
 * builds it from program data, and Empty returns nothing.
 */
package com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums

import java.util.Locale

enum class PageId {
    Details {
        // Lowercases and underscores the id and title, then picks eVar7 by searching showType for
        // "show". For example, id "Ab 1", Home, title "My Show" and type "TV Show" give
        // ";ab_1;;;;eVar5=home|eVar6=my_show|eVar7=tv_shows".
        override fun customValue(
            jsonProgTitle: String,
            programId: String,
            findingSection: FindingSection,
            showType: String
        ) = ";${programId.lowercase().replace(" ", "_")};;;;eVar5=${if 
                    (findingSection == FindingSection.Custom) findingSection.customValue else findingSection.value}|eVar6=${jsonProgTitle.lowercase(Locale.CANADA).replace(" ", "_")}|eVar7=${if 
                    (showType.lowercase().contains("show")) "tv_shows" else "movies"}" },
    Empty {
        override fun customValue(
            jsonProgTitle: String,
            programId: String,
            findingSection: FindingSection,
            showType: String
        ): String = ""
    };

    /**
     * Per-constant mutable state, shared wherever that constant is used.
     */
    var page = ""

    abstract fun customValue(jsonProgTitle: String, programId: String, findingSection: FindingSection, showType: String): String
}
