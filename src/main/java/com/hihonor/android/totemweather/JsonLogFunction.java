/*
 * Defers a call with six values (tag, code, message, flag, JSON payload and extra string) to one
 * of three static functions chosen by kind: 0 and 1 select the first two, and any other value
 * selects the third. apply() forwards the values in that same order and returns the chosen
 * function's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONObject;

public final class JsonLogFunction implements Function1 {
    public final int kind;
    public final String tag;
    public final int code;
    public final String message;
    public final boolean flag;
    public final JSONObject payload;
    public final String extra;

    /**
     * The kind comes last in the parameter list, after the six forwarded values.
     */
    public JsonLogFunction(String str, int i, String str2, boolean z, JSONObject jSONObject, String str3, int i2) {
        this.kind = i2;
        this.tag = str;
        this.code = i;
        this.message = str2;
        this.flag = z;
        this.payload = jSONObject;
        this.extra = str3;
    }

    @Override
    public final Object apply() {
        int i = this.kind;
        String str = this.tag;
        int i2 = this.code;
        String str2 = this.message;
        boolean z = this.flag;
        JSONObject jSONObject = this.payload;
        String str3 = this.extra;
        switch (i) {
            case 0:
                return com.hihonor.hianalytics.hnha.w2.k(str, i2, str2, z, jSONObject, str3);
            case 1:
                return com.hihonor.hianalytics.hnha.w2.u(str, i2, str2, z, jSONObject, str3);
            default:
                return com.hihonor.hianalytics.hnha.w2.p(str, i2, str2, z, jSONObject, str3);
        }
    }
}
