package com.valmetro.mediaroom.tvx.core.playback;

public final class R {

    public static final class color {
        public static final int cast_alert_yes_button_color = 2131099696;
        public static final int colorPrimaryDark = 2131099723;
        public static final int material_grey_600 = 2131100461;
        public static final int restart_button_tint = 2131100784;
        public static final int whiteColor = 2131100884;
    }

    public static final class dimen {
        public static final int playback_episodelist_recyclerview_spacing_horizontal = 2131166404;
        public static final int playback_miniguide_recyclerview_spacing_vertical = 2131166406;
    }

    public static final class drawable {
        public static final int _placeholder_movie_16x9 = 2131230771;
        public static final int _placeholder_tv_16x9 = 2131230774;
        public static final int cast_cc_button = 2131230887;
        public static final int cast_dv_button = 2131230888;
        public static final int cast_ffw_button_10 = 2131230894;
        public static final int cast_ffw_button_30 = 2131230895;
        public static final int cast_ic_mini_controller_pause = 2131230908;
        public static final int cast_ic_mini_controller_play = 2131230910;
        public static final int cast_rwd_button = 2131230940;
        public static final int ic_binge_close = 2131231135;
        public static final int ic_forward_10_disabled = 2131231178;
        public static final int ic_forward_30_disabled = 2131231180;
        public static final int ic_play_next = 2131231376;
        public static final int ic_rewind_10_disabled = 2131231391;
        public static final int icon_channel_placeholder_72x54 = 2131231438;
        public static final int icon_forward_10 = 2131231443;
        public static final int icon_forward_30 = 2131231444;
        public static final int icon_in_home = 2131231448;
        public static final int icon_out_of_home = 2131231452;
        public static final int icon_pause = 2131231453;
        public static final int icon_play = 2131231457;
        public static final int scrim = 2131231735;
    }

    public static final class id {
        public static final int audioDescriptionButton = 2131427498;
        public static final int bingeWatching = 2131427521;
        public static final int bufferingProgressBar = 2131427550;
        public static final int button_play_pause_toggle = 2131427558;
        public static final int castButton = 2131427574;
        public static final int castButtonDisabledView = 2131427575;
        public static final int ccIcon = 2131427607;
        public static final int ch_callsign = 2131427613;
        public static final int channelIcon = 2131427621;
        public static final int channelNumber = 2131427623;
        public static final int closeButton = 2131427636;
        public static final int closedCaptionsButton = 2131427637;
        public static final int controlsContainer = 2131427674;
        public static final int currentTime = 2131427690;
        public static final int currentTimeContainer = 2131427691;
        public static final int customSeekBar = 2131427696;
        public static final int date = 2131427702;
        public static final int description = 2131427716;
        public static final int details = 2131427726;
        public static final int dismiss = 2131427750;
        public static final int duration = 2131427767;
        public static final int dvIcon = 2131427769;
        public static final int endTime = 2131427787;
        public static final int episodeListControls = 2131427799;
        public static final int episodes = 2131427803;
        public static final int errorContainer = 2131427807;
        public static final int forwardButton = 2131427893;
        public static final int greenCheckMark = 2131427909;
        public static final int guide = 2131427919;
        public static final int image = 2131427968;
        public static final int jumpToLiveButton = 2131428000;
        public static final int label = 2131428003;
        public static final int loadingContainer = 2131428055;
        public static final int loadingImage = 2131428056;
        public static final int media_route_menu_item = 2131428121;
        public static final int metadata = 2131428123;
        public static final int miniGuideControls = 2131428127;
        public static final int newIcon = 2131428241;
        public static final int now = 2131428253;
        public static final int outOfHomeIcon = 2131428273;
        public static final int pager = 2131428281;
        public static final int play = 2131428303;
        public static final int playIcon = 2131428306;
        public static final int playPause = 2131428307;
        public static final int playbackControls = 2131428308;
        public static final int playerFragment = 2131428314;
        public static final int playerView = 2131428315;
        public static final int progressBar = 2131428336;
        public static final int recordingView = 2131428359;
        public static final int recyclerView = 2131428367;
        public static final int restartButton = 2131428373;
        public static final int retry = 2131428376;
        public static final int retryProgressBar = 2131428377;
        public static final int rewindButton = 2131428379;
        public static final int scrim = 2131428404;
        public static final int seconds = 2131428440;
        public static final int selectedScrim = 2131428454;
        public static final int seriesInfo = 2131428467;
        public static final int startTime = 2131428512;
        public static final int statusAndErrorMessage = 2131428520;
        public static final int subtitle = 2131428538;
        public static final int subtitle1 = 2131428539;
        public static final int tabs = 2131428549;
        public static final int title = 2131428597;
        public static final int tray = 2131428638;
        public static final int upNext = 2131428651;
    }

    public static final class layout {
        public static final int baselist_card = 2131624022;
        public static final int baselistfragment = 2131624023;
        public static final int details = 2131624049;
        public static final int live_details = 2131624169;
        public static final int metadata = 2131624192;
        public static final int miniguide_card = 2131624193;
        public static final int playbackactivity = 2131624259;
        public static final int playbackcontrols = 2131624260;
        public static final int playbackfragment = 2131624261;
    }

    public static final class menu {
        public static final int expanded_controller = 2131755009;
    }

    public static final class string {
        public static final int pattern_hour_minutes_ampm = 2132083115;
        public static final int pattern_hour_minutes_secs_ampm = 2132083116;
        public static final int receiver_app_id_debug = 2132083129;
        public static final int receiver_app_id_prod = 2132083130;
    }

    public static final class style {
        public static final int CastAlertDialog = 2132148511;
    }

    public static final class styleable {
        public static final int CustomSeekbar_emptyTint = 0;
        public static final int CustomSeekbar_minProgress = 1;
        public static final int CustomSeekbar_minTint = 2;
        public static final int CustomSeekbar_progressTint = 3;
        public static final int CustomSeekbar_secondaryProgressTint = 4;

