/*
 * Wraps a function that takes a nullable button list as a LiveData Observer, with equality based
 * on the wrapped function.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class RecordingDetailFragmentObserver(private val function: (List<RecordingDetailButton>?) -> @JvmSuppressWildcards Unit) : Observer<@JvmSuppressWildcards List<RecordingDetailButton>?>, FunctionAdapter {
    override fun onChanged(value: List<RecordingDetailButton>?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * A new wrapper around the same function compares equal to one that is already registered, so
     * the observer can be found again by its function.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Uses the wrapped function's hash so that hashing agrees with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
