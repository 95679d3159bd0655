package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that delegates to a lambda; equality and hash code follow the wrapped function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Wrappers around the same lambda are equal, so removeObserver can match a separately
        // created wrapper.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches equals so hash-based lookups find equal wrappers.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