        public static final int[] ActionBar;
        public static final int[] ActionBarLayout;
        public static final int[] ActionMenuItemView;
        public static final int[] ActionMenuView;
        public static final int[] ActionMode;
        public static final int[] ActivityChooserView;
        public static final int[] ActivityNavigator;
        public static final int[] AlertDialog;
        public static final int[] AnimatedStateListDrawableCompat;
        public static final int[] AnimatedStateListDrawableItem;
        public static final int[] AnimatedStateListDrawableTransition;
        public static final int[] AppBarLayout;
        public static final int[] AppBarLayoutStates;
        public static final int[] AppBarLayout_Layout;
        public static final int[] AppCompatEmojiHelper;
        public static final int[] AppCompatImageView;
        public static final int[] AppCompatSeekBar;
        public static final int[] AppCompatTextHelper;
        public static final int[] AppCompatTextView;
        public static final int[] AppCompatTheme;
        public static final int[] AspectRatioFrameLayout;
        public static final int[] BackgroundStyle;
        public static final int[] Badge;
        public static final int[] BaseProgressIndicator;
        public static final int[] BottomAppBar;
        public static final int[] BottomNavigationView;
        public static final int[] BottomSheetBehavior_Layout;
        public static final int[] ButtonBarLayout;
        public static final int[] Capability;
        public static final int[] CardView;
        public static final int[] Carousel;
        public static final int[] CastDeviceChooserDialog;
        public static final int[] CastExpandedController;
        public static final int[] CastIntroOverlay;
        public static final int[] CastMiniController;
        public static final int[] CheckBoxPreference;
        public static final int[] CheckedTextView;
        public static final int[] Chip;
        public static final int[] ChipGroup;
        public static final int[] CirclePinField;
        public static final int[] CircularProgressIndicator;
        public static final int[] ClockFaceView;
        public static final int[] ClockHandView;
        public static final int[] CollapsingToolbarLayout;
        public static final int[] CollapsingToolbarLayout_Layout;
        public static final int[] ColorStateListItem;
        public static final int[] CompoundButton;
        public static final int[] Constraint;
        public static final int[] ConstraintLayout_Layout;
        public static final int[] ConstraintLayout_ReactiveGuide;
        public static final int[] ConstraintLayout_placeholder;
        public static final int[] ConstraintOverride;
        public static final int[] ConstraintSet;
        public static final int[] CoordinatorLayout;
        public static final int[] CoordinatorLayout_Layout;
        public static final int[] CustomAttribute;
        public static final int[] CustomCastTheme;
        public static final int[] CustomSeekbar;
        public static final int[] DefaultTimeBar;
        public static final int[] DialogFragmentNavigator;
        public static final int[] DialogPreference;
        public static final int[] DrawerArrowToggle;
        public static final int[] DrawerLayout;
        public static final int[] EditTextPreference;
        public static final int[] ExtendedFloatingActionButton;
        public static final int[] ExtendedFloatingActionButton_Behavior_Layout;
        public static final int[] ExtendedViewPager;
        public static final int[] FloatingActionButton;
        public static final int[] FloatingActionButton_Behavior_Layout;
        public static final int[] FlowLayout;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] ForegroundLinearLayout;
        public static final int[] Fragment;
        public static final int[] FragmentContainerView;
        public static final int[] FragmentNavigator;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int[] GravitySnapRecyclerView;
        public static final int[] ImageFilterView;
        public static final int[] Insets;
        public static final int[] KeyAttribute;
        public static final int[] KeyCycle;
        public static final int[] KeyFrame;
        public static final int[] KeyFramesAcceleration;
        public static final int[] KeyFramesVelocity;
        public static final int[] KeyPosition;
        public static final int[] KeyTimeCycle;
        public static final int[] KeyTrigger;
        public static final int[] Layout;
        public static final int[] LeanbackGuidedStepTheme;
        public static final int[] LeanbackOnboardingTheme;
        public static final int[] LeanbackTheme;
        public static final int[] LinePinField;
        public static final int[] LinearLayoutCompat;
        public static final int[] LinearLayoutCompat_Layout;
        public static final int[] LinearProgressIndicator;
        public static final int[] ListPopupWindow;
        public static final int[] ListPreference;
        public static final int[] LoadingImageView;
        public static final int[] MaterialAlertDialog;
        public static final int[] MaterialAlertDialogTheme;
        public static final int[] MaterialAutoCompleteTextView;
        public static final int[] MaterialButton;
        public static final int[] MaterialButtonToggleGroup;
        public static final int[] MaterialCalendar;
        public static final int[] MaterialCalendarItem;
        public static final int[] MaterialCardView;
        public static final int[] MaterialCheckBox;
        public static final int[] MaterialCheckBoxStates;
        public static final int[] MaterialDivider;
        public static final int[] MaterialRadioButton;
        public static final int[] MaterialShape;
        public static final int[] MaterialSwitch;
        public static final int[] MaterialTextAppearance;
        public static final int[] MaterialTextView;
        public static final int[] MaterialTimePicker;
        public static final int[] MaterialToolbar;
        public static final int[] MediaRouteButton;
        public static final int[] MenuGroup;
        public static final int[] MenuItem;
        public static final int[] MenuView;
        public static final int[] MockView;
        public static final int[] Motion;
        public static final int[] MotionEffect;
        public static final int[] MotionHelper;
        public static final int[] MotionLabel;
        public static final int[] MotionLayout;
        public static final int[] MotionScene;
        public static final int[] MotionTelltales;
        public static final int[] MultiSelectListPreference;
        public static final int[] NavAction;
        public static final int[] NavArgument;
        public static final int[] NavDeepLink;
        public static final int[] NavGraphNavigator;
        public static final int[] NavHost;
        public static final int[] NavHostFragment;
        public static final int[] NavInclude;
        public static final int[] NavigationBarActiveIndicator;
        public static final int[] NavigationBarView;
        public static final int[] NavigationRailView;
        public static final int[] NavigationView;
        public static final int[] Navigator;
        public static final int[] OnClick;
        public static final int[] OnSwipe;
        public static final int[] PagingIndicator;
        public static final int[] PinField;
        public static final int[] PlayerControlView;
        public static final int[] PlayerView;
        public static final int[] PopupWindow;
        public static final int[] PopupWindowBackgroundState;
        public static final int[] Preference;
        public static final int[] PreferenceFragment;
        public static final int[] PreferenceFragmentCompat;
        public static final int[] PreferenceGroup;
        public static final int[] PreferenceImageView;
        public static final int[] PreferenceTheme;
        public static final int[] PropertySet;
        public static final int[] RadialViewGroup;
        public static final int[] RangeSlider;
        public static final int[] RecycleListView;
        public static final int[] RecyclerView;
        public static final int[] ScrimInsetsFrameLayout;
        public static final int[] ScrollingViewBehavior_Layout;
        public static final int[] SearchBar;
        public static final int[] SearchView;
        public static final int[] SeekBarPreference;
        public static final int[] ShapeAppearance;
        public static final int[] ShapeableImageView;
        public static final int[] SideSheetBehavior_Layout;
        public static final int[] SignInButton;
        public static final int[] Slider;
        public static final int[] Snackbar;
        public static final int[] SnackbarLayout;
        public static final int[] Spinner;
        public static final int[] SquarePinField;
        public static final int[] State;
        public static final int[] StateListDrawable;
        public static final int[] StateListDrawableItem;
        public static final int[] StateSet;
        public static final int[] StyledPlayerControlView;
        public static final int[] StyledPlayerView;
        public static final int[] SwitchCompat;
        public static final int[] SwitchMaterial;
        public static final int[] SwitchPreference;
        public static final int[] SwitchPreferenceCompat;
        public static final int[] TabItem;
        public static final int[] TabLayout;
        public static final int[] TextAppearance;
        public static final int[] TextEffects;
        public static final int[] TextInputEditText;
        public static final int[] TextInputLayout;
        public static final int[] ThemeEnforcement;
        public static final int[] Toolbar;
        public static final int[] Tooltip;
        public static final int[] Transform;
        public static final int[] Transition;
        public static final int[] Variant;
        public static final int[] View;
        public static final int[] ViewBackgroundHelper;
        public static final int[] ViewPager2;
        public static final int[] ViewStubCompat;
        public static final int[] ViewTransition;
        public static final int[] include;
        public static final int[] lbBaseCardView;
        public static final int[] lbBaseCardView_Layout;
        public static final int[] lbBaseGridView;
        public static final int[] lbDatePicker;
        public static final int[] lbHorizontalGridView;
        public static final int[] lbImageCardView;
        public static final int[] lbPicker;
        public static final int[] lbPinPicker;
        public static final int[] lbPlaybackControlsActionIcons;
        public static final int[] lbResizingTextView;
        public static final int[] lbSearchOrbView;
        public static final int[] lbSlide;
        public static final int[] lbTimePicker;
        public static final int[] lbVerticalGridView;

