package com.valmetro.mediaroom.tvx.core.helper

import android.app.Activity

class ActivityHelper {
    companion object {

        /**
         * Returns true if activity exists and is executing (not finishing or destroyed).
         */
        @JvmStatic
        fun isValid(activity: Activity?): Boolean {
            // A null activity returns false before its finishing or destroyed state is read.
            return activity != null && !activity.isFinishing && !activity.isDestroyed
        }
    }
}
