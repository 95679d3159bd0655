package com.valvovio.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valvovio.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

/**
 * Hosts a stack of child activities through LocalActivityManager and animates between their views.
 * stackDepth counts the entries above the base, so a group holding only its base has depth 0.
 */
public class OptikActivityGroup extends ActivityGroup {

    private Stack activityStack;
    private int lastIndex;
    private int stackDepth;
    private View currentView;
    private ViewTransitioner transitioner;
    private boolean baseSet;

    public OptikActivityGroup() {
        baseSet = false;
        activityStack = new Stack();
    }

    /**
     * Saves the manager's state, drops every record, then recreates and resumes the activities
     * from that state. This rebuilds the bookkeeping when removeActivity fails.
     */
    private void recreateActivities() {
        Bundle bundle = getLocalActivityManager().saveInstanceState();
        getLocalActivityManager().removeAllActivities();
        getLocalActivityManager().dispatchCreate(bundle);
        getLocalActivityManager().dispatchResume();
    }

    /**
     * Removes the top numActivities entries without relaunching anything. A request larger than
     * stackDepth is refused as a whole.
     */
    private void popActivities(int numActivities) {
        if(numActivities > stackDepth) {
            Log.d("ActivityStack", "Error: Number of activities to pop is greater than the size of the stack");
            return;
        }
        for(int i = 0; i < numActivities; i++) {
            stackDepth--;
            ActivityStackEntry entry = (ActivityStackEntry)activityStack.pop();

            boolean result = removeActivity(entry.getId());
            // if the removal of the activity object was successful, we don't need to recreate the activities
            if(!result) {
                getLocalActivityManager().destroyActivity(entry.getId(), false);
                recreateActivities();
            }
        }
    }

