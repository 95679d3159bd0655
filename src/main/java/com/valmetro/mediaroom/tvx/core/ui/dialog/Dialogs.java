/*
 * Shows AlertDialog message boxes for an activity held only through a weak reference, so this
 * object does not keep the activity alive. Callers fill a MessageParams through its chained
 * setters and pass it to message. message reads the values back through static accessors, builds
 * the dialog and keeps it in a field. A message call made while the previous dialog from this
 * instance is still showing is ignored.
 */
package com.valmetro.mediaroom.tvx.core.ui.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.valmetro.mediaroom.tvx.core.helper.ActivityHelper;

import java.lang.ref.WeakReference;

public final class Dialogs {

    // region Variables

    private WeakReference<AppCompatActivity> appCompatActivity;
    private SharedPreferences sharedPreferences;
    /**
     * Last dialog created by message; null until the first one is shown and not cleared on
     * dismissal, which is why isActive also checks isShowing.
     */
    @Nullable
    private AppCompatDialog dialog;
    /**
     * Starts at -1; message sets it to 5 each time it shows a dialog.
     */
    private int type = -1;

    // endregion

    // region Constructors

    public Dialogs(AppCompatActivity appCompatActivity, SharedPreferences sharedPreferences) {
        this.appCompatActivity = new WeakReference<>(appCompatActivity);
        this.sharedPreferences = sharedPreferences;
    }

    // endregion

    // region Methods

    /*
        This is a helper method that returns the true status of a dialog box appearing at a given time
    */

    public boolean isActive() {
        // A dismissed dialog keeps its reference, so the null check alone would not tell whether
        // one is on screen.
        return dialog != null && dialog.isShowing();
    }

    /*
        Shows a message dialog built from the given parameters, unless the activity is invalid or a dialog is already showing
    */

    public void message(MessageParams messageParams) {
        // Returns silently if ActivityHelper.isValid rejects what the weak reference yields, which
        // may be null once the activity is collected, or if a dialog is still showing; the caller
        // gets no signal that nothing appeared.
        if (!ActivityHelper.isValid(appCompatActivity.get()) || isActive()) return;
        // styleId defaults to 0, in which case the builder falls back to the activity's default
        // alert dialog theme. A modal message cannot be dismissed with back or by touching
        // outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(appCompatActivity.get(), MessageParams.getStyleId(messageParams))
                .setTitle(MessageParams.getTitle(messageParams))
                .setMessage(MessageParams.getDescription(messageParams))
                .setCancelable(!MessageParams.isModal(messageParams));
        // Only one icon source is used, in this order: theme attribute, then drawable resource ID,
        // then Drawable object, with IDs of 0 (the default) counting as unset. For example, with
        // iconAttrId 0 and iconId set, setIcon with the resource ID runs and any Drawable is
        // ignored.
        if (MessageParams.getIconAttrId(messageParams) > 0) {
            builder.setIconAttribute(MessageParams.getIconAttrId(messageParams));
        }
        else if (MessageParams.getIconId(messageParams) > 0) {
            builder.setIcon(MessageParams.getIconId(messageParams));
        }
        else if (MessageParams.getIcon(messageParams) != null) {
            builder.setIcon(MessageParams.getIcon(messageParams));
        }
        // Each button is added only when its text is non-empty, so the default empty text leaves
        // it out even if a listener was given. Text with a null listener still adds a button,
        // which just dismisses the dialog.
        if (!TextUtils.isEmpty(MessageParams.getPositiveText(messageParams))) {
            builder.setPositiveButton(MessageParams.getPositiveText(messageParams), MessageParams.getPositiveClickListener(messageParams));
        }
        if (!TextUtils.isEmpty(MessageParams.getNegativeText(messageParams))) {
            builder.setNegativeButton(MessageParams.getNegativeText(messageParams), MessageParams.getNegativeClickListener(messageParams));
        }
        if (!TextUtils.isEmpty(MessageParams.getNeutralText(messageParams))) {
            builder.setNeutralButton(MessageParams.getNeutralText(messageParams), MessageParams.getNeutralClickListener(messageParams));
        }
        // dialog is assigned only after show, so isActive stays false for the new dialog until
        // this point.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        dialog = alertDialog;
        type = 5;
    }

    // endregion

    // region Inner Classes

    public static final class MessageParams {

        /*
            A Parameter Object that contains the essential elements to create a message dialog.
        */

        // region Variables

        private int styleId;
        /**
         * All fields start at zero, false, empty strings or null, so an untouched MessageParams
         * gives a cancelable dialog with empty title and message, no icon and no buttons.
         */
        private @Nullable Drawable icon;
        private int iconId;
        private int iconAttrId;
        private String title = "";
        private String description = "";
        private boolean isModal;
        private String positiveText = "";
        private String negativeText = "";
        private String neutralText = "";
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        private DialogInterface.OnClickListener neutralClickListener;

        // endregion

        // region Methods

        static int getStyleId(MessageParams messageParams) {
            // These static package-level accessors let Dialogs read the fields, while callers
            // outside the package see only the chained setters.
            return messageParams.styleId;
        }

        static Drawable getIcon(MessageParams messageParams) {
            return messageParams.icon;
        }

        static int getIconId(MessageParams messageParams) {
            return messageParams.iconId;
        }

        static int getIconAttrId(MessageParams messageParams) {
            return messageParams.iconAttrId;
        }

        static String getTitle(MessageParams messageParams) {
            return messageParams.title;
        }

        static String getDescription(MessageParams messageParams) {
            return messageParams.description;
        }

        static boolean isModal(MessageParams messageParams) {
            return messageParams.isModal;
        }

        static String getPositiveText(MessageParams messageParams) {
            return messageParams.positiveText;
        }

        static String getNegativeText(MessageParams messageParams) {
            return messageParams.negativeText;
        }

        static String getNeutralText(MessageParams messageParams) {
            return messageParams.neutralText;
        }

        static DialogInterface.OnClickListener getPositiveClickListener(MessageParams messageParams) {
            return messageParams.positiveClickListener;
        }

        static DialogInterface.OnClickListener getNegativeClickListener(MessageParams messageParams) {
            return messageParams.negativeClickListener;
        }

        static DialogInterface.OnClickListener getNeutralClickListener(MessageParams messageParams) {
            return messageParams.neutralClickListener;
        }

        public MessageParams title(@Nullable String title) {
            // Null becomes an empty string, so the fields handed to the builder are never null.
            this.title = title != null ? title : "";
            return this;
        }

        public MessageParams description(@Nullable String description) {
            this.description = description != null ? description : "";
            return this;
        }

        /**
         * True makes message build a dialog that back presses and outside touches cannot dismiss.
         */
        public MessageParams modal(boolean isModal) {
            this.isModal = isModal;
            return this;
        }

        public MessageParams positiveButton(String text, DialogInterface.OnClickListener onClickListener) {
            // Null text becomes empty, which makes message leave this button out; the listener is
            // stored either way. The other two button setters follow the same rule.
            positiveText = text != null ? text : "";
            positiveClickListener = onClickListener;
            return this;
        }

        public MessageParams negativeButton(String text, DialogInterface.OnClickListener onClickListener) {
            negativeText = text != null ? text : "";
            negativeClickListener = onClickListener;
            return this;
        }

        public MessageParams neutralButton(String text, DialogInterface.OnClickListener onClickListener) {
            neutralText = text != null ? text : "";
            neutralClickListener = onClickListener;
            return this;
        }

        // endregion
    }

    // endregion
}
