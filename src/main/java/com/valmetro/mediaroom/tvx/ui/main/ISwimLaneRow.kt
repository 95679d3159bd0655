/*
 * Describes a swim-lane row as a title plus an action to run.
 */
package com.valmetro.mediaroom.tvx.ui.main

interface ISwimLaneRow {
    val title: String
    val action: () -> Unit
}
