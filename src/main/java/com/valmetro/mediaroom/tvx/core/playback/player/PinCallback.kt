/*
 * Resumes a playback request once a PIN is entered, sending it either to casting or to local
 * playback. The callback holds Ref cells rather than plain values, so it reads whatever the caller
 * last stored in them when the PIN arrives, not when the callback was built. Both branches read
 * the bookmark and its bookmark set, so those cells must hold a value before the callback is
 * invoked.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.CastRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlin.jvm.internal.Ref

/**
 *  Generic callback that will be fired when PIN has been entered.
 *
 * */
internal class PinCallback(
    private val wrapper: PlayerWrapper,
    private val castRestriction: Ref.ObjectRef<CastRestrictions>,
    private val realContainer: Ref.ObjectRef<Container>,
    private val contentType: Ref.ObjectRef<String>,
    private val contentId: Ref.ObjectRef<String>,
    private val assetId: Ref.ObjectRef<String>,
    private val bookmark: Ref.ObjectRef<Bookmark>,
    private val bookmarkSeconds: Ref.IntRef,
    private val isBinge: Boolean,
    private val isTrailer: Boolean,
    private val isRestart: Boolean,
) : (String) -> Unit {

    override fun invoke(pin: String) {
        // The playback location is checked only when the PIN arrives, so a switch between remote
        // and local after construction is honoured.
        if (wrapper.viewModel.playbackLocation == PlaybackLocation.REMOTE) {
            // Casting receives the cast restrictions but no restart flag, so isRestart only
            // affects the local path.
            wrapper.tryToCast(
                castRestriction = castRestriction.element,
                container = realContainer.element,
                contentType = contentType.element,
                contentId = contentId.element,
                assetId = assetId.element,
                pinCode = pin,
                currentBookmarkId = bookmark.element.bookmarkId,
                currentBookmarkSetId = bookmark.element.bookmarkSet.bookmarkSetId,
                bookmarkSec = bookmarkSeconds.element,
                isBinge = isBinge,
                isTrailer = isTrailer
            )
        } else {
            // Local playback does not use castRestriction and forwards isRestart instead.
            wrapper.playInternal(
                realContainer = realContainer.element,
                contentType = contentType.element,
                contentId = contentId.element,
                assetId = assetId.element,
                pinCode = pin,
                currentBookmarkId = bookmark.element.bookmarkId,
                currentBookmarkSetId = bookmark.element.bookmarkSet.bookmarkSetId,
                bookmarkSec = bookmarkSeconds.element,
                isBinge = isBinge,
                isTrailer = isTrailer,
                isRestart = isRestart
            )
        }
    }
}
