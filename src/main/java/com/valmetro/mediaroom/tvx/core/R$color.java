/*
 * Constant Android resource identifiers for two grey colours and a dialog button text colour.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$color {
    public static final int material_grey_400 = 2131100458;
    public static final int material_grey_900 = 2131100465;
    public static final int messagedialogfragment_button_textcolor = 2131100684;
}
