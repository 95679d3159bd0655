/*
 * Adapts a one-argument Kotlin function into a LiveData Observer by passing each changed value
 * straight to it. Two such observers wrapping the same function compare equal.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.cast

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal  class CastDetailsObserver (private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged (value  : Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hashCode both come from the wrapped function, so they stay consistent. Any
     * Observer that also exposes an equal function delegate counts as equal.
     */
    override fun equals (other : Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun getFunctionDelegate (): Function<* > {
        return function
    }

    override fun hashCode (): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
