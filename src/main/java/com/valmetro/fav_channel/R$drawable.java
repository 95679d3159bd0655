/*
 * Constant Android resource identifiers for favourite, heart and play drawables, referenced by
 * field name instead of literal numbers.
 */
package com.valmetro.fav_channel;

public final class R$drawable {
    public static final int favorite_filled = 2131231062;
    public static final int favourite_stroke = 2131231063;
    public static final int heart_filled = 2131231072;
    public static final int heart_stroke = 2131231073;
    public static final int play_filled = 2131231672;
}
