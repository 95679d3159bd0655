/*
 * Builds a PinDialogViewModel from three call-time values and one scope lookup.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.ParentalRating
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinDialogViewModel
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinFlow

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinDialogViewModelDefinition : (Scope, ParametersHolder) -> PinDialogViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) = with(scope) {
        // The caller passes a Boolean, a ParentalRating and a PinFlow in that order, and each
        // componentN reads its position and casts it to the stated type.
        PinDialogViewModel(
            holder.component1<Boolean>(),
            holder.component2<ParentalRating>(),
            holder.component3<PinFlow>(),
            get())
    }
}
