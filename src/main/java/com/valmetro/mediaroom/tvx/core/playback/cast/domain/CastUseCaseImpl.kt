/*
 * Connects the Cast framework's session callbacks to the receiver's custom message channel, and
 * app actions back to the receiver. initCastListener must run first. It registers sessionListener
 * once and treats a session that is already running as resumed. From then on, each started or
 * resumed session gets messageCallback on its custom channel, and the callback is removed as the
 * session ends. Incoming messages become toast events or a bookmark-and-stop call that carries
 * sessionStartMs. processAction sends its messages to whichever session is current at call time.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.valmetro.mediaroom.tvx.core.playback.cast.domain.bookmark.CastBookmarkUseCase
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.CastMessageMapper
import com.valmetro.mediaroom.tvx.core.playback.model.CastMessageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Follows the cast sessions of the shared CastContext: listens to the receiver's custom channel
 * (trick-play blocks shown as toasts, bookmark-and-stop saved through CastBookmarkUseCase) and
 * sends it the parental block/unblock messages. Without a CastContext (no Play services) every
 * call is a no-op and nothing is emitted.
 */
internal class CastUseCaseImpl(
    private val context: Context,
    private val castMessageMapper: CastMessageMapper,
    private val castBookmarkUseCase: CastBookmarkUseCase,
    private val appCoroutineScope: CoroutineScope,
) : CastUseCase {

    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, and emit
     * waits until every subscriber has taken it.
     */
    private val _castEvents = MutableSharedFlow<CastEvents>()
    override val castEvents: SharedFlow<CastEvents> = _castEvents.asSharedFlow()

    /**
     * Keeps sessionListener from being added twice; nothing here removes the listener, so the flag
     * is never reset.
     */
    private var listenerAdded = false
    /**
     * Zero means no session is being followed; a bookmark message arriving then carries 0.
     */
    private var sessionStartMs = 0L

    /**
     * Read afresh on every access; the catch turns an unavailable Cast framework into null, so
     * callers return early.
     */
    private val sessionManager: SessionManager?
        get() = try {
            CastContext.getSharedInstance(context).sessionManager
        } catch (e: Exception) {
            Timber.d("CastContext not available: ${e.message}")
            null
        }

    private val messageCallback = Cast.MessageReceivedCallback { _, _, message ->
        when (val data = castMessageMapper.mapReceiverCastMessage(message)) {
            is CastMessageData.CastTrickPlayBlocked -> {
                // An empty message shows no toast.
                if (data.message.isNotEmpty()) emit(CastEvents.ShowToastMessage(data.message))
            }

            is CastMessageData.CastBookmarkAndStopContent -> appCoroutineScope.launch {
                // The receiver gives currentTime in seconds; it is multiplied by 1000 and
                // truncated, so 12.5 becomes 12500 ms.
                castBookmarkUseCase.bookmarkAndStopContent(
                    mediaInfo = data.castMediaInfo,
                    progressMs = (data.currentTime * TimeUnit.SECONDS.toMillis(1)).toLong(),
                    sessionStartMs = sessionStartMs,
                    durationMs = data.castMediaInfo.duration
                )
            }

            // Messages the mapper can't read are ignored.
            null -> Unit
        }
    }

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            sessionStartMs = System.currentTimeMillis()
            listenToReceiver(session)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            // A resume keeps a start time already set, so the session is timed from its first
            // start; after an app restart the start is 0 and becomes now.
            if (sessionStartMs == 0L) sessionStartMs = System.currentTimeMillis()
            listenToReceiver(session)
        }

        override fun onSessionEnding(session: CastSession) {
            // Drops the callback while the session ends, so the next session registers its own.
            customNamespace(session)?.let { session.removeMessageReceivedCallbacks(it) }
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            // Cleared so the next start or resume measures time anew.
            sessionStartMs = 0L
        }

        override fun onSessionStarting(session: CastSession) = Unit
        override fun onSessionStartFailed(session: CastSession, error: Int) = Unit
        override fun onSessionResuming(session: CastSession, sessionId: String) = Unit
        override fun onSessionResumeFailed(session: CastSession, error: Int) = Unit
        override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
    }

    override fun initCastListener() {
        if (listenerAdded) return
        // Without the Cast framework, listenerAdded stays false, so a later call tries again.
        val manager = sessionManager ?: return
        manager.addSessionManagerListener(sessionListener, CastSession::class.java)
        listenerAdded = true
        // A session already running (the app was restarted while casting) is followed as well.
        manager.currentCastSession?.let { sessionListener.onSessionResumed(it, false) }
    }

    override fun processAction(action: CastAction) {
        val manager = sessionManager ?: return
        when (action) {
            // Stops only when there is a current session with a remote media client.
            CastAction.StopMediaContent -> manager.currentCastSession?.remoteMediaClient?.stop()
            CastAction.ParentalControlBlock -> {
                // ParentalPinRequired is emitted even when there is no session or no custom
                // namespace to send the block message to.
                sendMessage(manager.currentCastSession, castMessageMapper.getPcBlockMessageJson(true))
                emit(CastEvents.ParentalPinRequired)
            }

            CastAction.ParentalControlUnblock ->
                sendMessage(manager.currentCastSession, castMessageMapper.getPcBlockMessageJson(false))

            is CastAction.EndCurrentSession -> manager.endCurrentSession(action.stopCasting)
        }
    }

    private fun listenToReceiver(session: CastSession) {
        val namespace = customNamespace(session) ?: return
        try {
            // If registration throws, the failure is logged and the session runs without incoming
            // messages.
            session.setMessageReceivedCallbacks(namespace, messageCallback)
        } catch (e: Exception) {
            Timber.e("Cast message channel not set: ${e.message}")
        }
    }

    private fun sendMessage(session: CastSession?, message: String) {
        // The message is dropped when there is no session or no custom namespace.
        val namespace = session?.let { customNamespace(it) } ?: return
        session.sendMessage(namespace, message)
    }

    /**
     * The app's own channel among the namespaces the receiver declares; the Cast SDK's own
     * channels are "urn:x-cast:com.google.*".
     */
    private fun customNamespace(session: CastSession): String? =
        session.applicationMetadata?.supportedNamespaces
            ?.firstOrNull { it.startsWith("urn:x-cast:") && !it.startsWith("urn:x-cast:com.google.") }

    private fun emit(event: CastEvents) {
        // Each event gets its own coroutine, so Cast callbacks return without waiting for
        // collectors.
        appCoroutineScope.launch { _castEvents.emit(event) }
    }
}
