/* Stand-in for the New Relic agent's trace hook interface (the registry does not serve the agent). */
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
