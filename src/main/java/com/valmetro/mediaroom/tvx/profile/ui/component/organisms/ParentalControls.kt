/*
 * Draws a vertically scrolling parental-controls panel: a description, a heading row with a
 * chevron, then a column of ParentalRatingSetting rows. The caller passes in pcLevel. Each row's
 * flag is worked out from pcLevel on every recomposition, so the panel keeps no rating state of
 * its own. Tapping any row sends that row's ParentalRating out through onParentalRatingSelected.
 * Changing the shown level is left to the caller, which must pass a new pcLevel.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.ChevronIcon
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ParentalRatingSetting
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating

/**
 * onParentalRatingSelected defaults to an empty lambda, so taps do nothing unless the caller
 * supplies a handler.
 */
@Composable
fun ParentalControls(
    pcLevel: Int,
    parentalControlsDescription: String,
    ratingDefinitionsTitle: String,
    modifier: Modifier  = Modifier,
    onParentalRatingSelected: (ParentalRating) -> Unit = {}
) {

    // The rating list can be taller than the screen, so the whole column scrolls.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The 16dp horizontal padding matches the heading row below, so the description and the
        // heading line up on the left.
        Text(
            modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.caption.plus(TextStyle(color = LightGrayB0, fontSize = 15.sp)),
                            text = parentalControlsDescription,
                            textAlign = TextAlign.Left)


        // The 20dp vertical padding sets the gap between the description above and the rating rows
        // below.
        Row (modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start){

            Text(
                modifier = Modifier,
                style = MaterialTheme.typography.body2.plus(TextStyle(color = White, fontSize = 15.sp)),
                text = ratingDefinitionsTitle,
                textAlign = TextAlign.Right)

            // Puts a 5dp gap between the heading text and the chevron.
            Spacer(modifier = Modifier.width(5.dp))

            ChevronIcon()
        }

        // The AllowAll row is flagged only when pcLevel equals its rating exactly, unlike the rows
        // below, which compare with <=. It is also built with showDescription = false.
        ParentalRatingSetting(ParentalRating.AllowAll, pcLevel == (ParentalRating.AllowAll).rating, showDescription = false) { onParentalRatingSelected(it) }

        // Separates the AllowAll row from the graded rows that follow.
        Spacer(modifier = Modifier .height(20.dp) )

        // Each graded row is flagged when pcLevel is at or below its rating, so one level flags a
        // run of rows. For example, with pcLevel 3, every row whose rating is 3 or more is
        // flagged, and rows rated below 3 are not.
        ParentalRatingSetting(ParentalRating.AdultXxx, pcLevel <= (ParentalRating.AdultXxx).rating) { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.RestrictedAdult60, pcLevel <= (ParentalRating.RestrictedAdult60).rating)  { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.IntendedForOlderAudience50, pcLevel <= (ParentalRating.IntendedForOlderAudience50).rating) { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.NotRecommendedForYoungerAudience35, pcLevel <= (ParentalRating.NotRecommendedForYoungerAudience35).rating) { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.NotSuitableForYoungChildren20, pcLevel <= (ParentalRating.NotSuitableForYoungChildren20).rating) { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.AllAges, pcLevel <= (ParentalRating.AllAges).rating) { onParentalRatingSelected(it) }
        ParentalRatingSetting(ParentalRating.Children, pcLevel <= (ParentalRating.Children).rating) { onParentalRatingSelected(it) }
        // The graded rows are written out in a fixed order, and the comparison does not depend on
        // that order.
        ParentalRatingSetting(ParentalRating.Exempt, pcLevel <= (ParentalRating.Exempt).rating)  { onParentalRatingSelected(it) }

    }

}
