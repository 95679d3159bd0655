/*
 * Tests the login screens against the server StandIn starts: a refused login, a remembered good
 * login, and registration followed by a password reset. Before each test, TabBarActivity is built
 * with external storage marked mounted. Screens are chained by hand: each started Intent is read
 * from a shadow, directly or through StandIn.awaitNextActivity, and built into the next activity.
 * Results are handed back with receiveResult. SessionManager is a shared singleton, so the tests
 * that log in also log off at the end.
 */
package com.valvovio.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valvovio.R;
import com.valvovio.activities.AlertPopupWindow;
import com.valvovio.activities.TabBarActivity;
import com.valvovio.activities.vod.PlayMediaNexPlayerActivityTest;
import com.valvovio.session.SessionManager;
import com.valvovio.start.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** Login against the session stand-in; a refused one shows the alert popup, which returns its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PlayMediaNexPlayerActivityTest.BoundApp.class)
public class LoginScreenActivityTest {
    static {
        // A static initializer runs once, when the class loads, before any @Before or test method,
        // so the property is set before the first screen is built.
        System.setProperty("optik.sessionServer", StandIn.start().base() + "/optik");
    }

    @Before
    public void openTabs() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(TabBarActivity.class).setup();
    }

    /**
     * Fills the three fields and taps login, then returns without waiting; callers wait for the
     * activity the screen starts.
     */
    private static LoginScreenActivity login(String email, String password, boolean remember) {
        LoginScreenActivity activity = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_address_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
        ((CheckBox) activity.findViewById(R.id.remember_check_box)).setChecked(remember);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordShowsTheAlertWhichReturnsItsResult() throws Exception {
        LoginScreenActivity activity = login("viewer@example.com", "nope", false);
        // A refusal starts AlertPopupWindow with the message as an extra, while the login screen
        // stays open and logged out.
        Intent alert = StandIn.awaitNextActivity(activity);
        assertEquals(AlertPopupWindow.class.getName(), alert.getComponent().getClassName());
        assertEquals("Wrong email address or password.", alert.getStringExtra("message"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());

        // The same Intent builds two popups so each button is tried on a fresh one: ok gives
        // RESULT_OK, and the header close gives RESULT_CANCELED and finishes.
        AlertPopupWindow popup = Robolectric.buildActivity(AlertPopupWindow.class, alert).setup().get();
        popup.findViewById(R.id.button_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        popup = Robolectric.buildActivity(AlertPopupWindow.class, alert).setup().get();
        popup.findViewById(R.id.header_close_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void goodLoginClosesTheScreenAndRememberMeKeepsTheCredentials() throws Exception {
        LoginScreenActivity activity = login("viewer@example.com", "secret1", true);
        Intent next = StandIn.awaitNextActivity(activity);
        assertEquals(LoginConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        // Finishing is checked only after idling, so any work the login posted to the main looper
        // has run first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A new login screen should come back with the remember box checked and the saved email
        // and password filled in.
        LoginScreenActivity again = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.remember_check_box)).isChecked());
        assertEquals("viewer@example.com", ((EditText) again.findViewById(R.id.email_address_edit_text)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.password_edit_text)).getText().toString());
        // Logs off so the shared session does not carry into later tests.
        SessionManager.getInstance().logoff(null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Registration (two steps, a question from the back end) adds an account; forgot password resets it by its answer; it logs in with the new password. */
    @Test
    public void registerThenResetThePasswordByTheSecurityQuestion() throws Exception {
        // nanoTime makes the address unique on each run, so registration never meets an account
        // made by an earlier run on the same server.
        String email = "new" + System.nanoTime() + "@example.com";
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        RegistrationActivity one = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(one, R.id.email_address_edit_text, email);
        type(one, R.id.password_edit_text, "first11");
        one.findViewById(R.id.next_button).performClick();
        Intent step = shadowOf(one).getNextStartedActivity();
        RegistrationTwoActivity two = Robolectric.buildActivity(RegistrationTwoActivity.class, step).setup().get();
        Spinner questions = two.findViewById(R.id.security_question_spinner);
        // The question spinner gets its adapter once the questions have loaded, so the form is
        // filled only after that.
        StandIn.waitFor(5, () -> questions.getAdapter() != null);
        type(two, R.id.password_edit_text, "first11");
        type(two, R.id.password_two_edit_text, "first11");
        type(two, R.id.answer_security_question_edit_text, "Rex");
        two.findViewById(R.id.validate_button).performClick();
        // Step two finishes once validation succeeds, and its result code is then handed to step
        // one, which finishes as well.
        StandIn.waitFor(5, two::isFinishing);
        shadowOf(one).receiveResult(step, shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());

        login.findViewById(R.id.forgot_password_button).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.email_address_edit_text, email);
        forgot.findViewById(R.id.next_button).performClick();
        Intent next = StandIn.awaitNextActivity(forgot);
        // The question that forgot-password returns must match the spinner's selection at
        // registration, which is the spinner's default item.
        assertEquals(questions.getSelectedItem(), next.getStringExtra("KEY_SECRET_QUESTION"));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        // The answer is typed as "rex" against "Rex" given at registration, so the reset must
        // accept an answer that differs only in case.
        type(reset, R.id.secret_question_edit_text, "rex");
        type(reset, R.id.password_edit_text, "second2");
        type(reset, R.id.password_two_edit_text, "second2");
        reset.findViewById(R.id.validate_button).performClick();
        // On success, reset starts AlertPopupWindow. Returning RESULT_OK to reset makes it finish,
        // and its result code is then handed to the forgot screen, which finishes in turn.
        Intent done = StandIn.awaitNextActivity(reset);
        assertEquals(AlertPopupWindow.class.getName(), done.getComponent().getClassName());
        shadowOf(reset).receiveResult(done, Activity.RESULT_OK, null);
        shadowOf(forgot).receiveResult(next, shadowOf(reset).getResultCode(), null);
        assertTrue(forgot.isFinishing());

        // Reaching LoginConfirmationActivity with the new password shows that the reset took
        // effect.
        assertEquals(LoginConfirmationActivity.class.getName(),
                StandIn.awaitNextActivity(login(email, "second2", false)).getComponent().getClassName());
        SessionManager.getInstance().logoff(null);
    }
}
