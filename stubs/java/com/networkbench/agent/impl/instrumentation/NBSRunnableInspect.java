// Stand-in for the APM agent's runnable marker (com.networkbench.agent.impl.instrumentation.NBSRunnableInspect).
package com.networkbench.agent.impl.instrumentation;

/**
 * Marker held by an instrumented runnable.
 */
public class NBSRunnableInspect {
}
