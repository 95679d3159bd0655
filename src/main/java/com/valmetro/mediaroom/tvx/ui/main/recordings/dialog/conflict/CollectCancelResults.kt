/*
 * Feeds cancel results into the dialog only while the owner's lifecycle is at or above a given
 * state.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel.RecordingCancelledVmEvent

import kotlinx.coroutines.flow.Flow

/**
 * repeatOnLifecycle cancels collection when the lifecycle drops below state and restarts it with a
 * fresh collector on return; this call suspends until the lifecycle is destroyed.
 */
internal suspend fun LifecycleOwner.collectCancelResults(
    state: Lifecycle.State,
    flow: Flow<RecordingCancelledVmEvent>,
    dialog: RecordingConflictDialog
): Unit = repeatOnLifecycle(state) { flow.collect(CancelResultCollector(this, dialog)) }
