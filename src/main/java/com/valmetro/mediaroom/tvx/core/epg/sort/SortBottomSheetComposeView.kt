/*
 * Renders a channel filter bottom sheet in Compose: a title, a header over a lazily built list of
 * selectable channel labels, an edit-favorites row, and cancel and apply buttons.
 * SortBottomSheetComposeView is the entry point; it takes state holders from
 * SortBottomSheetViewModel and passes their current values and view model method references to
 * SortComposeScreen, which stacks the private sections top to bottom. Strings and lists flow down
 * into the sections, and user actions flow back up through lambdas. Which label is marked as
 * selected is decided by the view model through DataState.selectedChannelLabel.
 */
package com.valmetro.mediaroom.tvx.core.epg.sort

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey as darkGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey1E as darkGrey1E
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey as mediumGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGrey1 as valmetroGrey1
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White as white

/**
 * Draws the header text, then a row for each label, with full-width dividers above and below the
 * list and a 12dp dark spacer after it.
 */
@Composable
private fun FilterChannelsSection(
    headerText: String,
    onItemClick: (String) -> Unit,
    channelLabels: List<String>,
    selectedChannelLabel: String) {
    Text(modifier = Modifier
        .fillMaxWidth()
        .background(color = darkGrey)
        .padding(start = 8.dp, top = 21.dp, bottom = 6.dp),
        text = headerText,
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            color = valmetroGrey1,
            lineHeight = 18.sp * 1.05f,
        )
    )

    Divider(thickness = 0.5.dp, color = mediumGrey)

    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // The lambda parameter is the row index, so channelLabels[textString] picks the label. An
        // empty list draws no rows, and only the outer dividers remain.
        items(channelLabels.size) { textString ->
            if (textString != 0) {
                Divider(modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp),
                    thickness = 0.5.dp, color = mediumGrey)
            }
            SelectableRow(onItemClick, selectedChannelLabel, channelLabels[textString])
        }
    }

    Divider(thickness = 0.5.dp, color = mediumGrey)

    Divider(thickness = 12.dp, color = darkGrey)
}

@Composable
private fun FilterEditFavorites(text: String,
                                onClick: () -> Unit) {
    // clickable sits on the whole Column, so taps on the dividers also trigger onClick.
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }) {

        Divider(thickness = 0.5.dp, color = mediumGrey)

        // The 12dp padding comes before background, so it stays outside the dark fill.
        Text(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .background(color = darkGrey1E),
            text = text,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                color = valmetroGreen,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp * 1.35f,
            )
        )

        Divider(thickness = 0.5.dp, color = mediumGrey)
    }
}

@Composable
private fun FilterTitle(title: String) {
    // The outer 12dp padding is outside the background. The later 21dp top padding is inside it,
    // which adds fill above the title.
    Text(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .background(color = darkGrey1E)
            .padding(top = 21.dp),
        text = title,
        style = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            color = white,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp * 1.2f,
        )
    )
}

/**
 * Shows one label at the start and a check icon at the end. Tapping anywhere in the padded row
 * passes this row's label to onItemClick.
 */
@Composable
internal fun SelectableRow(onItemClick: (String) -> Unit, selectedChannelLabel: String, textString: String) {
    ConstraintLayout(Modifier
        .padding(
            start = 16.dp,
            top = 11.dp,
            end = 16.dp,
            bottom = 11.dp
        )
        .fillMaxWidth()
        .clickable { onItemClick(textString) }) {

        // createRefs gives the text and icon their handles. Both are tied to the parent's top and
        // bottom, so they are centred vertically.
        val (topText, icon) = createRefs()

        Text(text = textString,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                color = white,
            ),
            modifier = Modifier.constrainAs(topText) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            }

        )

        // This is an exact string comparison, so if a label appears twice, both rows show the
        // check.
        if (selectedChannelLabel == textString) {
            Icon(
                modifier = Modifier.constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                imageVector = Icons.Default.Check,
                contentDescription = "Arrow Forward Icon",
                tint = valmetroGreen,
            )
        }
    }
}

@Composable
fun SortBottomSheetComposeView(viewModel: SortBottomSheetViewModel,
                               dismissScreen: () -> Unit) {

    // remember keeps the same holder across recompositions, and dataState.value is read during
    // composition, so the screen follows that State.
    val dataState = remember { viewModel.dataState }
    // Each holder is built from the view model's value at first composition and then kept across
    // recompositions.
    val filterState = remember { mutableStateOf(viewModel.filterState) }
    val actionState = remember { mutableStateOf(viewModel.actionState) }

    SortComposeScreen(
        dataState.value,
        filterState.value,
        actionState.value,
        viewModel::onRestartCheckedChange,
        viewModel::onChannelSelected,
        viewModel::onCancelClick,
        viewModel::onApplyClick,
        viewModel::onEditFavChannelsClicked,
        dismissScreen)
}

@Composable
private fun SortComposeScreen(
    dataState: DataState,
    filterState: FilterState,
    actionState: ActionState,
    onRestartCheckedChange: (Boolean) -> Unit,
    onChannelSelected: (String) -> Unit,
    onCancelClick: () -> Unit,
    onApplyClick: () -> Unit,
    onEditFavChannelsClicked: () -> Unit,
    dismissScreen: () -> Unit,
) {

    // spacedBy(0.dp, Alignment.Bottom) leaves no gap between sections and packs them at the bottom
    // if the column is taller than its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = darkGrey1E),
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.Start,
    ) {
        FilterTitle(title = dataState.filterByText)
        FilterChannelsSection(
            headerText = dataState.channelsText,
            onItemClick = onChannelSelected,
            channelLabels = dataState.channelLabels,
            selectedChannelLabel = dataState.selectedChannelLabel
        )
        // The sheet is dismissed before onEditFavChannelsClicked runs. Cancel and apply do the
        // opposite: they call the view model first and dismiss after.
        FilterEditFavorites(text = dataState.editFavChannelsText) {
            dismissScreen()
            onEditFavChannelsClicked()
        }
        Divider(thickness = 12.dp, color = darkGrey)
        // Each button lambda runs the view model callback and then closes the sheet through
        // dismissScreen.
        FilterActionButtons(
            cancelText = actionState.cancelText,
            applyText = actionState.applyText,
            onCancelClick = {
                       onCancelClick()
                       dismissScreen()
                       },
            onApplyClick = {
                onApplyClick()
                dismissScreen()
            }
        )
    }
}
