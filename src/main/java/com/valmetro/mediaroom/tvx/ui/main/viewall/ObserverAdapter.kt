/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each changed value to that function.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashes the wrapped function, so adapters that equals treats as equal also share a hash code.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
