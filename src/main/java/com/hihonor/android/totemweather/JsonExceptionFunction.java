/*
 * Binds a JSONException to one of four static methods chosen by an integer opcode. `apply` calls
 * the chosen method with the exception and returns its result: opcode 0 calls `a3.e`, 1 calls
 * `b3.g`, 2 calls `f3.b`, and any other value calls `h3.i`.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.hnha.h3;
import com.hihonor.hianalytics.threads.Function1;

import org.json.JSONException;

public final class JsonExceptionFunction implements Function1 {
    public final int opcode;

    public final JSONException exception;

    @Override
    public final Object apply() {
        int opcode = this.opcode;
        JSONException exception = this.exception;
        switch (opcode) {
            case 0:
                return com.hihonor.hianalytics.hnha.a3.e(exception);
            case 1:
                return com.hihonor.hianalytics.hnha.b3.g(exception);
            case 2:
                return com.hihonor.hianalytics.hnha.f3.b(exception);
            default:
                return h3.i(exception);
        }
    }

    public JsonExceptionFunction(JSONException exception, int opcode) {
        this.opcode = opcode;
        this.exception = exception;
    }
}
