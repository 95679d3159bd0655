/*
 * Maps layout resource ids and view tags to the binding classes for this app's data-bound layouts,
 * and maps binding variable ids to their names. A layout id passed to getDataBinder is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local index from 1 to 83. A switch on that
 * index picks the allowed binding class or classes, and the root view's tag string decides which
 * one is built or whether an IllegalArgumentException is thrown. getLayoutId goes the other way,
 * from a tag string to a layout id through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. All three tables are static and filled once during class initialization, and
 * collectDependencies returns two further mappers.
 */
package com.valmetro.mediaroom.tvx;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvovio.R;
import com.valmetro.mediaroom.tvx.databinding.AppbarLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.ApplyCancelLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.BillboardCellBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.CcDvLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.ContainerRecyclerviewWithEmptyStateTextviewBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.DetailsActionBtnsContainerBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.DetailsNonEpisodeTopHalfBindingSw600dpImpl;
import com.valmetro.mediaroom.tvx.databinding.DetailsTitleLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.DialogTextViewBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.EpgCellLongPressOptionsLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.EpisodeDetailsTopHalfBindingSw600dpImpl;
import com.valmetro.mediaroom.tvx.databinding.FavProgramViewHolderBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FilterButtonLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentAppVerAccountInfoBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsBindingSw600dpImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentBottomNavSettingsLogin2BindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentBuyOptionsBottomSheetBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentCategoriesViewBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentDetailsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentDetailsBindingSw600dpImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentHomeMainBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentLanguageSelectionBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentPinBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentPinEnterDialogBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingConflictDialogBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingDetailsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingSortFilterBottomSheetBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingsMainBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentTheBasicsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.FragmentViewAllBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderDialogButtonBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderEpisodeItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderFavLaneRowBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderFilterItem2BindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderOnboardingBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderOndemandCategoryBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderOndemandPlayableItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderOption169ViewAllBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderOrderOptionItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderRecentRecordingItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderRecommendationItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderRecommendationLaneRowBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderRecordOptionItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderScheduleListingAllAiringsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderScheduleTimeBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderScheduledRecordingsCellBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSecondaryCtaBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingAppLinkBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingAppNavigation2BindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDefinitionItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDescriptionBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingDividerBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingInfoBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingLongDescriptionBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingRowAsButtonBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingTitleBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingWebLinkBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSettingsParentalRatingBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSortOptionRowBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HomeFragmentBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.HomePosterListItemBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LayoutConflictedBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LayoutDurationWithCheckmarkBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LayoutPurchaseRentBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LayoutRecordingNowBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LayoutRottenTomatosMetadataBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.ListItemRecordingFiltersBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.LongPressOptionsDialogLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.MainActionBtnContainerViewDetailsBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.MetadataDetailsLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.OnboardingFragmentBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1BindingImpl;
import com.valmetro.mediaroom.tvx.databinding.RatingDefinitionsFragmentBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.RecordingDetailsActionBtnContainerBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.RecordingSeriesDetailsFragmentBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.SelectCategoriesBottomSheetLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.SelectSeasonsLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.SelectSeasonsLayoutBindingSw600dpImpl;
import com.valmetro.mediaroom.tvx.databinding.SortButtonLayoutBindingImpl;
import com.valmetro.mediaroom.tvx.databinding.SplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper that answers only for the layouts listed in its own
 * tables; a query for an id it does not know ends in null or 0 rather than an exception. The class
 * has no instance fields, so separate instances behave identically and share only the static
 * tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 83 with no gaps and no repeats. Starting at 1 matters because
   * INTERNAL_LAYOUT_ID_LOOKUP reports a missing key as 0, and getDataBinder treats any value not
   * above 0 as a layout it does not handle. A layout added here needs a fresh index, a put line in
   * the static block, a case in the switch and its tag strings in InnerLayoutIdLookup, or the four
   * places disagree.
   */
  private static final int LAYOUT_APPBARLAYOUT = 1;

  private static final int LAYOUT_APPLYCANCELLAYOUT = 2;

  private static final int LAYOUT_BILLBOARDCELL = 3;

  private static final int LAYOUT_CCDVLAYOUT = 4;

  private static final int LAYOUT_CONTAINERRECYCLERVIEWWITHEMPTYSTATETEXTVIEW = 5;

  private static final int LAYOUT_DETAILSACTIONBTNSCONTAINER = 6;

  private static final int LAYOUT_DETAILSTITLELAYOUT = 7;

  private static final int LAYOUT_EPGCELLLONGPRESSOPTIONSLAYOUT = 8;

  private static final int LAYOUT_FILTERBUTTONLAYOUT = 9;

  /**
   * Indices 10 to 40 cover the underscore-prefixed holder layouts; the code below relies only on
   * each value being distinct and positive, not on the order of the constants.
   */
  private static final int LAYOUT_HOLDERDIALOGBUTTON = 10;

  private static final int LAYOUT_HOLDEREPISODEITEM = 11;

  private static final int LAYOUT_HOLDERFAVLANEROW = 12;

  private static final int LAYOUT_HOLDERFILTERITEM2 = 13;

  private static final int LAYOUT_HOLDERONBOARDING = 14;

  private static final int LAYOUT_HOLDERONDEMANDCATEGORY = 15;

  private static final int LAYOUT_HOLDERONDEMANDPLAYABLEITEM = 16;

  private static final int LAYOUT_HOLDEROPTION169VIEWALL = 17;

  private static final int LAYOUT_HOLDERORDEROPTIONITEM = 18;

  private static final int LAYOUT_HOLDERRECENTRECORDINGITEM = 19;

  private static final int LAYOUT_HOLDERRECOMMENDATIONITEM = 20;

  private static final int LAYOUT_HOLDERRECOMMENDATIONLANEROW = 21;

  private static final int LAYOUT_HOLDERRECORDOPTIONITEM = 22;

  private static final int LAYOUT_HOLDERSCHEDULELISTINGALLAIRINGS = 23;

  private static final int LAYOUT_HOLDERSCHEDULETIME = 24;

  private static final int LAYOUT_HOLDERSCHEDULEDRECORDINGSCELL = 25;

  private static final int LAYOUT_HOLDERSECONDARYCTA = 26;

  private static final int LAYOUT_HOLDERSETTINGAPPLINK = 27;

  private static final int LAYOUT_HOLDERSETTINGAPPNAVIGATION2 = 28;

  private static final int LAYOUT_HOLDERSETTINGDEFINITIONITEM = 29;

  private static final int LAYOUT_HOLDERSETTINGDESCRIPTION = 30;

  private static final int LAYOUT_HOLDERSETTINGDIVIDER = 31;

  private static final int LAYOUT_HOLDERSETTINGINFO = 32;

  private static final int LAYOUT_HOLDERSETTINGLONGDESCRIPTION = 33;

  private static final int LAYOUT_HOLDERSETTINGROWASBUTTON = 34;

  private static final int LAYOUT_HOLDERSETTINGSWITCH = 35;

  private static final int LAYOUT_HOLDERSETTINGTITLE = 36;

  private static final int LAYOUT_HOLDERSETTINGWEBLINK = 37;

  private static final int LAYOUT_HOLDERSETTINGSPARENTALRATING = 38;

  private static final int LAYOUT_HOLDERSORTOPTIONROW = 39;

  private static final int LAYOUT_HOLDERSWIMLANEROW = 40;

  /**
   * Indices 41 to 50 finish the run of layouts whose resource names begin with an underscore,
   * matching the first group of put calls in the static block.
   */
  private static final int LAYOUT_LAYOUTCONFLICTED = 41;

  private static final int LAYOUT_LAYOUTDURATIONWITHCHECKMARK = 42;

  private static final int LAYOUT_LAYOUTPURCHASERENT = 43;

  private static final int LAYOUT_LAYOUTRECORDINGNOW = 44;

  private static final int LAYOUT_LAYOUTROTTENTOMATOSMETADATA = 45;

  private static final int LAYOUT_LONGPRESSOPTIONSDIALOGLAYOUT = 46;

  private static final int LAYOUT_METADATADETAILSLAYOUT = 47;

  private static final int LAYOUT_SELECTCATEGORIESBOTTOMSHEETLAYOUT = 48;

  /**
   * Layout 49 has two tag variants, one from the default layout folder and one from
   * layout-sw600dp, so its switch case tests two tags and InnerLayoutIdLookup carries two keys for
   * it.
   */
  private static final int LAYOUT_SELECTSEASONSLAYOUT = 49;

  private static final int LAYOUT_SORTBUTTONLAYOUT = 50;

  /**
   * From 51 on, the indices cover layouts whose resource names have no leading underscore,
   * matching the second group of put calls in the static block.
   */
  private static final int LAYOUT_DETAILSNONEPISODETOPHALF = 51;

  private static final int LAYOUT_DIALOGTEXTVIEW = 52;

  /**
   * Index 53 is another layout with an sw600dp variant; its case tests the default tag first,
   * unlike the other two-variant cases.
   */
  private static final int LAYOUT_EPISODEDETAILSTOPHALF = 53;

  private static final int LAYOUT_FAVPROGRAMVIEWHOLDER = 54;

  private static final int LAYOUT_FRAGMENTAPPVERACCOUNTINFO = 55;

  /**
   * Index 56 also has an sw600dp variant with its own binding class,
   * FragmentBottomNavSettingsBindingSw600dpImpl.
   */
  private static final int LAYOUT_FRAGMENTBOTTOMNAVSETTINGS = 56;

  private static final int LAYOUT_FRAGMENTBOTTOMNAVSETTINGSLOGIN2 = 57;

  private static final int LAYOUT_FRAGMENTBUYOPTIONSBOTTOMSHEET = 58;

  private static final int LAYOUT_FRAGMENTCATEGORIESVIEW = 59;

  /**
   * Index 60 is the fifth and last layout with an sw600dp variant, bound by
   * FragmentDetailsBindingSw600dpImpl when its tag names that folder.
   */
  private static final int LAYOUT_FRAGMENTDETAILS = 60;

  private static final int LAYOUT_FRAGMENTEDITRECORDINGS = 61;

  private static final int LAYOUT_FRAGMENTHOMEMAIN = 62;

  private static final int LAYOUT_FRAGMENTLANGUAGESELECTION = 63;

  private static final int LAYOUT_FRAGMENTPIN = 64;

  private static final int LAYOUT_FRAGMENTPINENTERDIALOG = 65;

  private static final int LAYOUT_FRAGMENTRECORDINGCONFLICTDIALOG = 66;

  private static final int LAYOUT_FRAGMENTRECORDINGDETAILS = 67;

  private static final int LAYOUT_FRAGMENTRECORDINGSORTFILTERBOTTOMSHEET = 68;

  private static final int LAYOUT_FRAGMENTRECORDINGS = 69;

  private static final int LAYOUT_FRAGMENTRECORDINGSMAIN = 70;

  private static final int LAYOUT_FRAGMENTSEARCH = 71;

  private static final int LAYOUT_FRAGMENTTHEBASICS = 72;

  private static final int LAYOUT_FRAGMENTVIEWALL = 73;

  private static final int LAYOUT_HOMEFRAGMENT = 74;

  private static final int LAYOUT_HOMEPOSTERLISTITEM = 75;

  private static final int LAYOUT_LISTITEMRECORDINGFILTERS = 76;

  private static final int LAYOUT_MAINACTIONBTNCONTAINERVIEWDETAILS = 77;

  private static final int LAYOUT_ONBOARDINGFRAGMENT = 78;

  private static final int LAYOUT_PROGRAMVIEWHOLDER1 = 79;

  private static final int LAYOUT_RATINGDEFINITIONSFRAGMENT = 80;

  private static final int LAYOUT_RECORDINGDETAILSACTIONBTNCONTAINER = 81;

  private static final int LAYOUT_RECORDINGSERIESDETAILSFRAGMENT = 82;

  /**
   * 83 is both the highest index and the number of layouts mapped, which is why the lookup table
   * below is sized to 83.
   */
  private static final int LAYOUT_SPLASHACTIVITY = 83;

  /**
   * Translates R.layout resource ids into the local indices above. SparseIntArray.get returns 0
   * for a key that was never put, so an unknown layout id yields 0, which no constant uses. The
   * initial capacity of 83 equals the number of put calls, so the array does not need to grow
   * while the static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(83);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each put pairs one layout resource with its index; a resource put twice would keep only the
    // last index, and a resource left out would make getDataBinder return null for it even though
    // a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._appbar_layout, LAYOUT_APPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._apply_cancel_layout, LAYOUT_APPLYCANCELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._billboard_cell, LAYOUT_BILLBOARDCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._cc_dv_layout, LAYOUT_CCDVLAYOUT);
    // The resource name here is long but is still a single key; the index 5 it maps to selects
    // ContainerRecyclerviewWithEmptyStateTextviewBindingImpl in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._container_recyclerview_with_empty_state_textview, LAYOUT_CONTAINERRECYCLERVIEWWITHEMPTYSTATETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._details_action_btns_container, LAYOUT_DETAILSACTIONBTNSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._details_title_layout, LAYOUT_DETAILSTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._epg_cell_long_press_options_layout, LAYOUT_EPGCELLLONGPRESSOPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._filter_button_layout, LAYOUT_FILTERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_dialog_button, LAYOUT_HOLDERDIALOGBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_episode_item, LAYOUT_HOLDEREPISODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_fav_lane_row, LAYOUT_HOLDERFAVLANEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_filter_item_2, LAYOUT_HOLDERFILTERITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_onboarding, LAYOUT_HOLDERONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_ondemand_category, LAYOUT_HOLDERONDEMANDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_ondemand_playable_item, LAYOUT_HOLDERONDEMANDPLAYABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_option_16_9_view_all, LAYOUT_HOLDEROPTION169VIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_order_option_item, LAYOUT_HOLDERORDEROPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_recent_recording_item, LAYOUT_HOLDERRECENTRECORDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_recommendation_item, LAYOUT_HOLDERRECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_recommendation_lane_row, LAYOUT_HOLDERRECOMMENDATIONLANEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_record_option_item, LAYOUT_HOLDERRECORDOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_schedule_listing_all_airings, LAYOUT_HOLDERSCHEDULELISTINGALLAIRINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_schedule_time, LAYOUT_HOLDERSCHEDULETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_scheduled_recordings_cell, LAYOUT_HOLDERSCHEDULEDRECORDINGSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_secondary_cta, LAYOUT_HOLDERSECONDARYCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_app_link, LAYOUT_HOLDERSETTINGAPPLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_app_navigation_2, LAYOUT_HOLDERSETTINGAPPNAVIGATION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_definition_item, LAYOUT_HOLDERSETTINGDEFINITIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_description, LAYOUT_HOLDERSETTINGDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_divider, LAYOUT_HOLDERSETTINGDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_info, LAYOUT_HOLDERSETTINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_long_description, LAYOUT_HOLDERSETTINGLONGDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_row_as_button, LAYOUT_HOLDERSETTINGROWASBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_switch, LAYOUT_HOLDERSETTINGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_title, LAYOUT_HOLDERSETTINGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_setting_web_link, LAYOUT_HOLDERSETTINGWEBLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_settings_parental_rating, LAYOUT_HOLDERSETTINGSPARENTALRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_sort_option_row, LAYOUT_HOLDERSORTOPTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._holder_swimlane_row, LAYOUT_HOLDERSWIMLANEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._layout_conflicted, LAYOUT_LAYOUTCONFLICTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._layout_duration_with_checkmark, LAYOUT_LAYOUTDURATIONWITHCHECKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._layout_purchase_rent, LAYOUT_LAYOUTPURCHASERENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._layout_recording_now, LAYOUT_LAYOUTRECORDINGNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._layout_rotten_tomatos_metadata, LAYOUT_LAYOUTROTTENTOMATOSMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._long_press_options_dialog_layout, LAYOUT_LONGPRESSOPTIONSDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._metadata_details_layout, LAYOUT_METADATADETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._select_categories_bottom_sheet_layout, LAYOUT_SELECTCATEGORIESBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._select_seasons_layout, LAYOUT_SELECTSEASONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout._sort_button_layout, LAYOUT_SORTBUTTONLAYOUT);
    // The second group covers resources without a leading underscore, indices 51 to 83. Variants
    // of one layout in different resource folders share a single R.layout id, so one put per
    // resource is enough even for the five layouts with an sw600dp variant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_non_episode_top_half, LAYOUT_DETAILSNONEPISODETOPHALF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_view, LAYOUT_DIALOGTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.episode_details_top_half, LAYOUT_EPISODEDETAILSTOPHALF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fav_program_view_holder, LAYOUT_FAVPROGRAMVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_ver_account_info, LAYOUT_FRAGMENTAPPVERACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_nav_settings, LAYOUT_FRAGMENTBOTTOMNAVSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_nav_settings_login_2, LAYOUT_FRAGMENTBOTTOMNAVSETTINGSLOGIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_buy_options_bottom_sheet, LAYOUT_FRAGMENTBUYOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories_view, LAYOUT_FRAGMENTCATEGORIESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details, LAYOUT_FRAGMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_recordings, LAYOUT_FRAGMENTEDITRECORDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_main, LAYOUT_FRAGMENTHOMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_selection, LAYOUT_FRAGMENTLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin, LAYOUT_FRAGMENTPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_enter_dialog, LAYOUT_FRAGMENTPINENTERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_conflict_dialog, LAYOUT_FRAGMENTRECORDINGCONFLICTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_details, LAYOUT_FRAGMENTRECORDINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_sort_filter_bottom_sheet, LAYOUT_FRAGMENTRECORDINGSORTFILTERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recordings, LAYOUT_FRAGMENTRECORDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recordings_main, LAYOUT_FRAGMENTRECORDINGSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_the_basics, LAYOUT_FRAGMENTTHEBASICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_all, LAYOUT_FRAGMENTVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_poster_list_item, LAYOUT_HOMEPOSTERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_recording_filters, LAYOUT_LISTITEMRECORDINGFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_action_btn_container_view_details, LAYOUT_MAINACTIONBTNCONTAINERVIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_fragment, LAYOUT_ONBOARDINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.program_view_holder1, LAYOUT_PROGRAMVIEWHOLDER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_definitions_fragment, LAYOUT_RATINGDEFINITIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recording_details_action_btn_container, LAYOUT_RECORDINGDETAILSACTIONBTNCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recording_series_details_fragment, LAYOUT_RECORDINGSERIESDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
  }

  /**
   * Builds the binding object for a single inflated root view. The layout id selects the case and
   * the root view's tag selects among the binding classes that case allows; the view is read only
   * for its tag, and the chosen constructor receives the same component and view. It returns null
   * only when the layout id is not one of the 83 mapped here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // One lookup both translates the id and tests membership, since unknown ids come back as 0.
    // Example: R.layout.fragment_search yields 71, while a layout id from another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Anything at or below zero skips the whole block, so an unmapped layout reaches the final
    // null return without its view being touched; on that path a view with no tag raises nothing.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped here. Every test compares it
      // with equals against a String literal, so any tag that is not an equal String fails every
      // test in its case.
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag fails with a RuntimeException rather than
      // returning null, which keeps "layout belongs elsewhere" apart from "layout is ours but the
      // view lacks its tag".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls through to the next.
      // There is no default branch, but every index put into the lookup table has a case here.
      switch(localizedLayoutId) {
        // Single-variant layouts all follow one pattern: an exact match on the default-folder tag
        // builds the binding, and anything else throws IllegalArgumentException naming the layout
        // and echoing the tag received. Example: layout id R.layout._appbar_layout with tag
        // "layout/_appbar_layout_0" builds AppbarLayoutBindingImpl, while the same id with tag
        // "layout/_billboard_cell_0" throws with "Received: layout/_billboard_cell_0".
        case  LAYOUT_APPBARLAYOUT: {
          if("layout/_appbar_layout_0".equals(tag)) {
            return new AppbarLayoutBindingImpl(component, view);
          }
          // The message joins the tag with +, so a tag that is not a String still shows up in the
          // message through its toString.
          throw new IllegalArgumentException("The tag for _appbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPLYCANCELLAYOUT: {
          if("layout/_apply_cancel_layout_0".equals(tag)) {
            return new ApplyCancelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _apply_cancel_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLBOARDCELL: {
          if("layout/_billboard_cell_0".equals(tag)) {
            return new BillboardCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _billboard_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_CCDVLAYOUT: {
          if("layout/_cc_dv_layout_0".equals(tag)) {
            return new CcDvLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _cc_dv_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTAINERRECYCLERVIEWWITHEMPTYSTATETEXTVIEW: {
          if("layout/_container_recyclerview_with_empty_state_textview_0".equals(tag)) {
            return new ContainerRecyclerviewWithEmptyStateTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _container_recyclerview_with_empty_state_textview is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSACTIONBTNSCONTAINER: {
          if("layout/_details_action_btns_container_0".equals(tag)) {
            return new DetailsActionBtnsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _details_action_btns_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILSTITLELAYOUT: {
          if("layout/_details_title_layout_0".equals(tag)) {
            return new DetailsTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _details_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EPGCELLLONGPRESSOPTIONSLAYOUT: {
          if("layout/_epg_cell_long_press_options_layout_0".equals(tag)) {
            return new EpgCellLongPressOptionsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _epg_cell_long_press_options_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERBUTTONLAYOUT: {
          if("layout/_filter_button_layout_0".equals(tag)) {
            return new FilterButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _filter_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERDIALOGBUTTON: {
          if("layout/_holder_dialog_button_0".equals(tag)) {
            return new HolderDialogButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_dialog_button is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDEREPISODEITEM: {
          if("layout/_holder_episode_item_0".equals(tag)) {
            return new HolderEpisodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_episode_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFAVLANEROW: {
          if("layout/_holder_fav_lane_row_0".equals(tag)) {
            return new HolderFavLaneRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_fav_lane_row is invalid. Received: " + tag);
        }
        // The _2 is part of the resource name, so the tag is the name followed by _0, giving
        // "_holder_filter_item_2_0".
        case  LAYOUT_HOLDERFILTERITEM2: {
          if("layout/_holder_filter_item_2_0".equals(tag)) {
            return new HolderFilterItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_filter_item_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERONBOARDING: {
          if("layout/_holder_onboarding_0".equals(tag)) {
            return new HolderOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERONDEMANDCATEGORY: {
          if("layout/_holder_ondemand_category_0".equals(tag)) {
            return new HolderOndemandCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_ondemand_category is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERONDEMANDPLAYABLEITEM: {
          if("layout/_holder_ondemand_playable_item_0".equals(tag)) {
            return new HolderOndemandPlayableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_ondemand_playable_item is invalid. Received: " + tag);
        }
        // The tag keeps the underscores of the resource name between 16 and 9, while the constant
        // and class names drop them; only the tag spelling decides the match.
        case  LAYOUT_HOLDEROPTION169VIEWALL: {
          if("layout/_holder_option_16_9_view_all_0".equals(tag)) {
            return new HolderOption169ViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_option_16_9_view_all is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERORDEROPTIONITEM: {
          if("layout/_holder_order_option_item_0".equals(tag)) {
            return new HolderOrderOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_order_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECENTRECORDINGITEM: {
          if("layout/_holder_recent_recording_item_0".equals(tag)) {
            return new HolderRecentRecordingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_recent_recording_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECOMMENDATIONITEM: {
          if("layout/_holder_recommendation_item_0".equals(tag)) {
            return new HolderRecommendationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_recommendation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECOMMENDATIONLANEROW: {
          if("layout/_holder_recommendation_lane_row_0".equals(tag)) {
            return new HolderRecommendationLaneRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_recommendation_lane_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECORDOPTIONITEM: {
          if("layout/_holder_record_option_item_0".equals(tag)) {
            return new HolderRecordOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_record_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSCHEDULELISTINGALLAIRINGS: {
          if("layout/_holder_schedule_listing_all_airings_0".equals(tag)) {
            return new HolderScheduleListingAllAiringsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_schedule_listing_all_airings is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSCHEDULETIME: {
          if("layout/_holder_schedule_time_0".equals(tag)) {
            return new HolderScheduleTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_schedule_time is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSCHEDULEDRECORDINGSCELL: {
          if("layout/_holder_scheduled_recordings_cell_0".equals(tag)) {
            return new HolderScheduledRecordingsCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_scheduled_recordings_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSECONDARYCTA: {
          if("layout/_holder_secondary_cta_0".equals(tag)) {
            return new HolderSecondaryCtaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_secondary_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGAPPLINK: {
          if("layout/_holder_setting_app_link_0".equals(tag)) {
            return new HolderSettingAppLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_app_link is invalid. Received: " + tag);
        }
        // Like the filter item above, the trailing _2 belongs to the resource name, and the tag
        // adds _0 after it.
        case  LAYOUT_HOLDERSETTINGAPPNAVIGATION2: {
          if("layout/_holder_setting_app_navigation_2_0".equals(tag)) {
            return new HolderSettingAppNavigation2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_app_navigation_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGDEFINITIONITEM: {
          if("layout/_holder_setting_definition_item_0".equals(tag)) {
            return new HolderSettingDefinitionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_definition_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGDESCRIPTION: {
          if("layout/_holder_setting_description_0".equals(tag)) {
            return new HolderSettingDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_description is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGDIVIDER: {
          if("layout/_holder_setting_divider_0".equals(tag)) {
            return new HolderSettingDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGINFO: {
          if("layout/_holder_setting_info_0".equals(tag)) {
            return new HolderSettingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_info is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGLONGDESCRIPTION: {
          if("layout/_holder_setting_long_description_0".equals(tag)) {
            return new HolderSettingLongDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_long_description is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGROWASBUTTON: {
          if("layout/_holder_setting_row_as_button_0".equals(tag)) {
            return new HolderSettingRowAsButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_row_as_button is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGSWITCH: {
          if("layout/_holder_setting_switch_0".equals(tag)) {
            return new HolderSettingSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGTITLE: {
          if("layout/_holder_setting_title_0".equals(tag)) {
            return new HolderSettingTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGWEBLINK: {
          if("layout/_holder_setting_web_link_0".equals(tag)) {
            return new HolderSettingWebLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_setting_web_link is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSETTINGSPARENTALRATING: {
          if("layout/_holder_settings_parental_rating_0".equals(tag)) {
            return new HolderSettingsParentalRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_settings_parental_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSORTOPTIONROW: {
          if("layout/_holder_sort_option_row_0".equals(tag)) {
            return new HolderSortOptionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_sort_option_row is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSWIMLANEROW: {
          if("layout/_holder_swimlane_row_0".equals(tag)) {
            return new HolderSwimlaneRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _holder_swimlane_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONFLICTED: {
          if("layout/_layout_conflicted_0".equals(tag)) {
            return new LayoutConflictedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _layout_conflicted is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDURATIONWITHCHECKMARK: {
          if("layout/_layout_duration_with_checkmark_0".equals(tag)) {
            return new LayoutDurationWithCheckmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _layout_duration_with_checkmark is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPURCHASERENT: {
          if("layout/_layout_purchase_rent_0".equals(tag)) {
            return new LayoutPurchaseRentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _layout_purchase_rent is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRECORDINGNOW: {
          if("layout/_layout_recording_now_0".equals(tag)) {
            return new LayoutRecordingNowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _layout_recording_now is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTROTTENTOMATOSMETADATA: {
          if("layout/_layout_rotten_tomatos_metadata_0".equals(tag)) {
            return new LayoutRottenTomatosMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _layout_rotten_tomatos_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_LONGPRESSOPTIONSDIALOGLAYOUT: {
          if("layout/_long_press_options_dialog_layout_0".equals(tag)) {
            return new LongPressOptionsDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _long_press_options_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_METADATADETAILSLAYOUT: {
          if("layout/_metadata_details_layout_0".equals(tag)) {
            return new MetadataDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _metadata_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTCATEGORIESBOTTOMSHEETLAYOUT: {
          if("layout/_select_categories_bottom_sheet_layout_0".equals(tag)) {
            return new SelectCategoriesBottomSheetLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _select_categories_bottom_sheet_layout is invalid. Received: " + tag);
        }
        // Layouts with an sw600dp variant accept two tags. The tag records the resource folder the
        // view came from, layout-sw600dp being the Android qualifier for screens whose smallest
        // width is at least 600dp, and each folder has its own binding class. Example:
        // "layout-sw600dp/_select_seasons_layout_0" builds SelectSeasonsLayoutBindingSw600dpImpl,
        // and "layout/_select_seasons_layout_0" builds SelectSeasonsLayoutBindingImpl.
        case  LAYOUT_SELECTSEASONSLAYOUT: {
          if("layout-sw600dp/_select_seasons_layout_0".equals(tag)) {
            return new SelectSeasonsLayoutBindingSw600dpImpl(component, view);
          }
          // Reached only when the sw600dp tag did not match; the two tests exclude each other, so
          // their order does not change which binding is built.
          if("layout/_select_seasons_layout_0".equals(tag)) {
            return new SelectSeasonsLayoutBindingImpl(component, view);
          }
          // Thrown for any other tag, including the tag of a different layout, so a view inflated
          // from one resource is never bound with another resource's class.
          throw new IllegalArgumentException("The tag for _select_seasons_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SORTBUTTONLAYOUT: {
          if("layout/_sort_button_layout_0".equals(tag)) {
            return new SortButtonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for _sort_button_layout is invalid. Received: " + tag);
        }
        // Same two-folder dispatch as the seasons layout, with the sw600dp tag tested first and
        // the default-folder tag second.
        case  LAYOUT_DETAILSNONEPISODETOPHALF: {
          if("layout-sw600dp/details_non_episode_top_half_0".equals(tag)) {
            return new DetailsNonEpisodeTopHalfBindingSw600dpImpl(component, view);
          }
          if("layout/details_non_episode_top_half_0".equals(tag)) {
            return new DetailsNonEpisodeTopHalfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for details_non_episode_top_half is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTEXTVIEW: {
          if("layout/dialog_text_view_0".equals(tag)) {
            return new DialogTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_view is invalid. Received: " + tag);
        }
        // Here the default-folder tag is tested before the sw600dp one; because each comparison is
        // an exact match, either order yields the same binding for a given tag.
        case  LAYOUT_EPISODEDETAILSTOPHALF: {
          if("layout/episode_details_top_half_0".equals(tag)) {
            return new EpisodeDetailsTopHalfBindingImpl(component, view);
          }
          if("layout-sw600dp/episode_details_top_half_0".equals(tag)) {
            return new EpisodeDetailsTopHalfBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_details_top_half is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVPROGRAMVIEWHOLDER: {
          if("layout/fav_program_view_holder_0".equals(tag)) {
            return new FavProgramViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fav_program_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPVERACCOUNTINFO: {
          if("layout/fragment_app_ver_account_info_0".equals(tag)) {
            return new FragmentAppVerAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_ver_account_info is invalid. Received: " + tag);
        }
        // Third two-variant case: "layout-sw600dp/fragment_bottom_nav_settings_0" builds the
        // Sw600dp binding, "layout/fragment_bottom_nav_settings_0" the default one.
        case  LAYOUT_FRAGMENTBOTTOMNAVSETTINGS: {
          if("layout-sw600dp/fragment_bottom_nav_settings_0".equals(tag)) {
            return new FragmentBottomNavSettingsBindingSw600dpImpl(component, view);
          }
          if("layout/fragment_bottom_nav_settings_0".equals(tag)) {
            return new FragmentBottomNavSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_nav_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMNAVSETTINGSLOGIN2: {
          // The login_2 layout is a separate resource with its own index 57 and a single tag; it
          // is not a variant of fragment_bottom_nav_settings.
          if("layout/fragment_bottom_nav_settings_login_2_0".equals(tag)) {
            return new FragmentBottomNavSettingsLogin2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_nav_settings_login_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUYOPTIONSBOTTOMSHEET: {
          if("layout/fragment_buy_options_bottom_sheet_0".equals(tag)) {
            return new FragmentBuyOptionsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy_options_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORIESVIEW: {
          if("layout/fragment_categories_view_0".equals(tag)) {
            return new FragmentCategoriesViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories_view is invalid. Received: " + tag);
        }
        // Fifth two-variant case. Example: layout id R.layout.fragment_details yields 60; tag
        // "layout-sw600dp/fragment_details_0" builds FragmentDetailsBindingSw600dpImpl, tag
        // "layout/fragment_details_0" builds FragmentDetailsBindingImpl, and tag
        // "layout/fragment_pin_0" throws naming fragment_details.
        case  LAYOUT_FRAGMENTDETAILS: {
          if("layout-sw600dp/fragment_details_0".equals(tag)) {
            return new FragmentDetailsBindingSw600dpImpl(component, view);
          }
          if("layout/fragment_details_0".equals(tag)) {
            return new FragmentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITRECORDINGS: {
          if("layout/fragment_edit_recordings_0".equals(tag)) {
            return new FragmentEditRecordingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_recordings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMAIN: {
          if("layout/fragment_home_main_0".equals(tag)) {
            return new FragmentHomeMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGESELECTION: {
          if("layout/fragment_language_selection_0".equals(tag)) {
            return new FragmentLanguageSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPIN: {
          if("layout/fragment_pin_0".equals(tag)) {
            return new FragmentPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPINENTERDIALOG: {
          if("layout/fragment_pin_enter_dialog_0".equals(tag)) {
            return new FragmentPinEnterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pin_enter_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGCONFLICTDIALOG: {
          if("layout/fragment_recording_conflict_dialog_0".equals(tag)) {
            return new FragmentRecordingConflictDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_conflict_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGDETAILS: {
          if("layout/fragment_recording_details_0".equals(tag)) {
            return new FragmentRecordingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGSORTFILTERBOTTOMSHEET: {
          if("layout/fragment_recording_sort_filter_bottom_sheet_0".equals(tag)) {
            return new FragmentRecordingSortFilterBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_sort_filter_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGS: {
          if("layout/fragment_recordings_0".equals(tag)) {
            return new FragmentRecordingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recordings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGSMAIN: {
          if("layout/fragment_recordings_main_0".equals(tag)) {
            return new FragmentRecordingsMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recordings_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEBASICS: {
          if("layout/fragment_the_basics_0".equals(tag)) {
            return new FragmentTheBasicsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_the_basics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWALL: {
          if("layout/fragment_view_all_0".equals(tag)) {
            return new FragmentViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_all is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPOSTERLISTITEM: {
          if("layout/home_poster_list_item_0".equals(tag)) {
            return new HomePosterListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_poster_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRECORDINGFILTERS: {
          if("layout/list_item_recording_filters_0".equals(tag)) {
            return new ListItemRecordingFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_recording_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIONBTNCONTAINERVIEWDETAILS: {
          if("layout/main_action_btn_container_view_details_0".equals(tag)) {
            return new MainActionBtnContainerViewDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_action_btn_container_view_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGFRAGMENT: {
          if("layout/onboarding_fragment_0".equals(tag)) {
            return new OnboardingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRAMVIEWHOLDER1: {
          // The resource name ends in holder1 with no underscore before the 1, so the tag is
          // "layout/program_view_holder1_0".
          if("layout/program_view_holder1_0".equals(tag)) {
            return new ProgramViewHolder1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for program_view_holder1 is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGDEFINITIONSFRAGMENT: {
          if("layout/rating_definitions_fragment_0".equals(tag)) {
            return new RatingDefinitionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_definitions_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDINGDETAILSACTIONBTNCONTAINER: {
          if("layout/recording_details_action_btn_container_0".equals(tag)) {
            return new RecordingDetailsActionBtnContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recording_details_action_btn_container is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDINGSERIESDETAILSFRAGMENT: {
          if("layout/recording_series_details_fragment_0".equals(tag)) {
            return new RecordingSeriesDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recording_series_details_fragment is invalid. Received: " + tag);
        }
        // Last case, index 83; together with the cases above it, this covers every index the
        // lookup table can return.
        case  LAYOUT_SPLASHACTIVITY: {
          if("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not list, because a mapped id always returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose inflation produced several root views. Only the first view's tag
   * is consulted, after the same id lookup as the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below within
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; 0 means the layout is not one of the 83
    // mapped here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] must be non-null here, since getTag is called on it directly; the other entries
      // of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper has a case in this switch, so after the tag check every mapped id
      // continues to the null return below.
      switch(localizedLayoutId) {
      }
    }
    // The only value this overload returns, whether the layout id is mapped here or not.
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout id it belongs to. Both folder variants of a
   * two-variant layout resolve to the same id: "layout-sw600dp/fragment_details_0" and
   * "layout/fragment_details_0" both give R.layout.fragment_details.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null returns 0 before the map is read; no null key was ever put, so the result matches that
    // of any other unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that holder class, so the
    // 88-entry map is built only once a non-null tag is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields 0 instead of throwing, so "layout/unknown_0" gives 0; unboxing happens
    // only after the null check, so no NullPointerException can arise here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. Ids 0 to 27 are known; any other id, negative or
   * larger, makes SparseArray.get return null. Example: 14 gives "item", 26 gives "viewModel", and
   * 28 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers InnerBrLookup's static initializer; later calls read the
    // already filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on. Each call builds a new list holding new instances, so
   * a caller that modifies the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls below exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The androidx base-adapters mapper comes first, followed by the playback module's mapper from
    // com.valmetro.mediaroom.tvx.core.playback. The list keeps this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valmetro.mediaroom.tvx.core.playback.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a separate nested class, its static initializer runs
   * when sKeys is first read, at the first convertBrIdToString call, rather than when the outer
   * class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Keys are dense from 0 to 27, so a capacity of 28 holds them all without growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 maps to "_all"; the variable names proper take ids 1 to 27 in alphabetical order, so
      // a lookup of 1 gives "actionText" and 27 gives "visible".
      sKeys.put(0, "_all");
      sKeys.put(1, "actionText");
      sKeys.put(2, "adapter");
      sKeys.put(3, "appSettingsItem");
      sKeys.put(4, "callback");
      sKeys.put(5, "description");
      sKeys.put(6, "duration");
      sKeys.put(7, "filterApplied");
      sKeys.put(8, "filterViewModel");
      sKeys.put(9, "handler");
      sKeys.put(10, "hasCC");
      sKeys.put(11, "hasDv");
      sKeys.put(12, "isEmpty");
      sKeys.put(13, "isWatched");
      sKeys.put(14, "item");
      sKeys.put(15, "listDescription");
      sKeys.put(16, "listTitle");
      sKeys.put(17, "metadata");
      sKeys.put(18, "model");
      sKeys.put(19, "primaryCTA");
      sKeys.put(20, "recording");
      sKeys.put(21, "recordingConflict");
      sKeys.put(22, "recordingNow");
      sKeys.put(23, "sortApplied");
      sKeys.put(24, "strings");
      sKeys.put(25, "title");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "visible");
    }
  }

  /**
   * Holder for the tag-to-layout map, built only on the first getLayoutId call with a non-null
   * tag, for the same class-initialization reason as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 88 entries: one for each of the 78 single-variant layouts plus two for each of the five
     * layouts with an sw600dp variant, 78 + 10. The keys are the exact tag strings tested in
     * getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(88);

    static {
      // Each key is a full tag string and each value a resource id, the inverse of the tag tests
      // in getDataBinder; a tag present here but missing from the switch, or the reverse, would
      // make the two directions disagree.
      sKeys.put("layout/_appbar_layout_0", R.layout._appbar_layout);
      sKeys.put("layout/_apply_cancel_layout_0", R.layout._apply_cancel_layout);
      sKeys.put("layout/_billboard_cell_0", R.layout._billboard_cell);
      sKeys.put("layout/_cc_dv_layout_0", R.layout._cc_dv_layout);
      sKeys.put("layout/_container_recyclerview_with_empty_state_textview_0", R.layout._container_recyclerview_with_empty_state_textview);
      sKeys.put("layout/_details_action_btns_container_0", R.layout._details_action_btns_container);
      sKeys.put("layout/_details_title_layout_0", R.layout._details_title_layout);
      sKeys.put("layout/_epg_cell_long_press_options_layout_0", R.layout._epg_cell_long_press_options_layout);
      sKeys.put("layout/_filter_button_layout_0", R.layout._filter_button_layout);
      sKeys.put("layout/_holder_dialog_button_0", R.layout._holder_dialog_button);
      sKeys.put("layout/_holder_episode_item_0", R.layout._holder_episode_item);
      sKeys.put("layout/_holder_fav_lane_row_0", R.layout._holder_fav_lane_row);
      sKeys.put("layout/_holder_filter_item_2_0", R.layout._holder_filter_item_2);
      sKeys.put("layout/_holder_onboarding_0", R.layout._holder_onboarding);
      sKeys.put("layout/_holder_ondemand_category_0", R.layout._holder_ondemand_category);
      sKeys.put("layout/_holder_ondemand_playable_item_0", R.layout._holder_ondemand_playable_item);
      sKeys.put("layout/_holder_option_16_9_view_all_0", R.layout._holder_option_16_9_view_all);
      sKeys.put("layout/_holder_order_option_item_0", R.layout._holder_order_option_item);
      sKeys.put("layout/_holder_recent_recording_item_0", R.layout._holder_recent_recording_item);
      sKeys.put("layout/_holder_recommendation_item_0", R.layout._holder_recommendation_item);
      sKeys.put("layout/_holder_recommendation_lane_row_0", R.layout._holder_recommendation_lane_row);
      sKeys.put("layout/_holder_record_option_item_0", R.layout._holder_record_option_item);
      sKeys.put("layout/_holder_schedule_listing_all_airings_0", R.layout._holder_schedule_listing_all_airings);
      sKeys.put("layout/_holder_schedule_time_0", R.layout._holder_schedule_time);
      sKeys.put("layout/_holder_scheduled_recordings_cell_0", R.layout._holder_scheduled_recordings_cell);
      sKeys.put("layout/_holder_secondary_cta_0", R.layout._holder_secondary_cta);
      sKeys.put("layout/_holder_setting_app_link_0", R.layout._holder_setting_app_link);
      sKeys.put("layout/_holder_setting_app_navigation_2_0", R.layout._holder_setting_app_navigation_2);
      sKeys.put("layout/_holder_setting_definition_item_0", R.layout._holder_setting_definition_item);
      sKeys.put("layout/_holder_setting_description_0", R.layout._holder_setting_description);
      sKeys.put("layout/_holder_setting_divider_0", R.layout._holder_setting_divider);
      sKeys.put("layout/_holder_setting_info_0", R.layout._holder_setting_info);
      sKeys.put("layout/_holder_setting_long_description_0", R.layout._holder_setting_long_description);
      sKeys.put("layout/_holder_setting_row_as_button_0", R.layout._holder_setting_row_as_button);
      sKeys.put("layout/_holder_setting_switch_0", R.layout._holder_setting_switch);
      sKeys.put("layout/_holder_setting_title_0", R.layout._holder_setting_title);
      sKeys.put("layout/_holder_setting_web_link_0", R.layout._holder_setting_web_link);
      sKeys.put("layout/_holder_settings_parental_rating_0", R.layout._holder_settings_parental_rating);
      sKeys.put("layout/_holder_sort_option_row_0", R.layout._holder_sort_option_row);
      sKeys.put("layout/_holder_swimlane_row_0", R.layout._holder_swimlane_row);
      sKeys.put("layout/_layout_conflicted_0", R.layout._layout_conflicted);
      sKeys.put("layout/_layout_duration_with_checkmark_0", R.layout._layout_duration_with_checkmark);
      sKeys.put("layout/_layout_purchase_rent_0", R.layout._layout_purchase_rent);
      sKeys.put("layout/_layout_recording_now_0", R.layout._layout_recording_now);
      sKeys.put("layout/_layout_rotten_tomatos_metadata_0", R.layout._layout_rotten_tomatos_metadata);
      sKeys.put("layout/_long_press_options_dialog_layout_0", R.layout._long_press_options_dialog_layout);
      sKeys.put("layout/_metadata_details_layout_0", R.layout._metadata_details_layout);
      sKeys.put("layout/_select_categories_bottom_sheet_layout_0", R.layout._select_categories_bottom_sheet_layout);
      // Both folder variants of the seasons layout map to the same resource id, so the id alone
      // cannot tell them apart; only the tag, checked in getDataBinder, picks the binding class.
      sKeys.put("layout-sw600dp/_select_seasons_layout_0", R.layout._select_seasons_layout);
      sKeys.put("layout/_select_seasons_layout_0", R.layout._select_seasons_layout);
      sKeys.put("layout/_sort_button_layout_0", R.layout._sort_button_layout);
      // Same pairing for the non-episode top half: two tag keys, one shared
      // R.layout.details_non_episode_top_half value.
      sKeys.put("layout-sw600dp/details_non_episode_top_half_0", R.layout.details_non_episode_top_half);
      sKeys.put("layout/details_non_episode_top_half_0", R.layout.details_non_episode_top_half);
      sKeys.put("layout/dialog_text_view_0", R.layout.dialog_text_view);
      // The default-folder tag is put before the sw600dp one here; HashMap lookups do not depend
      // on insertion order, so this has no effect.
      sKeys.put("layout/episode_details_top_half_0", R.layout.episode_details_top_half);
      sKeys.put("layout-sw600dp/episode_details_top_half_0", R.layout.episode_details_top_half);
      sKeys.put("layout/fav_program_view_holder_0", R.layout.fav_program_view_holder);
      sKeys.put("layout/fragment_app_ver_account_info_0", R.layout.fragment_app_ver_account_info);
      // Two keys for the settings layout, matching the two tags accepted in its switch case.
      sKeys.put("layout-sw600dp/fragment_bottom_nav_settings_0", R.layout.fragment_bottom_nav_settings);
      sKeys.put("layout/fragment_bottom_nav_settings_0", R.layout.fragment_bottom_nav_settings);
      sKeys.put("layout/fragment_bottom_nav_settings_login_2_0", R.layout.fragment_bottom_nav_settings_login_2);
      sKeys.put("layout/fragment_buy_options_bottom_sheet_0", R.layout.fragment_buy_options_bottom_sheet);
      sKeys.put("layout/fragment_categories_view_0", R.layout.fragment_categories_view);
      // Two keys for fragment_details, the last of the five layouts with an sw600dp variant.
      sKeys.put("layout-sw600dp/fragment_details_0", R.layout.fragment_details);
      sKeys.put("layout/fragment_details_0", R.layout.fragment_details);
      sKeys.put("layout/fragment_edit_recordings_0", R.layout.fragment_edit_recordings);
      sKeys.put("layout/fragment_home_main_0", R.layout.fragment_home_main);
      sKeys.put("layout/fragment_language_selection_0", R.layout.fragment_language_selection);
      sKeys.put("layout/fragment_pin_0", R.layout.fragment_pin);
      sKeys.put("layout/fragment_pin_enter_dialog_0", R.layout.fragment_pin_enter_dialog);
      sKeys.put("layout/fragment_recording_conflict_dialog_0", R.layout.fragment_recording_conflict_dialog);
      sKeys.put("layout/fragment_recording_details_0", R.layout.fragment_recording_details);
      sKeys.put("layout/fragment_recording_sort_filter_bottom_sheet_0", R.layout.fragment_recording_sort_filter_bottom_sheet);
      sKeys.put("layout/fragment_recordings_0", R.layout.fragment_recordings);
      sKeys.put("layout/fragment_recordings_main_0", R.layout.fragment_recordings_main);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_the_basics_0", R.layout.fragment_the_basics);
      sKeys.put("layout/fragment_view_all_0", R.layout.fragment_view_all);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/home_poster_list_item_0", R.layout.home_poster_list_item);
      sKeys.put("layout/list_item_recording_filters_0", R.layout.list_item_recording_filters);
      sKeys.put("layout/main_action_btn_container_view_details_0", R.layout.main_action_btn_container_view_details);
      sKeys.put("layout/onboarding_fragment_0", R.layout.onboarding_fragment);
      sKeys.put("layout/program_view_holder1_0", R.layout.program_view_holder1);
      sKeys.put("layout/rating_definitions_fragment_0", R.layout.rating_definitions_fragment);
      sKeys.put("layout/recording_details_action_btn_container_0", R.layout.recording_details_action_btn_container);
      sKeys.put("layout/recording_series_details_fragment_0", R.layout.recording_series_details_fragment);
      sKeys.put("layout/splash_activity_0", R.layout.splash_activity);
    }
  }
}
