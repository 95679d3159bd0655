/*
 * Invoking the provider looks up a StringsDelegate in the Koin scope that belongs to the given
 * component, passing on the optional qualifier and parameters.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.panic

import android.content.ComponentCallbacks
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PanicMessageFragmentStringsDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<StringsDelegate> {

    /**
     * A new lookup runs on every call, and the Koin definition decides whether the same instance
     * comes back.
     */
    override fun invoke(): StringsDelegate =
        callbacks.getKoinScope().get(clazz = StringsDelegate::class, qualifier, parameters)
}
