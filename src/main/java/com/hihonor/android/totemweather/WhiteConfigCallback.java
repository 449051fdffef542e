/*
 * Request callback whose success path only null-checks the response string and whose failure path
 * null-checks the code and logs the message under the WhiteConfigModel tag.
 */
package com.hihonor.android.totemweather;

public final class WhiteConfigCallback extends RequestCallback {
    WhiteConfigCallback() {
    }

    @Override // com.hihonor.android.totemweather.RequestCallback
    public final void onSuccess(Object obj) {
        Preconditions.checkParameterNotNull((String) obj, "response");
    }

    @Override // com.hihonor.android.totemweather.RequestCallback
    protected final void onFailure(String str, String str2) {
        Preconditions.checkParameterNotNull(str, "code");
        Logger2.error("WhiteConfigModel", "requestCallbackWhiteConfig onFailure msg: " + str2);
    }
}
