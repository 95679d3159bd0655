/*
 * Wraps a lambda as a LiveData Observer that forwards every value to it, nulls included.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T?) = function(value)
        /**
         * Equality and hashing both follow the wrapped function, so two adapters around the same
         * lambda compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return functionDelegate == other.functionDelegate
            }

            return false
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
