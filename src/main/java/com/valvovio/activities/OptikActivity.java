package com.valvovio.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valvovio.R;
import com.valvovio.activities.login.LoginScreenActivity;
import com.valvovio.activities.menu.AboutScreenActivity;
import com.valvovio.activities.menu.DataUsageScreenActivity;
import com.valvovio.activities.menu.SearchScreenActivity;
import com.valvovio.activities.menu.SettingsRentalPinEntryActivity;
import com.valvovio.activities.menu.SimpleSettingsActivity;
import com.valvovio.application.OptikApplication;
import com.valvovio.session.SessionListener;
import com.valvovio.session.SessionManager;
import com.valvovio.model.Content;
import com.valvovio.sharedpreference.SharedPreferenceManager;
import com.valvovio.util.DialogUtilities;

/**
 * Base class for app screens. A screen may be embedded in an OptikActivityGroup, so dialogs and
 * progress are attached to the root activity rather than to this one.
 */
public abstract class OptikActivity extends Activity {
    private ProgressDialog progressDialog;
    public OptikApplication application;

    SessionListener sessionListener = new ActivitySessionListener(this);

    /**
     * See the event in OptikActivityGroup.onActivityResult(int, int, Intent)
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Makes the protected onActivityResult callable, so a hosting group can forward results to
        // its current child.
        onActivityResult(requestCode, resultCode, data);
    }

    public void onContentSelected(Content content) {
    }

    /**
     * time is in milliseconds. An existing dialog is reused and only its message changes. Every
     * call schedules another dismissal, and dismissals scheduled earlier still run.
     */
    public void showProgress(String message, int time) {
        if (progressDialog == null) {
            // The root activity owns the real window. An activity embedded in a group has no
            // window of its own to attach a dialog to.
            progressDialog = ProgressDialog.show(getRootActivity(), "", message);
        } else {
            progressDialog.setMessage(message);
        }

        // Posting to the main looper runs the dismissal on the UI thread, whatever thread called
        // this method.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ProgressDismissRunnable(this, progressDialog);
        mainHandler.postDelayed(myRunnable, time);
    }

    public void showDialog(String title, String message, String button) {
        DialogUtilities.showAlert(getRootActivity(), title, message, button);
    }

    public void showDialogWithRequestCode(String title, String message, String button, final int requestCode) {
        DialogUtilities.showAlertWithRequestCode(getRootActivity(), title, message, button, requestCode);
    }

    public void showLongProgress(String message) {
        // 30000 ms is 30 s before the dialog is dismissed automatically.
        this.showProgress(message, 30000);
    }

    public void showMessageDialog(String message, String details) {
        this.showDialog(message, details, null);
    }

    /**
     * Opens the PIN entry screen in "VALIDATE" state only when rental PIN locking is enabled.
     */
    public void checkRentalPin(Content content) {
        if(SharedPreferenceManager.isRentalLockingPINEnabled(OptikActivity.this)) {
            Intent intent = new Intent(OptikActivity.this, SettingsRentalPinEntryActivity.class);
            intent.putExtra("state", "VALIDATE");
            startActivity(intent);
        }
        else {
            if(false) {
                startActivity(null);
            }
        }
    }

    /**
     * Determine whether or not the progress is currently shown
     */
    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress create a new dialog instead of
            // updating the dismissed one.
            progressDialog = null;
        }
    }

    /**
     * The hosting group reads this before calling onBackPressed. A subclass returns false to keep
     * its screen on the stack.
     */
    public boolean canPopOnBack() {
        return true;
    }

    public void onActivityResumed() {
        // no op, subclass to put your implementation
    }

    /**
     * Follows the getParent() chain to the top. For a screen inside a group inside a tab, this
     * returns the tab activity.
     */
    public Activity getRootActivity() {
        Activity rtc = this;

        while(rtc.getParent() != null) {
            rtc = rtc.getParent();
        }

        return rtc;
    }

    @Override
    public void onBackPressed() {
        // Inside a group, back is handled by OptikActivityGroup popping its stack. Calling super
        // here would finish the embedded activity itself.
        if (!(getParent() instanceof OptikActivityGroup)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A group relaunches the screen it reveals with the merged extras (such as "reload"),
        // which the screen reads from getIntent when it resumes.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (OptikApplication) getApplication();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        Intent intent = null;

        switch (item.getItemId()) {
            case R.id.menu_login:
                intent = new Intent(this, LoginScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_logoff:
                SessionManager.getInstance().logoff(sessionListener);
                break;
            case R.id.menu_settings:
                intent = new Intent(this, SimpleSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_about:
                intent = new Intent(this, AboutScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_data:
                intent = new Intent(this, DataUsageScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_search:
                intent = new Intent(this, SearchScreenActivity.class);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt every time it opens, so the login or logout entry always matches the
        // current session state.
        menu.clear();

        MenuInflater inflater = getMenuInflater();

        if (SessionManager.getInstance().isLoggedIn()) {
            inflater.inflate(R.menu.menu_logout, menu);
        } else {
            inflater.inflate(R.menu.menu_login, menu);
        }

        return true;
    }

    /**
     * Only Wi-Fi is checked, so a mobile data connection counts as not connected. Any exception
     * also yields false.
     */
    protected boolean isNetworkConnected() {
        boolean result = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            if (connManager == null) {
                result = false;
            } else {
                NetworkInfo nwInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                result = nwInfo != null && nwInfo.isConnected();
            }
        } catch (Exception ex) {
            // ignore
        }

        return result;
    }

}
