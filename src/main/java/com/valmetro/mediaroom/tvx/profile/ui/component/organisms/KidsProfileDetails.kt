/*
 * Renders a kids-profile section: a subtitle, then a scrolling list of rating groups, each showing
 * a group title followed by rows that pair a rating's short title with its description. All the
 * data comes from one KidsProfileInformation. The number of groups is the size of its
 * ratingDefinitions map. Each group index selects both an entry in ratingGroupTitles and the map
 * entry stored under that same integer key.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.KidsProfileRatingGroupTextSize as kidsProfileRatingGroupTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.KidsProfileRatingGroupTitleTextSize as kidsProfileRatingGroupTitleTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.KidsProfileSubtitleTextSize as kidsProfileSubtitleTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White as white

@Composable
fun KidsProfileDetails(
    kidsProfileInformation: KidsProfileInformation,
    modifier: Modifier = Modifier
) {
    // The caller's modifier gets the 16dp horizontal padding, so the subtitle and the list share
    // the same inset.
    Column(
        modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Text(
            text = kidsProfileInformation.subTitle,
            modifier = Modifier.padding(vertical = 20.dp),
            style = MaterialTheme.typography.body2.plus(TextStyle(color = white, fontSize = kidsProfileSubtitleTextSize))
        )

        LazyColumn {
            // Indices run from 0 to size-1 and are also used as map keys, so the keys are expected
            // to be 0..size-1. With keys {1, 2}, index 0 finds no entry and key 2 is never shown.
            // ratingGroupTitles must hold at least size entries, or the title lookup throws.
            items(kidsProfileInformation.ratingDefinitions.size) { index ->

                Text(
                    text = kidsProfileInformation.ratingGroupTitles[index],
                    style = MaterialTheme.typography.body2.plus(
                        TextStyle(
                            color = white,
                            fontSize = kidsProfileRatingGroupTitleTextSize
                        )
                    )
                )

                // A missing key yields null, and the safe call then renders only the group title
                // and the spacer for that index.
                kidsProfileInformation.ratingDefinitions[index]?.forEach { ratingDefinition ->

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        Row(modifier = Modifier.padding(top = 8.dp)) {

                            // The fixed 50dp width keeps every description starting at the same
                            // horizontal position across rows.
                            Text(
                                modifier = Modifier.width(50.dp),
                                text = ratingDefinition.title,
                                style = MaterialTheme.typography.body2.plus(
                                    TextStyle(
                                        color = lightGrayB0,
                                        fontSize = kidsProfileRatingGroupTextSize
                                    )
                                )
                            )

                            // weight(1f) gives the description all the row width left after the
                            // 50dp title, so long text wraps inside that space.
                            Text(
                                modifier = Modifier.weight(1f),
                                text = ratingDefinition.description,
                                style = MaterialTheme.typography.body2.plus(
                                    TextStyle(
                                        color = lightGrayB0,
                                        fontSize = kidsProfileRatingGroupTextSize
                                    )
                                )
                            )
                        }
                    }
                }

                // Separates consecutive groups and also follows the last one.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
