/*
 * Which recording action a button offers; it picks the icon and the click argument.
 */
package com.valmetro.mediaroom.tvx.compose.design.recording

enum class RecordCtaType {
    CANCEL,
    SCHEDULED,
    RECORD
}
