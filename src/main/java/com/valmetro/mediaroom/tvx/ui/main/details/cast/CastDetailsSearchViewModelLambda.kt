/*
 * Resolves a SearchViewModel through Koin each time it is invoked. The ViewModelStore comes from
 * ownerProducer, and the creation extras come from extrasProducer. The Koin scope comes from the
 * stored fragment. The primary constructor is private and leaves the lateinit fields unset, so
 * instances must be built with the five-argument constructor. That constructor fills every field
 * before invoke can run.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.cast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CastDetailsSearchViewModelLambda private constructor () : Lambda<SearchViewModel>(0), Function0<SearchViewModel> {

    lateinit private var  thisViewModel : Fragment
    lateinit private var ownerProducer  :  Function0<ViewModelStoreOwner>
    private var extrasProducer  : Function0<CreationExtras?>? = null
    private var state  : Function0<ParametersHolder>? = null
    private var qualifier  : Qualifier? = null

    constructor (thisViewModel:Fragment,
                qualifier:Qualifier?,
                ownerProducer: Function0<ViewModelStoreOwner>,
                extrasProducer: Function0<CreationExtras?>?,
                state: Function0<ParametersHolder>?):this() {
        this.thisViewModel = thisViewModel
        this.qualifier = qualifier
        this.ownerProducer = ownerProducer
        this.extrasProducer  = extrasProducer
        this.state  = state
    }

    /**
     * Every call invokes ownerProducer and extrasProducer afresh. If extrasProducer is null or
     * returns null, the fragment's default creation extras are used instead. The state function is
     * handed to Koin as the parameters source.
     */
    override fun invoke (): SearchViewModel {
        return resolveViewModel(SearchViewModel::class,
            ownerProducer.invoke().viewModelStore,
            null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
            qualifier,
            thisViewModel.getKoinScope(),
            state)
    }
}