        static {
            ActionBar = new int[]{2130968662, 2130968669, 2130968670, 2130968977, 2130968978, 2130968979, 2130968980,
                    2130968981, 2130968982, 2130969024, 2130969069, 2130969071, 2130969107, 2130969302, 2130969311,
                    2130969324, 2130969325, 2130969330, 2130969356, 2130969388, 2130969524, 2130969674, 2130969819,
                    2130969838, 2130969839, 2130970024, 2130970028, 2130970175, 2130970189};

            ActionBarLayout = new int[]{16842931};

            ActionMenuItemView = new int[]{16843071};

            ActionMenuView = new int[0];

            ActionMode = new int[]{2130968662, 2130968669, 2130968889, 2130969302, 2130970028, 2130970189};

            ActivityChooserView = new int[]{2130969142, 2130969364};

            ActivityNavigator = new int[]{16842755, 2130968578, 2130969028, 2130969029, 2130970075};

            AlertDialog = new int[]{16842994, 2130968751, 2130968754, 2130969513, 2130969514, 2130969669, 2130969943,
                    2130969962};

            AnimatedStateListDrawableCompat = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

            AnimatedStateListDrawableItem = new int[]{16842960, 16843161};

            AnimatedStateListDrawableTransition = new int[]{16843161, 16843849, 16843850, 16843851};

            AppBarLayout = new int[]{16842964, 16843919, 16844096, 2130969107, 2130969143, 2130969499, 2130969500,
                    2130969501, 2130970014};

            AppBarLayoutStates = new int[]{2130970005, 2130970006, 2130970010, 2130970011};

            AppBarLayout_Layout = new int[]{2130969491, 2130969492, 2130969493};

            AppCompatEmojiHelper = new int[0];

            AppCompatImageView = new int[]{16843033, 2130969993, 2130970172, 2130970173};

            AppCompatSeekBar = new int[]{16843074, 2130970164, 2130970165, 2130970166};

            AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

            AppCompatTextView = new int[]{16842804, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659,
                    2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094,
                    2130969111, 2130969185, 2130969225, 2130969234, 2130969419, 2130969504, 2130970079, 2130970134};

            AppCompatTheme = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                    2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
                    2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                    2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                    2130968609, 2130968610, 2130968611, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626,
                    2130968653, 2130968711, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968756,
                    2130968757, 2130968835, 2130968846, 2130968903, 2130968904, 2130968905, 2130968907, 2130968908,
                    2130968909, 2130968910, 2130968935, 2130968937, 2130968959, 2130968992, 2130969060, 2130969065,
                    2130969066, 2130969073, 2130969078, 2130969098, 2130969099, 2130969103, 2130969104, 2130969106,
                    2130969324, 2130969344, 2130969509, 2130969510, 2130969511, 2130969512, 2130969515, 2130969516,
                    2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969756,
                    2130969757, 2130969758, 2130969818, 2130969820, 2130969847, 2130969849, 2130969850, 2130969851,
                    2130969905, 2130969912, 2130969914, 2130969915, 2130969981, 2130969982, 2130970041, 2130970102,
                    2130970104, 2130970105, 2130970106, 2130970108, 2130970109, 2130970110, 2130970111, 2130970122,
                    2130970123, 2130970192, 2130970193, 2130970195, 2130970196, 2130970241, 2130970257, 2130970258,
                    2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266};

