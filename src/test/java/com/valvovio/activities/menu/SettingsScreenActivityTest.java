/*
 * Exercises the settings hub and the screens it opens under Robolectric, against the local back
 * end whose address the static block sets once for the class. Each test starts from a fresh hub
 * that is built after TabBarActivity. The open helper clicks a hub row, checks which screen was
 * started and builds that screen from the same intent. PIN screens are driven by typing into their
 * fields and pressing continue, and their results are handed back to the parent screen with
 * receiveResult. Saved values are read back through SharedPreferenceManager and back-end state
 * through the server's recorded accounts, and tests that log in log off at the end.
 */
package com.valvovio.activities.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovio.R;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;
import com.valvovio.session.SessionManager;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.start.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The settings hub and the rental and parental screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class SettingsScreenActivityTest {
    static {
        String base = StandIn.start().base();
        System.setProperty("optik.sessionServer", base + "/optik");
        System.setProperty("dorrivan.trackingServer", base.substring("http://".length()));
    }

    /**
     * Rebuilt before each test by openHub, and every other screen is reached through it.
     */
    private SettingsScreenActivity hub;

    @Before
    public void openHub() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
        hub = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
    }

    /**
     * Clicks the given hub row and asserts that the next started activity is the expected screen
     * class. It then sets up that screen from the same intent, so the screen gets its extras. If
     * no activity was started, getNextStartedActivity gives null and the getComponent call throws.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        hub.findViewById(row).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the change-PIN dialog, taking the latest dialog as the one just shown, and fills the
     * old, new and confirm fields before confirming. It returns nothing, so callers read the
     * stored PIN to see whether the change was accepted.
     */
    private static void changePin(Activity rental, String old, String pin, String confirm) {
        rental.findViewById(R.id.button_change_pin_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_old_pin)).setText(old);
        ((EditText) dialog.findViewById(R.id.edittext_new_pin)).setText(pin);
        ((EditText) dialog.findViewById(R.id.edittext_confirm_pin)).setText(confirm);
        dialog.findViewById(R.id.confirm_new_pin).performClick();
    }

    /** The rental PIN is set (none before), changed only with the old PIN, and the lock turns on after the PIN screen. */
    @Test
    public void rentalPinChangedAndLockEnabled() {
        SettingsRentalScreenActivity rental = open(R.id.button_rental_locking_layout, SettingsRentalScreenActivity.class);
        // No PIN is stored yet, so an empty old PIN is accepted and "1234" is saved.
        changePin(rental, "", "1234", "1234");
        assertEquals("1234", SharedPreferenceManager.getRentalPin(rental));
        // A wrong old PIN ("0000") and then a confirmation that does not match ("5679") are both
        // refused, and "1234" stays stored.
        changePin(rental, "0000", "5678", "5678");
        changePin(rental, "1234", "5678", "5679");
        assertEquals("1234", SharedPreferenceManager.getRentalPin(rental));
        changePin(rental, "1234", "5678", "5678");
        assertEquals("5678", SharedPreferenceManager.getRentalPin(rental));

        // Enabling the lock first opens the PIN entry screen and leaves the flag off. Only an OK
        // result delivered back to the rental screen turns it on.
        rental.findViewById(R.id.button_enable_PIN_layout).performClick();
        Intent pin = shadowOf(rental).getNextStartedActivity();
        assertEquals(SettingsRentalPinEntryActivity.class.getName(), pin.getComponent().getClassName());
        assertFalse(SharedPreferenceManager.isRentalLockingPINEnabled(rental));
        shadowOf(rental).receiveResult(pin, Activity.RESULT_OK, new Intent());
        assertTrue(SharedPreferenceManager.isRentalLockingPINEnabled(rental));
    }

    /** Channel index and TV search settings persist under the names their readers use; parental control with no PIN asks for one. */
    @Test
    public void settingsPersistAndParentalAsksForAPin() {
        // One click on the channel index row turns the setting on.
        hub.findViewById(R.id.button_show_channel_index_layout).performClick();
        assertTrue(SharedPreferenceManager.isShowChannel(hub));
        hub.findViewById(R.id.button_tv_search_settings_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing HD and saving stores HD as on and New as off.
        dialog.findViewById(R.id.button_hd_layout).performClick();
        dialog.findViewById(R.id.button_save).performClick();
        assertTrue(SharedPreferenceManager.isTvSearchIsHD(hub));
        assertFalse(SharedPreferenceManager.isTvSearchIsNew(hub));

        // With no parental PIN set, the enable row first asks for validation. An OK result from
        // that leads to a second request in the "SET" state, and the flag stays off until a PIN is
        // actually set.
        SettingsParentalScreenActivity parental = open(R.id.button_parental_control_layout, SettingsParentalScreenActivity.class);
        parental.findViewById(R.id.button_enable_PIN_layout).performClick();
        Intent validate = shadowOf(parental).getNextStartedActivity();
        assertEquals("VALIDATE", validate.getStringExtra("state"));
        shadowOf(parental).receiveResult(validate, Activity.RESULT_OK, new Intent());
        assertEquals("SET", shadowOf(parental).getNextStartedActivity().getStringExtra("state"));
        assertFalse(SharedPreferenceManager.isParentalControlPINEnabled(parental));
    }

    /**
     * Builds a parental PIN screen from the given intent, types the PIN and presses continue.
     * Callers then wait, because the screen may finish only later.
     */
    private static SettingsParentalPinEntryActivity enterPin(Intent ask, String pin) {
        SettingsParentalPinEntryActivity entry = Robolectric.buildActivity(SettingsParentalPinEntryActivity.class, ask).setup().get();
        ((EditText) entry.findViewById(R.id.edit_text_pin)).setText(pin);
        entry.findViewById(R.id.button_continue).performClick();
        return entry;
    }

    /** The parental PIN is set with the account's security question; parental control turns on with it, and it is asked before the blocked ratings open. */
    @Test
    public void parentalPinSetWithItsQuestionThenAskedBeforeTheBlockedRatings() throws Exception {
        // The test logs in first and waits for the session, because the PIN screen then shows the
        // account's security question.
        SessionManager.getInstance().login("viewer@example.com", "secret1", null);
        StandIn.waitFor(5, SessionManager.getInstance()::isLoggedIn);
        SettingsParentalScreenActivity parental = open(R.id.button_parental_control_layout, SettingsParentalScreenActivity.class);
        parental.findViewById(R.id.button_change_pin_layout).performClick();
        SettingsParentalPinEntryActivity set = Robolectric.buildActivity(SettingsParentalPinEntryActivity.class,
                shadowOf(parental).getNextStartedActivity()).setup().get();
        TextView question = set.findViewById(R.id.security_question_textview);
        // The question text arrives later than setup, and a non-empty TextView shows that it has
        // been filled.
        StandIn.waitFor(5, () -> question.length() > 0);
        assertEquals("City you were born in?", question.getText().toString());
        ((EditText) set.findViewById(R.id.security_question_edittext)).setText("Lisbon");
        ((EditText) set.findViewById(R.id.edit_text_pin)).setText("2468");
        set.findViewById(R.id.button_continue).performClick();
        // Setting the PIN counts as done once the screen finishes itself.
        StandIn.waitFor(5, set::isFinishing);

        parental.findViewById(R.id.button_enable_PIN_layout).performClick();
        Intent validate = shadowOf(parental).getNextStartedActivity();
        SettingsParentalPinEntryActivity enable = enterPin(validate, "2468");
        StandIn.waitFor(5, enable::isFinishing);
        // The entry screen's own result code is passed back to the parental screen, so the enable
        // flag follows what that screen decided for "2468".
        shadowOf(parental).receiveResult(validate, shadowOf(enable).getResultCode(), null);
        assertTrue(SharedPreferenceManager.isParentalControlPINEnabled(parental));

        parental.findViewById(R.id.button_block_content_layout).performClick();
        Intent ask = shadowOf(parental).getNextStartedActivity();
        assertEquals("VALIDATE", ask.getStringExtra("state"));
        // A wrong PIN leaves this screen open. The same ask intent is used again to build a fresh
        // screen for the right PIN.
        SettingsParentalPinEntryActivity wrong = enterPin(ask, "1357");
        StandIn.awaitNextActivity(wrong);
        assertFalse(wrong.isFinishing());
        SettingsParentalPinEntryActivity right = enterPin(ask, "2468");
        StandIn.waitFor(5, right::isFinishing);
        shadowOf(parental).receiveResult(ask, shadowOf(right).getResultCode(), null);
        // The parental screen starts the blocked content screen only after it gets the validated
        // result.
        assertEquals(SettingsBlockContentScreenActivity.class.getName(), shadowOf(parental).getNextStartedActivity().getComponent().getClassName());
        SessionManager.getInstance().logoff(null);
    }

    /** Logs the stand-in's viewer in and sets the rental PIN on its PIN screen, as the login confirmation opens it. */
    private void loginAndSetRentalPin(String pin) throws Exception {
        // The rental PIN screen is built directly with a "SET" extra rather than through the hub,
        // after the session is up, and it is given the same answer as the parental test.
        SessionManager.getInstance().login("viewer@example.com", "secret1", null);
        StandIn.waitFor(5, SessionManager.getInstance()::isLoggedIn);
        Intent set = new Intent(hub, SettingsRentalPinEntryActivity.class).putExtra("state", "SET");
        SettingsRentalPinEntryActivity entry = Robolectric.buildActivity(SettingsRentalPinEntryActivity.class, set).setup().get();
        TextView question = entry.findViewById(R.id.security_question_textview);
        StandIn.waitFor(5, () -> question.length() > 0);
        ((EditText) entry.findViewById(R.id.security_question_edittext)).setText("Lisbon");
        ((EditText) entry.findViewById(R.id.edit_text_pin)).setText(pin);
        entry.findViewById(R.id.button_continue).performClick();
        // The PIN counts as set once the screen finishes, and its result code is not checked here.
        StandIn.waitFor(5, entry::isFinishing);
    }

    /** The rental PIN, set on its PIN screen as the login confirmation opens it, is kept at the back end apart from the parental PIN. */
    @Test
    public void rentalPinKeptApartFromTheParentalPin() throws Exception {
        loginAndSetRentalPin("1357");
        // Reads the first entry of the "accounts" array that the server keeps in its state under
        // "optik.accounts".
        JSONObject account = ((JSONObject) StandIn.start().state.get("optik.accounts")).getJSONArray("accounts").getJSONObject(0);
        assertEquals("1357", account.getString("rentalPin"));
        // optString is used because the account may hold no parental PIN at all. Either way, the
        // parental PIN must not equal the rental PIN.
        assertFalse("1357".equals(account.optString("pin")));
        SessionManager.getInstance().logoff(null);
    }

    /** Rental locking turns on with the rental PIN: its PIN screen accepts the PIN that was set. */
    @Test
    public void rentalLockingAcceptsTheRentalPin() throws Exception {
        loginAndSetRentalPin("1357");

        SettingsRentalScreenActivity rental = open(R.id.button_rental_locking_layout, SettingsRentalScreenActivity.class);
        rental.findViewById(R.id.button_enable_PIN_layout).performClick();
        // Here the validate intent is built into a screen directly. The check is the screen's own
        // RESULT_OK rather than a flag in preferences.
        Intent validate = shadowOf(rental).getNextStartedActivity();
        SettingsRentalPinEntryActivity pin = Robolectric.buildActivity(SettingsRentalPinEntryActivity.class, validate).setup().get();
        ((EditText) pin.findViewById(R.id.edit_text_pin)).setText("1357");
        pin.findViewById(R.id.button_continue).performClick();
        StandIn.waitFor(5, pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        SessionManager.getInstance().logoff(null);
    }

    /** On a device without a mobile radio, such as a Wi-Fi-only tablet, parental control and its PIN screen open. */
    @Test
    public void parentalScreensOpenWithoutAMobileRadio() {
        // Removing the mobile network info makes the device look as if it has no mobile radio. The
        // PIN screen must still open and not finish at once.
        shadowOf(hub.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        SettingsParentalScreenActivity parental = open(R.id.button_parental_control_layout, SettingsParentalScreenActivity.class);
        parental.findViewById(R.id.button_enable_PIN_layout).performClick();
        Intent validate = shadowOf(parental).getNextStartedActivity();
        SettingsParentalPinEntryActivity entry = Robolectric.buildActivity(SettingsParentalPinEntryActivity.class, validate).setup().get();
        assertFalse(entry.isFinishing());
    }
}
