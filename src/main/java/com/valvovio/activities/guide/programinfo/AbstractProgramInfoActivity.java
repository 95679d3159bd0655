/*
 * Base screen for one program's details, for either a guide listing or a recording. onCreate takes
 * either a "ProgramBundle" ChannelChoice, then searches the scheduled cache for a matching
 * episode, or a "RecordingEpisodeObject", then builds a ChannelChoice from it. It binds every
 * view, lets the subclass run loadContent, and fills the header through showProgram. If the
 * description is missing, showProgram asks GuideManager for program info, and
 * ProgramInfoLoadListener later calls refreshProgramInfo to copy the fetched description and extra
 * info in. The status icons follow recordingEpisode's state.
 */
package com.valvovio.activities.guide.programinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.OptikActivity;
import com.valvovio.activities.OptikActivityGroup;
import com.valvovio.guideparsers.ChannelChoice;
import com.valvovio.guideparsers.GuideCallback;
import com.valvovio.guideparsers.GuideManager;
import com.valvovio.guideparsers.ProgramInfoHandler;
import com.valvovio.guideparsers.RecordingEpisodeObject;
import com.valvovio.guideparsers.ScheduledProgramData;
import com.valvovio.guideparsers.VectorData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class AbstractProgramInfoActivity
extends OptikActivity {
    /**
     * Always set after onCreate when either intent key is present; subclasses and the status
     * checks read these two fields.
     */
    protected ChannelChoice programBundle;
    protected RecordingEpisodeObject recordingEpisode;
    protected View mainLayout;
    protected ImageView channelImage;
    protected TextView channelNumber;
    protected TextView channelName;
    protected TextView programTitle;
    protected ImageView hdIcon;
    protected TextView newText;
    protected TextView channelInfo;
    protected TextView dateInfo;
    protected TextView description;
    protected Button moreShowtimesButton;
    protected RelativeLayout loadingLayout;
    protected Button recordButton;
    protected Button cancelRecordingButton;
    protected Button quickRecordButton;
    protected Button dontRecordButton;
    protected Button recordSeriesButton;
    protected Button recordEpisodesButton;
    protected LinearLayout recordOptionsLayout;
    protected LinearLayout changeRecordOptionsLayout;
    /**
     * False at start, so the description and chevron begin collapsed; onCreate applies this state
     * to both.
     */
    protected boolean optionsExpanded = false;
    protected ViewGroup saveOptionsLayout;
    protected ViewGroup changeStopLayout;
    protected Button saveButton;
    protected TextView saveOptionText;
    protected TextView stopRecordingText;
    protected TextView timeRecordingText;
    protected LinearLayout deleteRecordingLayout;
    protected Button deleteRecordingButton;
    protected ImageView singleRecordedIcon;
    protected ImageView multipleRecordedIcon;
    protected ImageView conflictedIcon;
    protected RelativeLayout moreInfoLayout;
    protected Button moreInfoChevron;
    private View.OnClickListener moreInfoClickListener = new MoreInfoClickListener(this);
    private GuideCallback programInfoListener = new ProgramInfoLoadListener(this);

    /** The program's details are in: the description and channel line show them. */
    private static class ProgramInfoLoadListener implements GuideCallback {
        /**
         * Holds the activity so the callback can update its views when the fetch completes.
         */
        private final AbstractProgramInfoActivity activity;

        ProgramInfoLoadListener(AbstractProgramInfoActivity activity) {
            this.activity = activity;
        }

        /**
         * The result argument is ignored; refreshProgramInfo reads the fetched program from
         * ProgramInfoHandler.currentProgram instead.
         */
        public void onResult(Object result) {
            activity.refreshProgramInfo();
        }
    }

    // Pads the channel number with leading zeros to three digits
    private String formatChannelNumber(int number) {
        String result;
        String digits = String.valueOf(number);
        String padded = number < 100 ? "0" + digits : digits;
        if (number < 10) {
            result = "0" + padded;
            return result;
        }
        result = padded;
        return result;
    }

    private String formatDateTime(String millis) {
        String result;
        // Null or empty input gives an empty string. Any other value must be epoch milliseconds in
        // decimal, or Long.parseLong throws.
        if (millis == null || millis.equals("")) {
            result = "";
            return result;
        }
        // Formats a day, date and 12-hour time with an AM/PM marker in the default locale and time
        // zone.
        result = new SimpleDateFormat("EEE MMM dd, hh:mm a").format(new Date(Long.parseLong(millis)));
        return result;
    }

    private String formatTime(String millis) {
        String result;
        if (millis == null || millis.equals("")) {
            result = "";
            return result;
        }
        // Gives just the 12-hour time with AM/PM, so the end of a range is shown without repeating
        // the date.
        result = new SimpleDateFormat("hh:mm a").format(new Date(Long.parseLong(millis)));
        return result;
    }

    // Finds the scheduled episode on the program's channel with the same program id and start time
    private RecordingEpisodeObject findRecording(ChannelChoice channelChoice) {
        boolean searching = true;
        RecordingEpisodeObject recordingEpisodeObject = null;
        // scheduledRecordings must be non-null here. Only groups on the same channel are searched;
        // channelId, programId and startTime in the choice must be set, and startTime must parse
        // as a long.
        for (ScheduledProgramData scheduledProgramData : (Vector<ScheduledProgramData>)VectorData.scheduledRecordings) {
            if (scheduledProgramData != null && scheduledProgramData.episodes != null && scheduledProgramData.channel != null && scheduledProgramData.channel.channelId == channelChoice.channelId.intValue()) {
                // Once a match clears the flag, the inner loops of later groups stop at once, so
                // the first match in cache order is kept. Without a match the result is null.
                for (int index = 0; index < scheduledProgramData.episodes.size() && searching; ++index) {
                    recordingEpisodeObject = (RecordingEpisodeObject)scheduledProgramData.episodes.get(index);
                    if (recordingEpisodeObject.programId == channelChoice.programId.intValue() && recordingEpisodeObject.startTime == Long.parseLong(channelChoice.startTime)) {
                        searching = false;
                    }
                    if (searching) {
                        recordingEpisodeObject = null;
                    }
                }
            }
        }
        return recordingEpisodeObject;
    }

    public abstract void loadContent();

    /**
     * Subclasses may override this to change how the channel header is drawn.
     */
    protected void bindChannel(ChannelChoice channelChoice) {
        this.channelNumber.setText(String.valueOf(channelChoice.channelNumber));
        this.channelName.setText(String.valueOf(channelChoice.channelName));
        this.setChannelLogo(channelChoice.logoName);
    }

    private String buildChannelInfo(ChannelChoice channelChoice) {
        if (channelChoice == null) {
            return "";
        }
        // For channel 5 named "News" with no extra info this gives "005 News " with a trailing
        // space; a null choice gives an empty string.
        return new StringBuilder(String.valueOf(this.formatChannelNumber(channelChoice.channelNumber.intValue()))).append(" ").append(channelChoice.channelName).append(" ").append(channelChoice.extraInfo == null ? "" : channelChoice.extraInfo).toString();
    }

    public void showNotRecordableDialog() {
        // The dialog can be cancelled with Back or dismissed with its OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new PreviouslyAiredOkListener(this));
        builder.setMessage(this.getResources().getString(R.string.previously_aired_programs_cannot_be_recorded));
        builder.show();
    }

    /**
     * True only for a recording marked as a single episode; any program without a recording gives
     * false.
     */
    public boolean isSingleRecorded() {
        if (this.recordingEpisode == null) return false;
        if (!this.recordingEpisode.singleEpisode) return false;
        return true;
    }

    public boolean isScheduled() {
        if (this.recordingEpisode == null) return false;
        // A non-null episode must have a non-null state.
        if (!this.recordingEpisode.state.equalsIgnoreCase("Scheduled")) return false;
        return true;
    }

    public boolean isConflicted() {
        if (this.recordingEpisode == null) return false;
        if (!this.recordingEpisode.state.equalsIgnoreCase("Conflicted")) return false;
        return true;
    }

    /**
     * Bundle recording info counts first, even with no recording episode. Otherwise only a
     * recording that is not a single episode qualifies.
     */
    public boolean hasRecordingInfo() {
        if (this.programBundle != null && this.programBundle.recordingInfo != null && !this.programBundle.recordingInfo.equalsIgnoreCase("")) return true;
        if (this.recordingEpisode == null) return false;
        if (this.recordingEpisode.singleEpisode) return false;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK; only request 201 triggers the reload back to the list.
        if (resultCode == -1 && requestCode == 201) {
            this.requestReload();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        int gone = 8;
        super.onCreate(bundle);
        this.setContentView(R.layout.program_info_layout);
        // The intent must carry extras, since both checks below read them.
        Bundle extras = this.getIntent().getExtras();
        if (this.getIntent().getExtras().getBoolean("DimBackground", false)) {
            // Flag 2 is FLAG_DIM_BEHIND; together with dimAmount 0.3 it dims whatever is behind
            // this window.
            this.getWindow().getAttributes().dimAmount = 0.3F;
            this.getWindow().setFlags(2, 2);
        }
        // If neither key is present, both fields stay null and showProgram returns without filling
        // the header.
        if (extras.containsKey("ProgramBundle")) {
            this.programBundle = (ChannelChoice)extras.get("ProgramBundle");
            this.recordingEpisode = this.findRecording(this.programBundle);
        } else if (extras.containsKey("RecordingEpisodeObject")) {
            this.recordingEpisode = (RecordingEpisodeObject)extras.get("RecordingEpisodeObject");
            this.programBundle = new ChannelChoice(this.recordingEpisode);
        }
        this.mainLayout = this.findViewById(R.id.program_info_main_layout);
        this.channelImage = (ImageView)this.findViewById(R.id.channel_image_view);
        this.channelNumber = (TextView)this.findViewById(R.id.channel_number_text_view);
        this.channelName = (TextView)this.findViewById(R.id.channel_name_text_view);
        this.programTitle = (TextView)this.findViewById(R.id.program_title_text_view);
        this.hdIcon = (ImageView)this.findViewById(R.id.hd_image_view);
        this.newText = (TextView)this.findViewById(R.id.new_text_view);
        this.channelInfo = (TextView)this.findViewById(R.id.channel_info_text_view);
        this.dateInfo = (TextView)this.findViewById(R.id.date_info_text_view);
        this.description = (TextView)this.findViewById(R.id.program_description_text_view);
        this.moreShowtimesButton = (Button)this.findViewById(R.id.more_showtimes_button);
        this.quickRecordButton = (Button)this.findViewById(R.id.quick_record_button);
        this.dontRecordButton = (Button)this.findViewById(R.id.dont_record_button);
        this.recordEpisodesButton = (Button)this.findViewById(R.id.record_options_episodes_button);
        this.recordSeriesButton = (Button)this.findViewById(R.id.record_options_series_button);
        this.loadingLayout = (RelativeLayout)this.findViewById(R.id.program_info_loading_layout);
        this.recordOptionsLayout = (LinearLayout)this.findViewById(R.id.record_options_layout);
        this.changeRecordOptionsLayout = (LinearLayout)this.findViewById(R.id.change_record_options_layout);
        this.recordButton = (Button)this.findViewById(R.id.record_button);
        this.cancelRecordingButton = (Button)this.findViewById(R.id.cancel_recording_button);
        this.saveOptionsLayout = (ViewGroup)this.findViewById(R.id.save_options_layout);
        this.changeStopLayout = (ViewGroup)this.findViewById(R.id.change_stop_recording_layout);
        this.saveOptionText = (TextView)this.findViewById(R.id.save_option_text);
        this.stopRecordingText = (TextView)this.findViewById(R.id.stop_recording_option_text);
        this.timeRecordingText = (TextView)this.findViewById(R.id.time_recording_option_text);
        this.deleteRecordingLayout = (LinearLayout)this.findViewById(R.id.delete_recording_layout);
        this.deleteRecordingButton = (Button)this.findViewById(R.id.delete_recording_button);
        this.singleRecordedIcon = (ImageView)this.findViewById(R.id.single_recorded_image_view);
        this.multipleRecordedIcon = (ImageView)this.findViewById(R.id.multiple_recorded_image_view);
        this.conflictedIcon = (ImageView)this.findViewById(R.id.conflicted_image_view);
        this.saveButton = (Button)this.findViewById(R.id.save_button);
        this.moreInfoLayout = (RelativeLayout)this.findViewById(R.id.button_more_info_layout);
        this.moreInfoChevron = (Button)this.findViewById(R.id.button_more_info_chevron);
        this.moreShowtimesButton.setOnClickListener(this.showtimesClickListener);
        this.moreInfoLayout.setOnClickListener(this.moreInfoClickListener);
        // Runs after every view is bound and before showProgram, so subclasses can rely on the
        // fields and set up their buttons first.
        this.loadContent();
        this.showProgram(this.programBundle);
        // The single and multiple icons both require Scheduled state. The conflicted icon depends
        // only on state.
        this.singleRecordedIcon.setVisibility(this.isSingleRecorded() && this.isScheduled() ? 0 : gone);
        this.multipleRecordedIcon.setVisibility(!this.isSingleRecorded() && this.isScheduled() ? 0 : gone);
        this.conflictedIcon.setVisibility(this.isConflicted() ? 0 : gone);
        // The description starts hidden; the more-info click listener is wired to toggle this.
        this.description.setVisibility(this.optionsExpanded ? 0 : gone);
        this.moreInfoChevron.setSelected(this.optionsExpanded);
    }
    private View.OnClickListener showtimesClickListener = new ShowtimesClickListener(this);
    private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

    private void refreshProgramInfo() {
        // Called when program info arrives, so the spinner shown by requestProgram is hidden
        // first.
        this.loadingLayout.setVisibility(8);
        if (this.programBundle != null) {
            // Copying into the bundle keeps the fetched text on the object, and the channel line
            // below then includes extraInfo.
            if (ProgramInfoHandler.currentProgram != null) {
                this.programBundle.description = ProgramInfoHandler.currentProgram.description;
                this.programBundle.extraInfo = ProgramInfoHandler.currentProgram.extraInfo;
            }
        } else if (this.recordingEpisode != null) {
            this.recordingEpisode.description = ProgramInfoHandler.currentProgram.description;
        }
        // An empty string is shown when no program or description was fetched.
        String descriptionText = ProgramInfoHandler.currentProgram == null || ProgramInfoHandler.currentProgram.description == null ? "" : ProgramInfoHandler.currentProgram.description;
        this.description.setText(descriptionText);
        this.channelInfo.setText(this.buildChannelInfo(this.programBundle));
    }

    private void requestProgram(int programId) {
        // The spinner stays visible until ProgramInfoLoadListener calls refreshProgramInfo.
        this.loadingLayout.setVisibility(0);
        GuideManager.getInstance().loadProgramsByChannel(this.programInfoListener, programId);
    }

    private void setChannelLogo(String logoName) {
        if (logoName == null) return;
        // Looks up a drawable named after the lower-cased logo name in this app's package.
        // getIdentifier returns 0 when none exists, so the image is left as it was.
        int identifier = this.getResources().getIdentifier(logoName.toLowerCase(), "drawable", this.getApplication().getPackageName());
        if (identifier == 0) return;
        this.channelImage.setImageResource(identifier);
    }

    private void showProgram(ChannelChoice channelChoice) {
        int gone = 8;
        if (channelChoice == null) return;
        this.bindChannel(channelChoice);
        this.programTitle.setText(channelChoice.title);
        // hdFlag and newFlag must be non-null; each icon shows only for "true", in any case.
        this.hdIcon.setVisibility(channelChoice.hdFlag.equalsIgnoreCase("true") ? 0 : gone);
        this.newText.setVisibility(!channelChoice.newFlag.equalsIgnoreCase("true") ? gone : 0);
        // A first channel line without extra info; it is replaced below if the description is
        // already present, or later by refreshProgramInfo.
        this.channelInfo.setText(new StringBuilder(String.valueOf(this.formatChannelNumber(channelChoice.channelNumber.intValue()))).append(" ").append(channelChoice.channelName).toString());
        this.dateInfo.setText(new StringBuilder(String.valueOf(this.formatDateTime(channelChoice.startTime))).append(" - ").append(this.formatTime(channelChoice.endTime)).toString());
        // If the description is already known there is no fetch: the full channel line is shown
        // and the spinner hidden. Otherwise the info is requested by program id.
        if (channelChoice.description != null && channelChoice.description.length() > 0) {
            this.description.setText(channelChoice.description);
            this.channelInfo.setText(this.buildChannelInfo(channelChoice));
            this.loadingLayout.setVisibility(8);
            return;
        }
        this.requestProgram(channelChoice.programId.intValue());
    }

    protected void requestReload() {
        // Works only inside an activity group; shown on its own, this screen does nothing here.
        if (!(this.getParent() instanceof OptikActivityGroup)) {
            return;
        }
        OptikActivityGroup optikActivityGroup = (OptikActivityGroup)this.getParent();
        Bundle bundle = new Bundle();
        // Uses the same "reload" key that RecordingActivity.onResume reads from its intent.
        bundle.putBoolean("reload", true);
        optikActivityGroup.popStack(bundle, true);
    }

}
