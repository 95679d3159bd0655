/*
 * Resolves the avatar selection view model through Koin on each call. The owner producer supplies
 * the view model store, and the fragment supplies the Koin scope. The fragment also supplies the
 * default creation extras when no extras producer is given.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal open class SelectAvatarFragmentViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer:  Function0<*>, private val extrasProducer:  Function0<CreationExtras>?, private val parameters:  Function0<ParametersHolder>?) :  Function0<ProfileAvatarSelectionViewModel> {
    /**
     * ownerProducer is typed Function0<*>, so its result must be a ViewModelStoreOwner or the cast
     * throws; that owner's store decides how long the view model lives and who shares it.
     */
    override fun invoke(): ProfileAvatarSelectionViewModel = resolveViewModel(

            vmClass = ProfileAvatarSelectionViewModel::class,
            viewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
