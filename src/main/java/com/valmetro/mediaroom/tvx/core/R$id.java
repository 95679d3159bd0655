/*
 * Constant Android resource identifiers for views inside layouts; the binding classes below look
 * up views by these IDs, and an ID used in several layouts, such as background, error, progressBar
 * or title, names a different view in each one.
 */
package com.valmetro.mediaroom.tvx.core;

public final class R$id {
    public static final int audienceImage = 2131427496;
    public static final int audienceText = 2131427497;
    public static final int background = 2131427505;
    public static final int buttonContainer = 2131427552;
    public static final int buttonsContainer = 2131427560;
    /**
     * cancel is an optional lookup in PindialogfragmentBinding, so a layout may omit it without
     * failing bind.
     */
    public static final int cancel = 2131427563;
    public static final int cardView = 2131427568;
    public static final int contentScrollView = 2131427662;
    public static final int criticsImage = 2131427685;
    public static final int criticsText = 2131427686;
    public static final int error = 2131427805;
    public static final int errorCode = 2131427806;
    public static final int header = 2131427940;
    public static final int headerIcon = 2131427942;
    public static final int headerLabel = 2131427943;
    public static final int icon = 2131427960;
    /**
     * image is bound by MessagedialogfragmentBinding, while imageView is bound by
     * RecordingviewBinding; the two IDs are distinct.
     */
    public static final int image = 2131427968;
    public static final int imageView = 2131427973;
    public static final int message = 2131428122;
    public static final int negativeButton = 2131428235;
    public static final int neutralButton = 2131428237;
    /**
     * pinView, recoverYourPin and subtitle are required only by PindialogfragmentBinding.
     */
    public static final int pinView = 2131428300;
    public static final int positiveButton = 2131428319;
    public static final int progressBar = 2131428336;
    public static final int progressImageView = 2131428338;
    public static final int recoverYourPin = 2131428364;
    public static final int separator = 2131428460;
    public static final int snackbar_action = 2131428485;
    public static final int snackbar_text = 2131428486;
    public static final int subtitle = 2131428538;
    public static final int title = 2131428597;
}
