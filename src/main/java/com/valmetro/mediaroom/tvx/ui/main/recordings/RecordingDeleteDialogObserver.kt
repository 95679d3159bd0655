/*
 * Wraps a Kotlin function as a LiveData Observer, passing every emitted value straight to it.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RecordingDeleteDialogObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters over the same function compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
