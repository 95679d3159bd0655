package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function].
 * Two adapters are equal when they wrap the same function.
 */
internal class DetailsFragmentObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // An Observer that is not also a FunctionAdapter is never equal, even when it wraps the
        // same function.
        return if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    /**
     * Hashing the same delegate keeps equal adapters in the same hash bucket.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
