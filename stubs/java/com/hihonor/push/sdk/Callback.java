// Stand-in for the push SDK's connection callback marker (com.hihonor.push.sdk.Callback).
package com.hihonor.push.sdk;

/**
 * Callback of a push service connection.
 */
public interface Callback {
}