    /**
     * Adds FLAG_ACTIVITY_SINGLE_TOP to every launch. If startActivity throws, the error is logged,
     * the entry is still returned and currentView keeps the previous view.
     */
    private ActivityStackEntry launchActivity(ActivityStackEntry intentInfo){
        try
        {
            intentInfo.setFlags(intentInfo.getFlags() | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if(intentInfo.getId() == null) {
                // The default id is the class's simple name, so two entries of the same class
                // share one local activity id.
                intentInfo.setId(intentInfo.getActivityClass().getSimpleName());
            }

            Intent intent = new Intent(getBaseContext(), intentInfo.getActivityClass());
            if(intentInfo.getFlags() != 0){
                intent.addFlags(intentInfo.getFlags());
            }
            if(intentInfo.getExtras() != null) {
                intent.putExtras(intentInfo.getExtras());
            }

            Window wnd = getLocalActivityManager().startActivity(intentInfo.getId(), intent);
            currentView = wnd.getDecorView();

        }
        catch(Exception e) {
            String entryId = intentInfo == null ? "null intentInfo" : intentInfo.getId();
            Log.e("OptikActivityGroup", "Error when start activity: " + entryId, e);
        }
        return intentInfo;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void popStack(Bundle bundle, boolean withAninmation) {
        if(stackDepth != 0) {
            popToDepth(bundle, withAninmation, this.stackDepth);
        }
    }

    /**
     * depth is the number of entries to remove from the top. With stackDepth 3, depth 1 goes back
     * one screen and depth 3 returns to the base. The call is ignored while a transition runs, and
     * the group finishes when only the base is left.
     */
    public void popToDepth(Bundle bundle, boolean withAnimation, int depth) {
        try {
            if(stackDepth <= 0) {
                Log.d("ActivityStack", "Error: can not pop the base activity of the stack");
                finish();
            }
            else if(!baseSet) {
                Log.d("ActivityStack", "Error: base activity not set for activity stack");
            }
            else if(!transitioner.isTransitioning()) {
                // The first depth-1 entries are dropped silently. The last one is removed below,
                // and the entry beneath it is relaunched.
                popActivities(depth - 1);

                ActivityStackEntry entry = (ActivityStackEntry)activityStack.pop();
                String popActivityId = entry.getId();

                // peek, not pop: the revealed entry stays on the stack as the new top.
                ActivityStackEntry pushedEntry = (ActivityStackEntry)activityStack.peek();
                if(bundle != null){
                    Bundle pushedBundle = pushedEntry.getExtras();
                    if(pushedBundle == null){
                        pushedEntry.setExtras(bundle);
                    }
                    else{
                        // Keys in bundle overwrite the same keys already in the revealed entry's
                        // extras.
                        pushedBundle.putAll(bundle);
                    }
                }

                boolean result = removeActivity(popActivityId);
                // if the removal of the activity object was successful, we don't need to recreate the activities
                if(!result) {
                    getLocalActivityManager().destroyActivity(popActivityId, false);
                    recreateActivities();
                }

                // Relaunching delivers the merged extras, and the revealed entry's view becomes
                // currentView.
                launchActivity(pushedEntry);

                stackDepth--;
                if(lastIndex < stackDepth) {
                    lastIndex = 0;
                }

                // Popping plays the forward animation set (push_left_*), while pushing plays the
                // backward set.
                if(withAnimation){
                    transitioner.pushView(currentView);
                }
                else{
                    transitioner.setView(currentView);
                }
            }
        }
        catch(Exception exception) {
            Log.e("OptikActivityGroup", "Error when pop " + depth + " activities", exception);
        }
    }

    /**
     * Must be called exactly once before any push or pop, because it creates the transitioner.
     * Later calls are logged and ignored.
     */
    public void setBaseActivity(ActivityStackEntry originalActivityEntry) { if(baseSet) {
        Log.d("ActivityStack", "Error: base activity already set for this activity stack");
        return;
    }
        stackDepth = 0;
        // Launching first sets currentView, which the transitioner constructor below takes as its
        // first child.
        launchActivity(originalActivityEntry);
        activityStack.push(originalActivityEntry);

        Animation pushLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        Animation pushLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        Animation pushRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        Animation pushRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);

        transitioner = new ViewTransitioner(getBaseContext(), pushLeftIn, pushLeftOut, pushRightIn, pushRightOut, currentView);
        setContentView(transitioner);

        baseSet = true;
    }

    public void pushActivity(ActivityStackEntry originalActivityEntry, boolean withAninmation) {
        pushActivityWithAnimation(originalActivityEntry, withAninmation, true);
    }

    /**
     * With needTransition false, the activity is launched and stacked, but the displayed view does
     * not change.
     */
    public void pushActivityWithAnimation(ActivityStackEntry originalActivityEntry, boolean withAninmation, boolean needTransition){
        if(!baseSet) {
            Log.d("ActivityStack", "Error: base activity not set for activity stack");
            return;
        }

        // A push during a running transition is dropped, not queued.
        if(!transitioner.isTransitioning()) {
            ActivityStackEntry intentInfo = launchActivity(originalActivityEntry);
            activityStack.push(intentInfo);
            stackDepth++;
            if(needTransition){
                if(withAninmation) {
                    transitioner.popView(currentView);
                }
                else{
                    transitioner.setView(currentView);
                }
            }
        }
    }

    /**
     * Sets the base entry, so it has an effect only on the first call.
     */
    public void pushActivityClass(Class class1) {
        setBaseActivity(new ActivityStackEntry(class1, 0, null, null));
    }

    /**
     * Sends the back key to this group's own onKeyDown and onKeyUp. If they do not handle it, it
     * falls through to the window's view hierarchy.
     */
    public boolean dispatchBackKey(KeyEvent event) {
        onUserInteraction();
        Window window = getWindow();
        View view = window.getDecorView();
        android.view.KeyEvent.DispatcherState dispatcherState = view == null ? null : view.getKeyDispatcherState();
        return event.dispatch(this, dispatcherState, this) || window.superDispatchKeyEvent(event);
    }

    /**
     * Destroys the activity, then uses reflection to delete its id from LocalActivityManager's
     * private mActivities map and mActivityArray list, so the same id can start fresh. Returns
     * false if the manager is null or the private fields cannot be reached.
     */
    public boolean removeActivity(String activityId) {
        boolean result = true;
        LocalActivityManager activityManager = getLocalActivityManager();

        if (activityManager != null) {
            // destroy the activity object
            activityManager.destroyActivity(activityId, false);

            try {
                //LocalActivityManager.mActivities
                Field field = LocalActivityManager.class.getDeclaredField("mActivities");
                if (field != null) {
                    field.setAccessible(true);
                    Map mActivities = (Map)field.get(activityManager);
                    if (mActivities != null) {
                        mActivities.remove(activityId);
                    }

                    //LocalActivityManager.mActivityArray[].id
                    field =  LocalActivityManager.class.getDeclaredField("mActivityArray");
                    if (field != null) {
                        field.setAccessible(true);
                        ArrayList<Object> mActivityArray = (ArrayList<Object>)field.get(activityManager);
                        if (mActivityArray != null) {
                            for (Object rec : mActivityArray) {
                                Class cl = rec.getClass();
                                field = cl.getDeclaredField("id");
                                if (field != null) {
                                    field.setAccessible(true);
                                    String id = (String) field.get(rec);
                                    if (activityId.equals(id)) {
                                        // The break right after the removal stops the for-each
                                        // loop before it can touch the modified list.
                                        mActivityArray.remove(rec);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    public void popActivity(boolean withAniamtion) {
        popToDepth(null, withAniamtion, 1);
    }

    public Stack getActivityStack() {
        return activityStack;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Only the first event of a press goes through
        // dispatchBackKey; auto-repeats take the normal route.
        if(event.getKeyCode() == 4 && event.getRepeatCount() == 0) {
            return dispatchBackKey(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("GuideTabGroupActivity", "onActivityResult");

        // The current child must be an OptikActivity; any other type throws ClassCastException
        // here.
        OptikActivity currentActivity = (OptikActivity)this.getLocalActivityManager().getCurrentActivity();
        currentActivity.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a transition. The child's canPopOnBack is read before its
        // onBackPressed runs, and a child that is not an OptikActivity is always popped.
        if(!transitioner.isTransitioning()) {
            int numActivities = activityStack.size();

            Activity activity = getLocalActivityManager().getActivity(((ActivityStackEntry) activityStack.get(numActivities - 1)).getId());

            if(activity instanceof OptikActivity) {
                boolean canPop = true;

                try {
                    canPop = ((OptikActivity) activity).canPopOnBack();

                    try {
                        ((OptikActivity) activity).onBackPressed();
                    }
                    catch(Exception exception) {
                        exception.printStackTrace();
                    }

                    if(canPop) {
                        try {
                            popActivity(true);
                        }
                        catch(Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
            }
            else {
                popActivity(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down and acted on at key-up, so one press pops once.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                onBackPressed();
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }

            result = true;
        }
        else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onResume() {
        Log.i("GuideTabGroupActivity", "onresume");
        super.onResume();

        // Assumes a current child exists and is an OptikActivity.
        OptikActivity currentActivity = (OptikActivity)this.getLocalActivityManager().getCurrentActivity();
        currentActivity.onActivityResumed();
    }
}
