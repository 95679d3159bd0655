/*
 * Layout resource IDs that the binding classes pass to LayoutInflater.inflate to build the guide
 * screen, its selected-day dialog and list cells.
 */
package com.valmetro.mediaroom.tvx.core.epg;

public final class R$layout {
      public static final int epg_channelviewholder_cell = 2131624055;
      public static final int epg_dialogs_selecteddaydialogfragment = 2131624058;
      public static final int epg_dialogs_selecteddaydialogfragment_cell = 2131624059;
      public static final int epg_epgfragment = 2131624063;
      public static final int epg_rowsviewholder_cell = 2131624064;
      public static final int epg_rowviewholder_cell = 2131624065;
      public static final int epg_timeviewholder_cell = 2131624066;
}