            AspectRatioFrameLayout = new int[]{2130969866};

            BackgroundStyle = new int[]{16843534, 2130969914};

            Badge = new int[]{2130968663, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679,
                    2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687,
                    2130969327, 2130969328, 2130969581, 2130969719, 2130969724, 2130970239, 2130970240};

            BaseProgressIndicator = new int[]{16843065, 2130969307, 2130969357, 2130969611, 2130969935, 2130969937,
                    2130970205, 2130970208, 2130970213};

            BottomAppBar = new int[]{2130968621, 2130968671, 2130969107, 2130969164, 2130969165, 2130969166,
                    2130969167, 2130969168, 2130969169, 2130969170, 2130969312, 2130969605, 2130969673, 2130969749,
                    2130969751, 2130969752, 2130969861};

            BottomNavigationView = new int[]{16843072, 2130968967, 2130969382};

            BottomSheetBehavior_Layout = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968697, 2130968698,
                    2130968699, 2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130969242,
                    2130969530, 2130969531, 2130969532, 2130969749, 2130969751, 2130969752, 2130969755, 2130969921,
                    2130969929, 2130969934};

            ButtonBarLayout = new int[]{2130968630};

            Capability = new int[]{2130969846, 2130969932};

            CardView = new int[]{16843071, 16843072, 2130968761, 2130968762, 2130968763, 2130968766, 2130968767,
                    2130968769, 2130968983, 2130968984, 2130968986, 2130968987, 2130968989};

            Carousel = new int[]{2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777,
                    2130968778, 2130968779, 2130968780};

            CastDeviceChooserDialog = new int[]{2130968797, 2130968799};

            CastExpandedController = new int[]{2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
                    2130968786, 2130968787, 2130968791, 2130968794, 2130968795, 2130968796, 2130968800, 2130968804,
                    2130968809, 2130968812, 2130968813, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819,
                    2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 2130968826};

            CastIntroOverlay = new int[]{2130968789, 2130968790, 2130968792, 2130968793, 2130968803, 2130968828};

            CastMiniController = new int[]{2130968788, 2130968791, 2130968794, 2130968795, 2130968804, 2130968806,
                    2130968807, 2130968808, 2130968810, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816,
                    2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828};

            CheckBoxPreference = new int[]{16843247, 16843248, 16843249, 2130969068, 2130970034, 2130970035};

            CheckedTextView = new int[]{16843016, 2130968832, 2130968833, 2130968834};

            Chip = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968838,
                    2130968839, 2130968843, 2130968844, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852,
                    2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968862, 2130968863, 2130968864,
                    2130968866, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888,
                    2130969126, 2130969309, 2130969331, 2130969336, 2130969873, 2130969921, 2130969929, 2130969939,
                    2130970124, 2130970139};

            ChipGroup = new int[]{2130968837, 2130968858, 2130968859, 2130968860, 2130969918, 2130969963, 2130969965};

            CirclePinField = new int[]{2130968868, 2130969181, 2130969182};

            CircularProgressIndicator = new int[]{2130969358, 2130969360, 2130969361};

            ClockFaceView = new int[]{2130968878, 2130968881};

            ClockHandView = new int[]{2130968879, 2130969561, 2130969919};

            CollapsingToolbarLayout = new int[]{2130968894, 2130968895, 2130968896, 2130968990, 2130969145,
                    2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969162,
                    2130969236, 2130969584, 2130969889, 2130969891, 2130970015, 2130970175, 2130970177, 2130970178,
                    2130970185, 2130970188, 2130970191};

            CollapsingToolbarLayout_Layout = new int[]{2130969429, 2130969430};

            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969415};

            CompoundButton = new int[]{16843015, 2130968748, 2130968758, 2130968759};

            Constraint = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                    16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
                    16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
                    16843840, 2130968635, 2130968638, 2130968691, 2130968692, 2130968693, 2130968830, 2130968972,
                    2130968973, 2130969085, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                    2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969215,
                    2130969216, 2130969217, 2130969218, 2130969219, 2130969296, 2130969431, 2130969432, 2130969433,
                    2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
                    2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
                    2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
                    2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
                    2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
                    2130969474, 2130969475, 2130969476, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
                    2130969483, 2130969484, 2130969485, 2130969486, 2130969489, 2130969495, 2130969663, 2130969664,
                    2130969764, 2130969779, 2130969811, 2130969841, 2130969842, 2130969843, 2130970216, 2130970218,
                    2130970220, 2130970247};

            ConstraintLayout_Layout = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
                    16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039,
                    16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
                    16844092, 2130968691, 2130968692, 2130968693, 2130968830, 2130968870, 2130968871, 2130968872,
                    2130968873, 2130968874, 2130968969, 2130968972, 2130968973, 2130969201, 2130969202, 2130969203,
                    2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
                    2130969212, 2130969213, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969296,
                    2130969423, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437,
                    2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445,
                    2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453,
                    2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
                    2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469,
                    2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969478,
                    2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486,
                    2130969489, 2130969490, 2130969495};

            ConstraintLayout_ReactiveGuide = new int[]{2130969852, 2130969853, 2130969854, 2130969855};

            ConstraintLayout_placeholder = new int[]{2130968975, 2130969784};

            ConstraintOverride = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
                    16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
                    16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
                    16843770, 16843840, 2130968635, 2130968638, 2130968691, 2130968692, 2130968693, 2130968830,
                    2130968972, 2130969085, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
                    2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969215,
                    2130969216, 2130969217, 2130969218, 2130969219, 2130969296, 2130969431, 2130969432, 2130969433,
                    2130969437, 2130969441, 2130969442, 2130969443, 2130969446, 2130969447, 2130969448, 2130969449,
                    2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
                    2130969460, 2130969465, 2130969466, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473,
                    2130969474, 2130969475, 2130969476, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482,
                    2130969483, 2130969484, 2130969485, 2130969486, 2130969489, 2130969495, 2130969663, 2130969664,
                    2130969665, 2130969764, 2130969779, 2130969811, 2130969841, 2130969842, 2130969843, 2130970216,
                    2130970218, 2130970220, 2130970247};

            ConstraintSet = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
                    16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
                    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                    16843701, 16843702, 16843770, 16843840, 2130968635, 2130968638, 2130968691, 2130968692,
                    2130968693, 2130968830, 2130968968, 2130968972, 2130968973, 2130969054, 2130969085, 2130969201,
                    2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
                    2130969210, 2130969211, 2130969212, 2130969213, 2130969215, 2130969216, 2130969217, 2130969218,
                    2130969219, 2130969296, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436,
                    2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
                    2130969445, 2130969446, 2130969447, 2130969448, 2130969450, 2130969451, 2130969452, 2130969453,
                    2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
                    2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469,
                    2130969470, 2130969471, 2130969473, 2130969474, 2130969475, 2130969476, 2130969478, 2130969479,
                    2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969489,
                    2130969495, 2130969663, 2130969664, 2130969764, 2130969779, 2130969811, 2130969843, 2130970218,
                    2130970220};

            CoordinatorLayout = new int[]{2130969414, 2130970013};

            CoordinatorLayout_Layout = new int[]{16842931, 2130969426, 2130969427, 2130969428, 2130969477,
                    2130969487, 2130969488};

            CustomAttribute = new int[]{2130968651, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022,
                    2130969023, 2130969025, 2130969026, 2130969027, 2130969607};

            CustomCastTheme = new int[]{2130968798, 2130968801, 2130968805, 2130968811};

            CustomSeekbar = new int[]{2130969112, 2130969612, 2130969614, 2130969840, 2130969908};

            DefaultTimeBar = new int[]{2130968619, 2130968620, 2130968689, 2130968690, 2130968742, 2130969808,
                    2130969809, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130970203, 2130970226};

            DialogFragmentNavigator = new int[]{16842755};

            DialogPreference = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969061,
                    2130969062, 2130969063, 2130969067, 2130969677, 2130969821};

            DrawerArrowToggle = new int[]{2130968647, 2130968649, 2130968688, 2130968902, 2130969090, 2130969241,
                    2130969980, 2130970145};

            DrawerLayout = new int[]{2130969107};

            EditTextPreference = new int[]{2130970234};

            ExtendedFloatingActionButton = new int[]{2130968893, 2130969107, 2130969153, 2130969154, 2130969309,
                    2130969939, 2130969953};

            ExtendedFloatingActionButton_Behavior_Layout = new int[]{2130968695, 2130968696};

            ExtendedViewPager = new int[]{2130969375};

            FloatingActionButton = new int[]{16842766, 2130968671, 2130968672, 2130968710, 2130969107, 2130969126,
                    2130969171, 2130969172, 2130969309, 2130969329, 2130969583, 2130969836, 2130969873, 2130969921,
                    2130969929, 2130969939, 2130970230};

            FloatingActionButton_Behavior_Layout = new int[]{2130968695};

            FlowLayout = new int[]{2130969400, 2130969505};

            FontFamily = new int[]{2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
                    2130969232};

            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969224, 2130969233,
                    2130969234, 2130969235, 2130970225};

            ForegroundLinearLayout = new int[]{16843017, 16843264, 2130969238};

            Fragment = new int[]{16842755, 16842960, 16842961};

            FragmentContainerView = new int[]{16842755, 16842961};

            FragmentNavigator = new int[]{16842755};

            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                    16843275, 16844048, 16844049, 16844050, 16844051};

            GradientColorItem = new int[]{16843173, 16844052};

            GravitySnapRecyclerView = new int[]{2130969973, 2130969974, 2130969975, 2130969976, 2130969977,
                    2130969978};

            ImageFilterView = new int[]{2130968633, 2130968707, 2130968730, 2130968991, 2130969013, 2130969351,
                    2130969352, 2130969353, 2130969354, 2130969744, 2130969875, 2130969876, 2130969886, 2130970249};

            Insets = new int[]{2130969530, 2130969531, 2130969532, 2130969749, 2130969751, 2130969752, 2130969755};

            KeyAttribute = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
                    16843559, 16843560, 16843770, 16843840, 2130969017, 2130969240, 2130969663, 2130969665,
                    2130970216, 2130970218, 2130970220};

            KeyCycle = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                    16843770, 16843840, 2130969017, 2130969240, 2130969663, 2130969665, 2130970218, 2130970220,
                    2130970251, 2130970252, 2130970253, 2130970254, 2130970255};

            KeyFrame = new int[0];

            KeyFramesAcceleration = new int[0];

            KeyFramesVelocity = new int[0];

            KeyPosition = new int[]{2130969017, 2130969085, 2130969240, 2130969412, 2130969665, 2130969764,
                    2130969767, 2130969768, 2130969769, 2130969770, 2130969966, 2130970218};

            KeyTimeCycle = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                    16843770, 16843840, 2130969017, 2130969240, 2130969663, 2130969665, 2130970218, 2130970220,
                    2130970250, 2130970251, 2130970252, 2130970253, 2130970254};

            KeyTrigger = new int[]{2130969240, 2130969665, 2130969666, 2130969667, 2130969725, 2130969727,
                    2130969728, 2130970222, 2130970223, 2130970224, 2130970243, 2130970244, 2130970245};

            Layout = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
                    16843702, 2130968691, 2130968692, 2130968693, 2130968830, 2130968972, 2130968973, 2130969296,
                    2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438,
                    2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
                    2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
                    2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
                    2130969463, 2130969464, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471,
                    2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969478, 2130969479, 2130969480,
                    2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969489, 2130969495,
                    2130969582, 2130969586, 2130969610, 2130969616};

            LeanbackGuidedStepTheme = new int[]{2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
                    2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
                    2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
                    2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
                    2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
                    2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
                    2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295};

            LeanbackOnboardingTheme = new int[]{2130969732, 2130969733, 2130969734, 2130969735, 2130969736,
                    2130969737, 2130969738, 2130969739, 2130969740};

            LeanbackTheme = new int[]{2130968694, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735,
                    2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130969031, 2130969036,
                    2130969037, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969056, 2130969057,
                    2130969058, 2130969059, 2130969137, 2130969300, 2130969301, 2130969345, 2130969346, 2130969347,
                    2130969348, 2130969349, 2130969350, 2130969409, 2130969745, 2130969746, 2130969747, 2130969775,
                    2130969777, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792,
                    2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800,
                    2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969878,
                    2130969879, 2130969880, 2130969882, 2130969883, 2130969884, 2130969885, 2130969903, 2130969909,
                    2130970170};

            LinePinField = new int[]{2130968718};

            LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969071, 2130969076,
                    2130969587, 2130969938};

            LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};

            LinearProgressIndicator = new int[]{2130969355, 2130969359};

            ListPopupWindow = new int[]{16843436, 16843437};

            ListPreference = new int[]{16842930, 16843256, 2130969128, 2130969129, 2130970234};

            LoadingImageView = new int[]{2130968867, 2130969342, 2130969343};

            MaterialAlertDialog = new int[]{2130968664, 2130968665, 2130968666, 2130968667};

            MaterialAlertDialogTheme = new int[]{2130969533, 2130969534, 2130969535, 2130969536, 2130969537,
                    2130969538};

            MaterialAutoCompleteTextView = new int[]{16843296, 16843916, 2130969958, 2130969959, 2130969960,
                    2130969961};

            MaterialButton = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671,
                    2130968672, 2130969001, 2130969107, 2130969330, 2130969332, 2130969333, 2130969334, 2130969337,
                    2130969338, 2130969873, 2130969921, 2130969929, 2130970016, 2130970017, 2130970190};

            MaterialButtonToggleGroup = new int[]{16842766, 2130968836, 2130969918, 2130969965};

            MaterialCalendar = new int[]{16843277, 2130969032, 2130969033, 2130969034, 2130969035, 2130969680,
                    2130969848, 2130970267, 2130970268, 2130970269};

            MaterialCalendarItem = new int[]{16843191, 16843192, 16843193, 16843194, 2130969379, 2130969393,
                    2130969394, 2130969401, 2130969402, 2130969406};

            MaterialCardView = new int[]{16843237, 2130968765, 2130968838, 2130968840, 2130968841, 2130968842,
                    2130968843, 2130969873, 2130969921, 2130969929, 2130970007, 2130970016, 2130970017};

            MaterialCheckBox = new int[]{16843015, 2130968748, 2130968750, 2130968752, 2130968753, 2130968758,
                    2130968829, 2130968845, 2130969130, 2130969138, 2130970233};

            MaterialCheckBoxStates = new int[]{2130970008, 2130970009};

            MaterialDivider = new int[]{2130969072, 2130969074, 2130969075, 2130969077, 2130969420};

            MaterialRadioButton = new int[]{2130968758, 2130970233};

            MaterialShape = new int[]{2130969921, 2130969929};

            MaterialSwitch = new int[]{2130970148, 2130970149, 2130970150, 2130970209, 2130970210, 2130970211};

            MaterialTextAppearance = new int[]{16843958, 16844159, 2130969504};

            MaterialTextView = new int[]{16842804, 16844159, 2130969504};

            MaterialTimePicker = new int[]{2130968880, 2130969413};

            MaterialToolbar = new int[]{2130969525, 2130969527, 2130969673, 2130970025, 2130970176};

            MediaRouteButton = new int[]{16843071, 16843072, 2130969160, 2130969161, 2130969591};

            MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

            MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                    16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632,
                    2130968976, 2130969337, 2130969338, 2130969723, 2130969936, 2130970198};

            MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969835,
                    2130970018};

            MockView = new int[]{2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622};

            Motion = new int[]{2130968635, 2130968638, 2130969085, 2130969662, 2130969664, 2130969764, 2130969841,
                    2130969842, 2130969843, 2130970218};

            MotionEffect = new int[]{2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657,
                    2130969658, 2130969659};

            MotionHelper = new int[]{2130969726, 2130969729};

            MotionLabel = new int[]{16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692,
                    16844085, 2130968708, 2130968709, 2130969887, 2130970117, 2130970118, 2130970119, 2130970120,
                    2130970121, 2130970135, 2130970136, 2130970137, 2130970138, 2130970140, 2130970141, 2130970142,
                    2130970143};

            MotionLayout = new int[]{2130968642, 2130969014, 2130969423, 2130969623, 2130969663, 2130969940};

            MotionScene = new int[]{2130969038, 2130969424};

            MotionTelltales = new int[]{2130970076, 2130970077, 2130970078};

            MultiSelectListPreference = new int[]{16842930, 16843256, 2130969128, 2130969129};

            NavAction = new int[]{16842960, 2130969055, 2130969127, 2130969141, 2130969421, 2130969812, 2130969813,
                    2130969814, 2130969815, 2130969816, 2130969870};

            NavArgument = new int[]{16842755, 16843245, 2130968644, 2130969718};

            NavDeepLink = new int[]{16844014, 2130968578, 2130969608, 2130970229};

            NavGraphNavigator = new int[]{2130969996};

            NavHost = new int[]{2130969670};

            NavHostFragment = new int[]{2130969040};

            NavInclude = new int[]{2130969244};

            NavigationBarActiveIndicator = new int[]{16843093, 16843097, 16843173, 2130969529, 2130969921};

            NavigationBarView = new int[]{2130968671, 2130969107, 2130969376, 2130969377, 2130969384, 2130969385,
                    2130969389, 2130969390, 2130969392, 2130969404, 2130969405, 2130969406, 2130969418, 2130969604};

            NavigationRailView = new int[]{2130969299, 2130969387, 2130969606, 2130969749, 2130969755};

            NavigationView = new int[]{16842931, 16842964, 16842973, 16843039, 2130968713, 2130969074, 2130969075,
                    2130969096, 2130969107, 2130969299, 2130969377, 2130969381, 2130969383, 2130969384, 2130969385,
                    2130969386, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398,
                    2130969399, 2130969403, 2130969406, 2130969407, 2130969604, 2130969921, 2130969929, 2130970019,
                    2130970020, 2130970021, 2130970022, 2130970199};

            Navigator = new int[]{16842753, 16842960, 2130969877};

            OnClick = new int[]{2130968877, 2130970074};

            OnSwipe = new int[]{2130968652, 2130969082, 2130969083, 2130969084, 2130969502, 2130969578, 2130969585,
                    2130969668, 2130969678, 2130969731, 2130969874, 2130969988, 2130969989, 2130969990, 2130969991,
                    2130969992, 2130970200, 2130970201, 2130970202};

            PagingIndicator = new int[]{2130968645, 2130968646, 2130968648, 2130969079, 2130969080, 2130969081,
                    2130969496};

            PinField = new int[]{2130969070, 2130969179, 2130969180, 2130969316, 2130969317, 2130969318, 2130969319,
                    2130969368, 2130969369, 2130969506, 2130969681};

            PlayerControlView = new int[]{2130968619, 2130968620, 2130968689, 2130968690, 2130968742, 2130968993,
                    2130969808, 2130969809, 2130969864, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896,
                    2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969951, 2130970171, 2130970203,
                    2130970226};

            PlayerView = new int[]{2130968619, 2130968620, 2130968661, 2130968690, 2130968742, 2130968993,
                    2130969050, 2130969313, 2130969314, 2130969410, 2130969808, 2130969809, 2130969810, 2130969864,
                    2130969866, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969944, 2130969949,
                    2130969951, 2130969955, 2130970036, 2130970171, 2130970203, 2130970226, 2130970235, 2130970236};

            PopupWindow = new int[]{16843126, 16843465, 2130969743};

            PopupWindowBackgroundState = new int[]{2130970004};

            Preference = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
                    16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968627,
                    2130968629, 2130969049, 2130969053, 2130969113, 2130969115, 2130969239, 2130969330, 2130969335,
                    2130969374, 2130969411, 2130969422, 2130969741, 2130969772, 2130969913, 2130969933, 2130969964,
                    2130970033, 2130970175, 2130970256};

            PreferenceFragment = new int[]{16842994, 16843049, 16843050, 2130968628};

            PreferenceFragmentCompat = new int[]{16842994, 16843049, 16843050, 2130968628};

            PreferenceGroup = new int[]{16843239, 2130969365, 2130969742};

            PreferenceImageView = new int[]{16843039, 16843040, 2130969582, 2130969586};

            PreferenceTheme = new int[]{2130968831, 2130969064, 2130969100, 2130969105, 2130969822, 2130969823,
                    2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831,
                    2130969911, 2130970039, 2130970040};

            PropertySet = new int[]{16842972, 16843551, 2130969465, 2130969663, 2130970247};

            RadialViewGroup = new int[]{2130969561};

            RangeSlider = new int[]{2130969613, 2130970237};

            RecycleListView = new int[]{2130969748, 2130969754};

            RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969173, 2130969174, 2130969175, 2130969176,
                    2130969177, 2130969425, 2130969871, 2130969979, 2130969994};

            ScrimInsetsFrameLayout = new int[]{2130969366};

            ScrollingViewBehavior_Layout = new int[]{2130968702};

            SearchBar = new int[]{16842804, 16843087, 16843088, 2130969039, 2130969042, 2130969107, 2130969237,
                    2130969310, 2130969673, 2130970016, 2130970017, 2130970174};

            SearchView = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636,
                    2130968637, 2130968654, 2130968882, 2130968966, 2130969041, 2130969243, 2130969299, 2130969310,
                    2130969339, 2130969422, 2130969844, 2130969845, 2130969897, 2130969898, 2130969904, 2130970023,
                    2130970032, 2130970232, 2130970248};

            SeekBarPreference = new int[]{16842994, 16843062, 2130968622, 2130969609, 2130969910, 2130969941,
                    2130970228};

            ShapeAppearance = new int[]{2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002,
                    2130969003, 2130969004, 2130969005, 2130969006};

            ShapeableImageView = new int[]{2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988,
                    2130968989, 2130969921, 2130969929, 2130970016, 2130970017};

            SideSheetBehavior_Layout = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968697, 2130968995,
                    2130969921, 2130969929};

            SignInButton = new int[]{2130968755, 2130968943, 2130969888};

            Slider = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969297, 2130969298, 2130969416,
                    2130969417, 2130969615, 2130970146, 2130970147, 2130970151, 2130970152, 2130970153, 2130970161,
                    2130970162, 2130970163, 2130970167, 2130970168, 2130970169, 2130970205, 2130970206, 2130970207,
                    2130970212};

            Snackbar = new int[]{2130969970, 2130969971, 2130969972};

            SnackbarLayout = new int[]{16843039, 2130968613, 2130968639, 2130968668, 2130968671, 2130968672,
                    2130969107, 2130969579, 2130969921, 2130969929};

            Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969819};

            SquarePinField = new int[]{2130969001};

            State = new int[]{16842960, 2130968974};

            StateListDrawable = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

            StateListDrawableItem = new int[]{16843161};

            StateSet = new int[]{2130969048};

            StyledPlayerControlView = new int[]{2130968619, 2130968620, 2130968640, 2130968689, 2130968690,
                    2130968742, 2130968993, 2130969808, 2130969809, 2130969864, 2130969892, 2130969893, 2130969894,
                    2130969895, 2130969896, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950,
                    2130969951, 2130969952, 2130970171, 2130970203, 2130970226};

            StyledPlayerView = new int[]{2130968619, 2130968620, 2130968640, 2130968650, 2130968661, 2130968689,
                    2130968690, 2130968742, 2130968993, 2130969050, 2130969313, 2130969314, 2130969410, 2130969808,
                    2130969809, 2130969810, 2130969864, 2130969866, 2130969892, 2130969893, 2130969894, 2130969895,
                    2130969896, 2130969944, 2130969949, 2130969950, 2130969951, 2130969952, 2130969955, 2130970036,
                    2130970171, 2130970203, 2130970226, 2130970235, 2130970236};

            SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969942, 2130969987, 2130970037, 2130970038,
                    2130970042, 2130970154, 2130970155, 2130970156, 2130970204, 2130970214, 2130970215};

            SwitchMaterial = new int[]{2130970233};

            SwitchPreference = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969068, 2130970034,
                    2130970035, 2130970043, 2130970044};

            SwitchPreferenceCompat = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969068,
                    2130970034, 2130970035, 2130970043, 2130970044};

            TabItem = new int[]{16842754, 16842994, 16843087};

            TabLayout = new int[]{2130970045, 2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051,
                    2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059,
                    2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970068,
                    2130970069, 2130970071, 2130970072, 2130970073};

            TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                    16843106, 16843107, 16843108, 16843692, 16844165, 2130969225, 2130969234, 2130970079, 2130970134};

            TextEffects = new int[]{16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108,
                    16843692, 2130968708, 2130968709, 2130970125, 2130970135, 2130970136};

            TextInputEditText = new int[]{2130970129};

            TextInputLayout = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
                    2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726,
                    2130968727, 2130968728, 2130968729, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
                    2130969012, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
                    2130969123, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969139,
                    2130969140, 2130969144, 2130969303, 2130969304, 2130969305, 2130969306, 2130969320, 2130969321,
                    2130969322, 2130969323, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969781,
                    2130969782, 2130969783, 2130969832, 2130969833, 2130969834, 2130969921, 2130969929, 2130969997,
                    2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970029, 2130970030,
                    2130970031};

            ThemeEnforcement = new int[]{16842804, 2130969124, 2130969125};

            Toolbar = new int[]{16842927, 16843072, 2130968749, 2130968891, 2130968892, 2130968977, 2130968978,
                    2130968979, 2130968980, 2130968981, 2130968982, 2130969524, 2130969526, 2130969580, 2130969604,
                    2130969671, 2130969672, 2130969819, 2130970024, 2130970026, 2130970027, 2130970175, 2130970179,
                    2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970186, 2130970187};

            Tooltip = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671};

            Transform = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                    16843560, 16843770, 16843840, 2130970216};

            Transition = new int[]{16842960, 2130968660, 2130968970, 2130968971, 2130969101, 2130969424, 2130969660,
                    2130969764, 2130969995, 2130970217, 2130970219};

            Variant = new int[]{2130968974, 2130969857, 2130969858, 2130969859, 2130969860};

            View = new int[]{16842752, 16842970, 2130969750, 2130969753, 2130970144};

            ViewBackgroundHelper = new int[]{16842964, 2130968671, 2130968672};

            ViewPager2 = new int[]{16842948};

            ViewStubCompat = new int[]{16842960, 16842994, 16842995};

            ViewTransition = new int[]{16842960, 2130968576, 2130968577, 2130968876, 2130969101, 2130969340,
                    2130969341, 2130969660, 2130969665, 2130969730, 2130969764, 2130969920, 2130970217, 2130970227,
                    2130970242};

            include = new int[]{2130968969};

            lbBaseCardView = new int[]{2130968615, 2130968760, 2130968764, 2130968768, 2130969163, 2130969363,
                    2130969916, 2130969917};

            lbBaseCardView_Layout = new int[]{2130969494};

            lbBaseGridView = new int[]{16842927, 16843028, 16843029, 2130969220, 2130969221, 2130969222, 2130969223,
                    2130969326, 2130970238};

            lbDatePicker = new int[]{16843583, 16843584, 2130969030, 2130969773, 2130969774};

            lbHorizontalGridView = new int[]{2130969721, 2130969881};

            lbImageCardView = new int[]{2130969362, 2130969497};

            lbPicker = new int[]{2130969773, 2130969774};

            lbPinPicker = new int[]{2130968964, 2130969773, 2130969774};

            lbPlaybackControlsActionIcons = new int[]{2130968890, 2130969178, 2130969315, 2130969766, 2130969776,
                    2130969785, 2130969862, 2130969863, 2130969872, 2130969954, 2130969967, 2130969968, 2130970157,
                    2130970158, 2130970159, 2130970160};

            lbResizingTextView = new int[]{2130969528, 2130969865, 2130969867, 2130969868, 2130969869};

            lbSearchOrbView = new int[]{2130969899, 2130969900, 2130969901, 2130969902};

            lbSlide = new int[]{16843073, 16843160, 16843746, 2130969498};

            lbTimePicker = new int[]{2130969367, 2130969773, 2130969774, 2130970231};

            lbVerticalGridView = new int[]{2130968965, 2130969720};
        }
    }
}
