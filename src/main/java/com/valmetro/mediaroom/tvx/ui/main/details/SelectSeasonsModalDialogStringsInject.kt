/*
 * Resolves StringsDelegate from the Koin scope tied to the given component when invoked,
 * forwarding the optional qualifier and parameter supplier.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SelectSeasonsModalDialogStringsInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (()-> ParametersHolder)?
) : Function0<Any> {

    /**
     * Resolve instance
     */
    override operator fun invoke(): Any {
        // Each call does a fresh lookup and caches nothing, returning the result typed as Any.
        return callbacks.getKoinScope().get(StringsDelegate::class, qualifier, parameters)
    }
}
