// Stand-in for the push SDK's connection interface (com.hihonor.push.sdk.PushConnection).
package com.hihonor.push.sdk;

/**
 * A connection to a push service that can be closed.
 */
public interface PushConnection {
    void unbind();
}
