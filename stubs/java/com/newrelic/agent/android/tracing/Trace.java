/* Stand-in for the New Relic agent's trace type (the registry does not serve the agent). */
package com.newrelic.agent.android.tracing;

public class Trace {
}
