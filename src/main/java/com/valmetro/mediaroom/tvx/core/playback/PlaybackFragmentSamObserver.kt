/*
 * Adapts a Kotlin function into a lifecycle Observer that passes each changed value straight to
 * it.
 */
package com.valmetro.mediaroom.tvx.core.playback

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlaybackFragmentSamObserver<T>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function(t)

    /**
     * Equality and hash both follow the wrapped function, so two wrappers around the same function
     * instance compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
