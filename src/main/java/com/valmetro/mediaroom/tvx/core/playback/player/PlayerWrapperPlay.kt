/*
 * Prepares and starts playback of a container. It first picks the container to play, where a live
 * item becomes the user's matching channel, and shows a loading state. It then fills in the
 * content type, content id, asset id, bookmark, and trick-play and cast restrictions through one
 * of three paths: trailer, checked non-recording content, or a recording loaded on a worker
 * dispatcher. Any error shows a dialog and returns before playback. Otherwise it publishes the
 * cast asset data and then casts or plays locally, behind a parental PIN dialog when one is
 * required.
 */
package com.valmetro.mediaroom.tvx.core.playback.player

import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.getCastRestrictions
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toAssetCastData
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toTrickPlayRestrictions
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Entitlement
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingMapper
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Suspends only while recording data loads on the view model's worker dispatcher. oldContainer,
 * when given, is passed to handlePreviousContainer only after the new asset data has been
 * published.
 */
internal suspend fun PlayerWrapper.playContainer(
    forContainer: Container,
    isRestart: Boolean,
    assetType: String,
    oldContainer: Container?,
    isBinge: Boolean
) {
    // Uses the 16x9 image at width 720 and falls back to the GENERIC image at the same width when
    // the first is empty.
    val media = forContainer.imageUrl("16x9", 720)
    val image = media.ifEmpty {
        forContainer.imageUrl("GENERIC", 720)
    }
    analyticsContainer = forContainer
    val isRecording = forContainer.findContentType() == "RECORDING"
    // For live content, the user channel with the same channel id replaces the container. When no
    // channel matches, or the content is not live, the container itself is used.
    var containerToProceed = if (forContainer.isLiveNow()) {
        channels.userChannels.firstOrNull {
            it.findChannelId() == forContainer.findChannelId()
        } ?: forContainer
    } else {
        forContainer
    }
    // Announced before any checks so the loading screen can show the image. On restart the
    // original program is announced rather than the substituted channel.
    getViewModel().onPlayingAssetChange(
        if (isRestart) forContainer else containerToProceed,
        assetType = assetType,
        loadingImageUrl = image,
        isRestart = isRestart
    )
    // Moves to Idle and then to StreamLoadingStarted, in that order.
    getViewModel().onPlayerStateChange("Idle")
    getViewModel().onPlayerStateChange("StreamLoadingStarted")
    val isTrailer = assetType == "TRAILER"
    val containerToCastUse = containerToProceed

    // Recordings get their type, content id and first asset id up front. Other content starts with
    // empty strings that the branches below fill in.
    var stubbedContentType = if (isRecording) {
        "RECORDING"
    } else {
        ""
    }
    var stubbedContentUid = if (isRecording) {
        forContainer.findContentId()
    } else {
        ""
    }
    var stubbedAssetId = if (isRecording) {
        forContainer.findAssets().firstOrNull()?.assetId.orEmpty()
    } else {
        ""
    }
    // Defaults are no trick-play restriction, an empty bookmark at 0 seconds and no entitlement. A
    // null entitlement counts as not PC-blocked when the PIN check is made.
    var stubbedTrickPlayRestriction = TrickPlayRestrictions.NONE
    var stubbedBookmark = Bookmark()
    var stubbedBookmarkPosition = 0
    var entitlement: Entitlement? = null
    // Used only to decide whether a trailer asset duplicates a master asset.
    val contentMasterAssets = containerToProceed.findAssets().filter { it.assetType == "MASTER" }

    // Cast restrictions for the requested asset type. The non-recording path replaces them after
    // its checks pass.
    var stubbedCastRestrictions = containerToProceed.getCastRestrictions(assetType)

    // Refers to the same object as forContainer, so the restart path's content type change also
    // applies to forContainer.
    val stubbedContainerForRestart = forContainer

    if (isTrailer) {
        val container = containerToProceed
        // Takes trailer assets from the container, or from its entitlement when the container has
        // no assets. For example, trailer "T1" next to master "T100" leaves the asset id empty,
        // and so does having no trailer at all.
        val trailerAssets =
            container.assets.ifEmpty { container.entitlement.assets }.filter {
                it.assetType == "TRAILER"
            }
        val trailerAsset = trailerAssets.firstOrNull()
        // Trailers always play as VOD with no entitlement or bookmark check, so they start at 0
        // seconds with no restrictions.
        stubbedContentType = "VOD"
        stubbedContentUid = containerToCastUse.findContentId()
        // The trailer is not used when a master asset carries its id with the "00" suffix
        stubbedAssetId =
            if (trailerAsset != null && !contentMasterAssets.any { it.assetId == "${trailerAsset.assetId}00" }) {
                trailerAsset.assetId
            } else {
                ""
            }
    } else {
        if (!isRecording) {
            val errorMessage: String?
            var title = ""
            // The result holds the checked container, an error message that is empty on success,
            // and a dialog title.
            val result = checkErrorsReturnContainerAndBookmarks(containerToProceed, isRestart)
            if (result.second.isNotEmpty()) {
                errorMessage = result.second
                title = result.third
            } else {
                errorMessage = null
                val checkedContainer = result.first
                entitlement = checkedContainer.findEntitlement()
                val bookmarks = checkedContainer.findBookmarks()
                stubbedBookmark = bookmarks.firstOrNull() ?: Bookmark()
                // Reads the restart flag that the first announcement stored in the view model.
                stubbedBookmarkPosition = if (getViewModel().playingAsset.value.isRestart) {
                    0
                } else {
                    stubbedBookmark.inSeconds(checkedContainer)
                }
                // containerToCastUse is the same object as containerToProceed, so a missing
                // content id is filled in on the container that is actually played.
                if (containerToCastUse.findContentId().isEmpty()) {
                    containerToCastUse.updateContentId(checkedContainer.findContentId())
                }
                val firstSuitableAsset =
                    checkedContainer.findAssets().firstOrNull { it.assetType == assetType }
                // With no asset of the requested type, the type, id and asset id keep their empty
                // defaults.
                if (firstSuitableAsset != null) {
                    stubbedContentType = checkedContainer.findContentType()
                    stubbedContentUid = checkedContainer.findContentId()
                    stubbedAssetId = firstSuitableAsset.assetId
                } else {
                    Timber.e("FIXME Add translation for error where no such asset type to be palyeed, e.g. `No Trailer`")
                    strings.media_not_found.get()
                }
                stubbedTrickPlayRestriction =
                    containerToProceed.metadata.extendedMetadata.toTrickPlayRestrictions()
                // Restart plays the program from its channel. The asset id is the program's
                // content id, the content id is the channel id as a string, and the type is forced
                // to PROGRAM. Fast-forward is blocked unless SOTV trick play is explicitly true;
                // null counts as disabled.
                if (isRestart) {
                    stubbedAssetId = stubbedContainerForRestart.findContentId()
                    stubbedContentUid = containerToProceed.findChannelId().toString()
                    stubbedContainerForRestart.updateContentType("PROGRAM")
                    stubbedContentType = stubbedContainerForRestart.findContentType()
                    stubbedTrickPlayRestriction =
                        if (containerToProceed.metadata.isSOTVTrickplayEnabled == true) {
                            TrickPlayRestrictions.NONE
                        } else {
                            TrickPlayRestrictions.FFWD
                        }
                }
                stubbedCastRestrictions = result.first.getCastRestrictions()
            }

            if (result.second.isNotEmpty() && errorMessage != null) {
                // When the panic dialog is not shown, the generic error dialog appears instead. In
                // both cases playback does not start.
                if (!showPanicErrorDialog(containerToProceed, title)) {
                    getViewModel().showError(
                        strings.error.get(),
                        errorMessage,
                        title
                    )
                }
                return
            }
        } else {
            // An empty load result falls back to an empty Container, whose entitlement then
            // decides the error.
            val recordContainerResult = withContext(getViewModel().workerDispatcher) {
                RecordingUserDataLoader(this@playContainer, forContainer).load()
            }
            val recordContainer = recordContainerResult.value.firstOrNull()
                ?: Container()
            val recordEntitlement = recordContainer.findEntitlement()
            val bookmarks = recordContainer.findBookmarks()
            val user = user.value
            val error = recordEntitlement.getFirstAvailableError(
                strings,
                user.isOutOfHome(),
                false,
                false
            )
            // The message is used only when the pair's first value flags an error. The out-of-home
            // state feeds that check.
            val errorMessage = if (error.first) error.second else ""
            if (errorMessage.isEmpty()) {
                entitlement = recordEntitlement
                // Undoes the live-channel substitution, so recordings always play from the
                // container that was passed in.
                containerToProceed = forContainer
                // Prefers a bookmark whose non-empty uaId and content id both match the recording,
                // then the first bookmark, then an empty one. For example, bookmarks
                // [other-recording, match] pick the match.
                stubbedBookmark =
                    bookmarks.firstOrNull { it.uaId.isNotEmpty() && it.uaId == containerToProceed.findUaid() && it.bookmarkSet.contentId == containerToProceed.findContentId() }
                        ?: bookmarks.firstOrNull() ?: Bookmark()
                stubbedBookmarkPosition = stubbedBookmark.inSeconds(containerToProceed)
                stubbedContentType = "RECORDING"
                stubbedContentUid = containerToProceed.findContentId()
                val asset = recordEntitlement.assets.firstOrNull { it.assetType == "MASTER" }
                if (asset == null) {
                    Timber.e("FIXME Add translation for error where no such asset type to be palyeed, e.g. `No Trailer`")
                    strings.media_not_found.get()
                } else {
                    stubbedAssetId = asset.assetId
                }
                val channel =
                    channels.userChannels.firstOrNull { it.findChannelId() == containerToProceed.findChannelId() }
                // Trick play follows the channel's NPVR setting. When no user channel matches,
                // there is no restriction.
                stubbedTrickPlayRestriction =
                    channel?.let {
                        if (it.metadata.isNPVRTrickPlayEnabled) {
                            TrickPlayRestrictions.NONE
                        } else {
                            TrickPlayRestrictions.FFWD
                        }
                    } ?: TrickPlayRestrictions.NONE

                // A recording still in progress updates the live recording data. A finished one
                // has its airing start time reset to 0.
                if (RecordingMapper.isRecordingNow(forContainer)) {
                    getViewModel().updateLiveRecordingWithProgram(forContainer)
                } else {
                    forContainer.metadata.updateAiringStartTime(0)
                }
            } else {
                getViewModel().showError(
                    strings.error.get(),
                    errorMessage,
                    ""
                )
                return
            }
        }
    }
    // On restart only this asset data carries "RESTART" as its content type; playback itself still
    // receives the program type set above.
    getViewModel().onPlayingAssetChange(
        assetData = forContainer.toAssetCastData(
            stubbedAssetId,
            assetType,
            stubbedContentUid,
            if (isRestart) "RESTART" else stubbedContentType,
            stubbedTrickPlayRestriction
        ),
        trickPlayRestrictions = stubbedTrickPlayRestriction,
        castRestriction = stubbedCastRestrictions,
        isRestart = isRestart
    )
    // Live assets get their program data refreshed, except when restarting.
    if (getViewModel().playingAsset.value.isLive && !getViewModel().playingAsset.value.isRestart) {
        getViewModel().updateAssetDataForLiveProgram()
    }
    oldContainer?.let { handlePreviousContainer(it) }
    // A PIN is requested when the container needs one or its entitlement is PC-blocked. Trailers
    // have no entitlement and depend only on the container flag.
    if (!forContainer.isParentalPinRequired() && !(entitlement?.isPCBlocked
            ?: false)
    ) {
        // Without a PIN prompt, both paths receive an empty PIN string.
        if (getViewModel().playbackLocation == PlaybackLocation.REMOTE) {
            tryToCast(
                castRestriction = stubbedCastRestrictions,
                container = containerToProceed,
                contentType = stubbedContentType,
                contentId = stubbedContentUid,
                assetId = stubbedAssetId,
                pinCode = "",
                currentBookmarkId = stubbedBookmark.bookmarkId,
                currentBookmarkSetId = stubbedBookmark.bookmarkSet.bookmarkSetId,
                bookmarkSec = stubbedBookmarkPosition,
                isBinge = isBinge,
                isTrailer = isTrailer
            )
        } else {
            playInternal(
                containerToProceed,
                stubbedContentType,
                stubbedContentUid,
                stubbedAssetId,
                "",
                stubbedBookmark.bookmarkId,
                stubbedBookmark.bookmarkSet.bookmarkSetId,
                stubbedBookmarkPosition,
                isBinge,
                isTrailer,
                isRestart
            )
        }
    } else {
        // Playback starts once the parental PIN has been entered. Each value is read when the PIN
        // is entered. Remote playback casts the content and passes the cast restriction but not
        // isRestart; local playback ignores the cast restriction and honours isRestart.
        getViewModel().showParentalPinDialog { pin ->
            if (getViewModel().playbackLocation == PlaybackLocation.REMOTE) {
                // The values read here are the ones the branches above settled on, including the
                // reset containerToProceed for recordings.
                tryToCast(
                    castRestriction = stubbedCastRestrictions,
                    container = containerToProceed,
                    contentType = stubbedContentType,
                    contentId = stubbedContentUid,
                    assetId = stubbedAssetId,
                    pinCode = pin,
                    currentBookmarkId = stubbedBookmark.bookmarkId,
                    currentBookmarkSetId = stubbedBookmark.bookmarkSet.bookmarkSetId,
                    bookmarkSec = stubbedBookmarkPosition,
                    isBinge = isBinge,
                    isTrailer = isTrailer
                )
            } else {
                playInternal(
                    containerToProceed,
                    stubbedContentType,
                    stubbedContentUid,
                    stubbedAssetId,
                    pin,
                    stubbedBookmark.bookmarkId,
                    stubbedBookmark.bookmarkSet.bookmarkSetId,
                    stubbedBookmarkPosition,
                    isBinge,
                    isTrailer,
                    isRestart
                )
            }
        }
    }
}
