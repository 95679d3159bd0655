/*
 * Forwards each onChanged value to the wrapped lambda and exposes that lambda through
 * getFunctionDelegate, so equals and hashCode agree with each other.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function.
internal class ObserverFunctionAdapter(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) = function(t)
    override fun equals(other: Any?): Boolean {
        // Another object is equal only if it is both an Observer and a FunctionAdapter whose
        // delegate equals this function.
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }
    override fun hashCode() = functionDelegate.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
