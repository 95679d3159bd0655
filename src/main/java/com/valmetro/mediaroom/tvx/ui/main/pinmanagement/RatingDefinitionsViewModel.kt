/*
 * Builds a fixed parental-rating reference screen. On construction the view model reads its title
 * from the SDK strings. It then fills a list adapter with grouped rating entries and publishes the
 * adapter through LiveData for the view to bind.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.lifecycle.MutableLiveData
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

class RatingDefinitionsViewModel : BaseViewModel() {

    /**
     * The delegate is lazy, but it is forced at once because the title initializer below reads it
     * during construction.
     */
    private val strings: Strings by lazy { sdk.forStrings }

    val title: String = strings.rating_definition.get()

    val adapter: MutableLiveData<ValmetroListViewAdapter>

    /**
     * This block runs after title is set. The list is handed to the adapter before the adapter
     * goes into LiveData, so observers receive an adapter that already has its items.
     */
    init {
        val adapter = ValmetroListViewAdapter()
        adapter.submitList(getListOfRayingDefinitions())
        this.adapter = MutableLiveData(adapter)
    }

    /**
     * Each group starts with a DescriptionItem whose heading comes from one member of the group,
     * followed by that group's definitions in ascending suffix order. For example, the restricted
     * group adds the RestrictedAdult65 heading, then 60, then 65. Nine headings and fifteen
     * definitions give 24 items, shown in exactly this order.
     */
    private fun getListOfRayingDefinitions(): List<ValmetroListViewItem> {
        return mutableListOf<ValmetroListViewItem>().apply {
            // Headings and definitions each get their own new ParentalRating instance; only
            // groupingTitle is taken from the heading one.
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.Unrated().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.Unrated()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.AdultXXX().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.AdultXXX()))
            // The heading uses the group's highest suffix, and the groups below follow the same
            // pattern.
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.RestrictedAdult65().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.RestrictedAdult60()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.RestrictedAdult65()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.IntendedForOlderAudience55().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.IntendedForOlderAudience50()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.IntendedForOlderAudience55()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.NotRecommendedForAYoungerAudience45().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotRecommendedForAYoungerAudience35()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotRecommendedForAYoungerAudience40()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotRecommendedForAYoungerAudience45()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.NotSuitableForYoungChildren30().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotSuitableForYoungChildren20()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotSuitableForYoungChildren25()))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.NotSuitableForYoungChildren30()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.AllAges().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.AllAges()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.Children().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.Children()))
            add(ValmetroListViewItem.DescriptionItem(ParentalRating.Exempt().groupingTitle))
            add(ValmetroListViewItem.ParentalRatingDefinition(ParentalRating.Exempt()))
        }
    }
}
