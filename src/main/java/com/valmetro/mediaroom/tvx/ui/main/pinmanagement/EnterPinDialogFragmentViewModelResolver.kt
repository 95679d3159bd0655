package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class EnterPinDialogFragmentViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PinDialogViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PinDialogViewModel = resolveViewModel(
        vmClass = PinDialogViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
