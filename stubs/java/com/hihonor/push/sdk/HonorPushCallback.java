// Stand-in for the push SDK's result callback (com.hihonor.push.sdk.HonorPushCallback).
package com.hihonor.push.sdk;

/**
 * Result of a push client call.
 */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
