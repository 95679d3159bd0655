/*
 * View ID constants for the guide's layouts, which the binding classes pass to child-view lookups.
 * The same ID, such as image or title, names views in more than one layout. This works because
 * each lookup searches only under the root it is given.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$id {
      /**
       * IDs are plain ints. A lookup for an ID that a layout lacks returns null, and the binding
       * classes treat that as an error for required views.
       */
      public static final int background = 2131427505;
      public static final int backgroundContainer = 2131427506;
      public static final int channelRecycler = 2131427624;
      public static final int container = 2131427653;
      public static final int day = 2131427705;
      public static final int horizontalLine = 2131427957;
      public static final int image = 2131427968;
      public static final int inHomeIcon = 2131427975;
      public static final int leftChevron = 2131428042;
      public static final int loadingContainer = 2131428055;
      public static final int loadingText = 2131428058;
      public static final int now = 2131428253;
      public static final int outOfHomeIcon = 2131428273;
      public static final int radioButton = 2131428344;
      public static final int recordingView = 2131428359;
      public static final int recyclerView = 2131428367;
      public static final int restartIcon = 2131428375;
      public static final int rowsRecycler = 2131428394;
      public static final int sort = 2131428489;
      public static final int text = 2131428564;
      public static final int time = 2131428595;
      public static final int timeRecycler = 2131428596;
      public static final int title = 2131428597;
      public static final int titleBackground = 2131428598;
      public static final int toolbarContainer = 2131428614;
      public static final int verticalLine = 2131428655;
}
