/*
 * Adapts a plain Kotlin function into a LiveData Observer that is compared by the function it
 * wraps.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

	override fun onChanged(value: T) {
		function(value)
	}

	override fun getFunctionDelegate(): Function<*> = function

	/**
	 * Two observers are equal when they wrap the same function object, and hashCode uses that
	 * function too, so the two stay consistent.
	 */
	override fun equals(other: Any?): Boolean {
		return if (other is Observer<*> && other is FunctionAdapter) {
			functionDelegate == other.functionDelegate
		} else {
			false
		}
	}

	override fun hashCode(): Int {
		return functionDelegate.hashCode()
	}
}
