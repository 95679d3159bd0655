/*
 * Forwards each emitted bookmark to the home view model as a bare notification, ignoring the
 * bookmark's contents.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import kotlinx.coroutines.flow.FlowCollector

class BookmarkAddedCollector(private val model: HomeViewModel) : FlowCollector<Bookmark> {
    override suspend fun emit(value: Bookmark) {
        model.onBookmarkAdded()
    }
}
