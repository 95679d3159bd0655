/*
 * Implements CoreUseCase by exposing its injected dependencies and a few LiveData holders, and
 * passes each navigation action on to NavigationUseCase. The two recording lists start empty and
 * the menu flag starts false, and nothing in this class posts new values to them. Actions go from
 * onActionChange into the shared NavigationUseCase, and whatever collects its action flow receives
 * them.
 */
package com.valmetro.mediaroom.tvx.domain.usecase

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.snackbar.Snackbar
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class CoreUseCaseImpl(
    override val recordingsRepository: RecordingsRepository,
    private val appBuildConfig: AppBuildConfig,
    override val featureEnabler: FeatureEnabler,
    override val coroutineScope: CoroutineScope,
    private val navigationUseCase: NavigationUseCase
) : CoreUseCase, KoinComponent {
    /**
     * Because this is typed as LiveData, callers cannot post values through this reference.
     */
    override val recordedRecordings: LiveData<List<SingleRecording>> = MutableLiveData(emptyList())
    override val scheduledRecordings: LiveData<List<SingleRecording>> =
        MutableLiveData(emptyList())
    private val tvMenuVisibility: LiveData<Boolean> = MutableLiveData(false)

    /**
     * NavigationUseCase sends the action from a launched coroutine, so collectors may receive it
     * after this call returns.
     */
    override fun onActionChange(newAction: CoreViewModelAction) {
        navigationUseCase.onActionChange(newAction)
    }
}
