/*
 * Shows a Compose debug screen inside a fragment where an app environment and an AGL service
 * version are chosen and then applied. The fragment lazily obtains an AppDebugConfigViewModel and
 * hosts Compose content in a ComposeView, and AppDebugConfigPage collects the view model's uiState
 * and feeds it to a LazyColumn of radio-button sections. The rows draw only what uiState holds,
 * and taps go straight to view model callbacks, so a new selection appears only after the view
 * model publishes a new state. Apply calls applyDebugSettings, and a progress indicator is drawn
 * while uiState.loading is true.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.ProgressIndicator
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.sdk.debug.AglDebugVersion
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment


/** The debug page of the settings: pick the environment and AGL version, apply, and the app restarts. */
class AppDebugConfigFragment : Fragment() {

    /**
     * Built on first access, then reused for the fragment's lifetime.
     */
    internal val viewModel: AppDebugConfigViewModel by lazy {
        // The producer is invoked and its result cast, so a non-matching object fails here with a
        // ClassCastException rather than later.
        ViewModelProducer(this, null, FragmentSelfProducer(this), null, null)() as AppDebugConfigViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Built once per view creation, and the composition invokes it as its content.
            val content = AppDebugConfigContent(this@AppDebugConfigFragment, this)
            setContent { content() }
        }
}

@Composable
fun AppDebugConfigPage(
    viewModel: AppDebugConfigViewModel,
    onBackClick: () -> Unit
) {
    // Recomposes the page on every new uiState value, starting from the current one.
    val uiState by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            ValmetroTopAppBar(
                title = "App Debug Page",
                onBackClick = onBackClick,
                actionsContent = {
                    Text(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .clickable {
                                // Apply is a plain clickable text in the top bar, not a button, so
                                // it has no disabled state and can be tapped again while loading.
                                viewModel.applyDebugSettings()
                            },
                        text = "Apply",
                        color = colorResource(id = R.color.valmetro_green_57)
                    )
                }
            )
        }
    ) {
        // The Scaffold padding is applied so the list starts below the top bar.
        AppDebugScreenContent(
            state = uiState,
            onEnvironmentSelected = viewModel::onEnvironmentSelected,
            onPreProdUrlChecked = viewModel::onUsePreProdBaseUrlCheckedChange,
            onAglSelected = viewModel::onAglSelected,
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
        )
        // Composed after the list, so it is drawn over the list while loading.
        if (uiState.loading) {
            ProgressIndicator(modifier = Modifier.fillMaxSize())
        }
    }
}

@Composable
internal fun AppDebugScreenContent(
    state: AppDebugConfigUiState,
    onEnvironmentSelected: (AppDebugEnvironment) -> Unit,
    onPreProdUrlChecked: (Boolean) -> Unit,
    onAglSelected: (AglDebugVersion) -> Unit,
    modifier: Modifier = Modifier
) {
    // The environment section comes first and the AGL section follows it in the same lazy list, so
    // their keys share one key space.
    LazyColumn(modifier = modifier) {
        environmentSelectorItem(
            environments = state.environments,
            selectedEnvironment = state.selectedEnvironment,
            preProdBaseUrl = state.preProdDebugBaseUrl,
            onClick = onEnvironmentSelected,
            onPreProdUrlChecked = onPreProdUrlChecked,
        )

        aglSelector(
            agls = state.aglVersions,
            selectedAgl = state.selectedAglVersion,
            onClick = { onAglSelected(it) },
        )


    }
}

/**
 * Title sits to the right of the checkbox; Top alignment keeps the box level with the first line
 * when a long title wraps.
 */
@Composable
private fun DebugCheckBoxRow(
    modifier: Modifier,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The box only shows the passed value, so a tap changes it only once the caller feeds back
        // a new checked value.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = Color.White
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = title
        )
    }
}


/**
 * Radio row whose whole width is tappable, with the button itself also wired to the same callback.
 */
@Composable
private fun SelectorRadioButton(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(selectedColor = Color.White)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = title)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.aglSelector(
    agls: List<AglDebugVersion>,
    selectedAgl: AglDebugVersion?,
    onClick: (AglDebugVersion) -> Unit,
) {

    item {
        Text(text = "AGL Service Version")
    }
    // Keys must be unique in the list and are needed for animateItemPlacement, so two versions
    // with the same version string, or one equal to an environment's applicationId, would clash. A
    // null selectedAgl leaves every row unselected.
    items(agls, key = { agl -> agl.version }) { version ->
        SelectorRadioButton(
            title = version.version,
            selected = version == selectedAgl,
            onClick = { onClick(version) },
            modifier = Modifier.animateItemPlacement()
        )
        Divider()
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.environmentSelectorItem(
    environments: List<AppDebugEnvironment>,
    selectedEnvironment: AppDebugEnvironment?,
    preProdBaseUrl: String?,
    onClick: (AppDebugEnvironment) -> Unit,
    onPreProdUrlChecked: (Boolean) -> Unit
) {
    item {
        Text(text = "Environment Selection")
    }
    // Rows are keyed by applicationId, so each environment needs a distinct one.
    items(environments, key = { environment -> environment.applicationId }) { environment ->
        val envSelected = selectedEnvironment == environment
        SelectorRadioButton(
            title = environment.environment,
            selected = envSelected,
            onClick = { onClick(environment) },
            modifier = Modifier.animateItemPlacement()
        )
        Divider()
        // A selected PreProd environment offers switching back to its regular base url
        if (environment == AppDebugEnvironment.PRE_PROD && envSelected) {
            // The 32dp start inset nests the checkbox under the PreProd radio row within the same
            // lazy item.
            val usePreProdCheckBoxRowModifer = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                .animateItemPlacement()
            // Checked only when the state's base url equals this exact literal: a null url or any
            // other string leaves it unchecked, and toggling passes the new Boolean to the view
            // model.
            DebugCheckBoxRow(
                modifier = usePreProdCheckBoxRowModifer,
                title = "Use regular PreProd base url (https://service.example)",
                checked = preProdBaseUrl == "https://service.example",
                onCheckedChange = onPreProdUrlChecked
            )
            // Closes the extra checkbox row the same way each radio row is closed.
            Divider()
        }
    }
}
