/*
 * Shows the dialog only when the host activity can take it: the three-argument show checks for a
 * FragmentActivity that is at least RESUMED, then calls DialogFragment's show or showNow on its
 * supportFragmentManager.
 */
package com.valmetro.mediaroom.tvx.core.ui.common.fragment

import android.content.Context

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
open class ExtendedDialogFragment : DialogFragment(), TraceFieldInterface {
    // Direct calls are ignored; dialogs are shown through show(Context, String, Boolean) only.
    override fun show(manager: FragmentManager, tag: String?) {
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
    }

    // Required by TraceFieldInterface; tracing is attached by the agent.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Returns null only for a null context; otherwise Unit, even when nothing was shown.
     */
    fun show(activityContext: Context?, tag: String, isAsync: Boolean): Unit? =
        activityContext?.let {
            // Any other context, or an activity below RESUMED, drops the request rather than
            // queuing it.
            if (it is FragmentActivity && it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val fm: FragmentManager = it.supportFragmentManager
                if (isAsync) {
                    // Calls super because this class's own overrides are empty.
                    super.show(fm, tag)
                } else {
                    // showNow commits the transaction before returning; show commits it later.
                    super.showNow(fm, tag)
                }
            }
        }
}
