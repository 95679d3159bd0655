package com.valmetro.mediaroom.tvx.ui.main

import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

/**
 * New Relic instrumentation hooks in here. The fragment defines no view or logic of its own.
 */
@Instrumented
class EmptyPlaceholderFragment : Fragment(), TraceFieldInterface {
    // no tracing state is kept by this fragment
    override fun _nr_setTrace(trace: Trace?) {}
}
