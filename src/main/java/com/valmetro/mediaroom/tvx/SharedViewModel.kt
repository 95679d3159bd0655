/*
 * Holds state shared across screens and runs the sub-account switch. One-off signals go out as
 * SharedMainVmEvents through a SharedFlow, while the app bar state and the recording toast are
 * LiveData that keep their latest value for new observers. switchProfile starts a job in
 * viewModelScope that shows a blocking progress bar, calls subAccountAuthUseCase.login, emits a
 * success or error event, and hides the bar in finally. String lookups on this class are forwarded
 * to strings through Kotlin delegation.
 */
package com.valmetro.mediaroom.tvx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.data.usecase.SubAccountAuthUseCase
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SharedViewModel(
    val strings: StringsDelegate,
    private val userProfileRepository: UserProfileRepository,
    private val subAccountAuthUseCase: SubAccountAuthUseCase,
    private val navigationUseCase: NavigationUseCase,
) : ViewModel(), StringsDelegate by strings {
    /**
     * Kept so that a second switchProfile call can see a login still running and return without
     * starting another one.
     */
    private var switchProfileJob: Job? = null

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped,
     * and a late collector never sees older events.
     */
    private val _mainVmEvents = MutableSharedFlow<SharedMainVmEvents>()
    val mainVmEvents: SharedFlow<SharedMainVmEvents> = _mainVmEvents.asSharedFlow()

    // SCREENS INTERACTIONS
    var parentContainer: Container? = null
    private var _appBarState = MutableLiveData<AppBarState>()
    var appBarState: LiveData<AppBarState> = _appBarState
        private set
    var containersList: List<Container> = emptyList()

    val recordingToast = MutableLiveData<RecordingToast>()

    fun onActionChange(newAction: CoreViewModelAction) =
        navigationUseCase.onActionChange(newAction)

    /**
     * Each call starts its own coroutine in viewModelScope, so callers don't suspend even while a
     * collector is slow.
     */
    private fun emitMainEvent(event: SharedMainVmEvents) {
        viewModelScope.launch { _mainVmEvents.emit(event) }
    }

    fun hideMainProgressBar() {
        emitMainEvent(SharedMainVmEvents.UpdateLoadingState(ProgressBarState.Hide))
    }

    fun showMainProgressBar(blocking: Boolean = false) {
        emitMainEvent(
            SharedMainVmEvents.UpdateLoadingState(
                state = ProgressBarState.Show(blocking)
            )
        )
    }

    fun showRecordingToast(toast: RecordingToast) {
        recordingToast.postValue(toast)
    }

    /**
     * Example: if the current account and the argument both have id 7, the method logs and
     * returns, and no progress bar or event is sent.
     */
    fun switchProfile(account: Account) {
        // guard: ignore if user logged in to same account
        val isSameAccount = userProfileRepository.getCurrentAccount().id == account.id
        if (isSameAccount) {
            Timber.d("User is logged in to the same account.")
            return
        }

        // guard: ignore if in progress
        switchProfileJob?.let { job ->
            if (job.isActive) {
                return
            }
        }

        switchProfileJob = viewModelScope.launch {
            showMainProgressBar(true)

            try {
                val result = subAccountAuthUseCase.login(account)
                if (result.isSuccess) {
                    emitMainEvent(SharedMainVmEvents.SubAccountLoginSuccess)
                }
                // On failure, an ApiException supplies its own message; any other exception shows
                // the general_error_message string instead.
                result.exceptionOrNull()?.let {
                    val errorMessage = if (it is ApiException) it.message else strings.getString("general_error_message")
                    emitMainEvent(SharedMainVmEvents.ShowErrorMessage(errorMessage))
                }
            } finally {
                // Runs even when login throws or the job is cancelled, so the blocking progress
                // bar is not left on screen.
                hideMainProgressBar()
            }
        }
    }

    fun getCurrentProfile() = userProfileRepository.getCurrentAccount()

    fun hideAppBar() {
        // postValue can be called from any thread and delivers later on the main thread; if
        // several posts arrive before delivery, only the last one is seen.
        _appBarState.postValue(AppBarState.Invisible)
    }

    sealed class AppBarState {
        object Invisible : AppBarState()
    }
    class RecordingToast(val message: String)
}
