/*
 * Base ViewModel that publishes navigation requests and loading states to the UI as LiveData, each
 * backed by a private MutableLiveData so only the ViewModel writes to it. Every emitter uses
 * postValue, so it can be called from any thread and the value reaches observers on the main
 * thread. Several posts made before delivery can merge, so observers may only see the last one.
 * All navigation helpers go through navigate, and the nested sealed classes define the dialog,
 * flow-request and result payloads those events carry.
 */
package com.valmetro.mediaroom.tvx

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.SubOption
import java.io.Serializable

abstract class BaseViewModel : ViewModel(),
    NavigationActionCallback {

    /**
     * Created with no initial value, so observers get nothing until the first navigate call.
     */
    private val mutableNavigationEvent: MutableLiveData<NavigationEvent> = MutableLiveData()
    val navigationEvent: LiveData<NavigationEvent> = mutableNavigationEvent

    /**
     * Starts at UiState.Initial, so an observer that subscribes before any emit receives Initial
     * right away.
     */
    private val _loadingState: MutableLiveData<UiState> = MutableLiveData(UiState.Initial)
    val loadingState: LiveData<UiState> = _loadingState

    /**
     * Starts at UiElementState.None and is kept apart from loadingState, so element-level and
     * screen-level loading can change independently.
     */
    private val _elementLoadingState: MutableLiveData<UiElementState> = MutableLiveData(UiElementState.None)
    val elementLoadingState: LiveData<UiElementState> = _elementLoadingState

    /**
     * LiveData replays its stored value to observers that re-attach, so posting Reset overwrites
     * the handled event and stops it from running again. It is open so subclasses can change this.
     */
    open fun clearNavigationEvent() {
        mutableNavigationEvent.postValue(NavigationEvent.Reset)
    }

    override fun close() {
        navigate(NavigationEvent.Close)
    }

    /**
     * postValue is asynchronous, so a state emitted right after another may replace it before any
     * observer sees the first.
     */
    fun emitUiElementState(state: UiElementState) {
        _elementLoadingState.postValue(state)
    }

    fun emitUiState(state: UiState) {
        _loadingState.postValue(state)
    }

    /**
     * Single sink for every navigation event, including those from close, navigateUp and
     * navigateBackWithResult.
     */
    override fun navigate(navigationEvent: NavigationEvent) {
        mutableNavigationEvent.postValue(navigationEvent)
    }

    /**
     * Wraps the result in CloseWithResult so the observer can close this screen and pass the
     * result on in one event.
     */
    open fun navigateBackWithResult(navigationResult: NavigationResult) {
        navigate(NavigationEvent.CloseWithResult(navigationResult))
    }

    open fun navigateUp() {
        navigate(NavigationEvent.Up)
    }

    /**
     * Payloads for NavigationEvent.ToDialog: an error dialog with title and description, or a
     * mobile-streaming dialog with an enabled flag.
     */
    sealed class NavigationDialog {
        data class SimpleErrorDialog(val title: String, val description: String) : NavigationDialog()

        data class StreamingOverMobile(val isEnabled: Boolean) : NavigationDialog()
    }

    sealed class NavigationEvent {
        data class ToAction(val action: CoreViewModelAction) : NavigationEvent()

        /**
         * Carries closeIfNeeded alongside the action so the observer can decide whether to close
         * after handling it.
         */
        data class ToActionAndCloseIfNeeded(val action: CoreViewModelAction, val closeIfNeeded: Boolean) : NavigationEvent()

        object Close : NavigationEvent() //Close this viewModel

        data class ToDialog(val dialog: NavigationDialog) : NavigationEvent()

        data class CloseWithResult(val navigationResult: NavigationResult) : NavigationEvent()//Close this viewModel with this Result

        object Reset : NavigationEvent() //Clear navigation event

        object Up : NavigationEvent() //Navigate Up

        data class ToId(val id: Int, val args: Bundle? = null) : NavigationEvent() //Navigate to destination with given id

        data class ToFlow(val flow: NavigationRequest) :
            NavigationEvent() //Indicate to start the given flow

        data class ToUrl(val url: String, val analyticsLinkType: String = "") : NavigationEvent() //Indicate to navigate to the given URL

        data class ToSubOption(val title: String, val setting: String, val options: List<SubOption>) :
            NavigationEvent() //Indicate to show the sub options of a setting
    }

    /**
     * Serializable so a request can be stored in a Bundle. Serializing one only succeeds at
     * runtime if every property value is also serializable. The pin parameter is optional in each
     * data variant.
     */
    sealed class NavigationRequest : Serializable {
        object Ignore : NavigationRequest()

        data class NavigationBuyOptionsFlow(val viewDetails: ContainerDetails, val list: List<ValmetroListViewItem>, val pin: String = "") : NavigationRequest()

        data class NavigationInitiatePurchaseFlow(val rentOrPurchaseModel: RentOrPurchaseModel, val pin: String = "") : NavigationRequest()

        data class NavigationExecutePurchase(val rentOrPurchaseModel: RentOrPurchaseModel, val pin: String = "") : NavigationRequest()

    }

    /**
     * Results returned through CloseWithResult. Object variants signal an outcome with no data,
     * and data variants carry a pin, a model, a program and channel pair, or a recording.
     */
    sealed class NavigationResult : Serializable {
        object NavigationPinRequestCanceled : NavigationResult()

        object NavigationRentOrPurchaseDismissBuyOptions : NavigationResult()

        data class NavigationRentOrPurchasePinInputRequestResult(val rentOrPurchaseModel: RentOrPurchaseModel, val pin: String) : NavigationResult()

        data class NavigationPurchasePinInputRequestResult(val pin: String) : NavigationResult()

        object NavigationPurchaseCanceledResult : NavigationResult()

        data class NavigationParentalPinInputRequestResult(val pin: String) : NavigationResult()

        data class NavigationOnEpgViewDetailsClickedClicked(val program: Container, val channel: Container) : NavigationResult()

        data class NavigationOnEpgLiveProgramClicked(val program: Container, val channel: Container) : NavigationResult()

        data class NavigationOnRecordOrEditProgramRecordingClicked(val program: Container, val channel: Container)
            : NavigationResult()

        data class NavigationOnRecordOrEditSeriesRecordingClicked(val program: Container, val channel: Container)
            : NavigationResult()

        object NavigationEditRecordingApplied : NavigationResult()

        object NavigationEditRecordingResult : NavigationResult()

        object NavigationRecordingDeletedCancelledResult : NavigationResult()

        object NavigationRecordingDeletedResult : NavigationResult()

        object NavigationSetEpisodeRecording : NavigationResult()

        object NavigationSetSeriesRecording : NavigationResult()

        data class NavigationOnCancelRecordingClicked(val recording: SingleRecording)
            : NavigationResult()

        data class NavigationPinChangeRequestResult(val confirmationMessage: String) : NavigationResult()

        /**
         * The recording defaults to null, so success can be reported without one.
         */
        data class NavigationUpdateRecordingSuccess(val recording: SingleRecording? = null) : NavigationResult()
    }
}
