/*
 * Holds the outcome of one ad request: the request parameters it answers, a result code and a
 * message. The result counts as a success when the code equals "0". The constructor's bit flags
 * can fill in default values before the non-null checks run.
 */
package com.hihonor.android.totemweather;

public final class AdsRequestResult {
    private String code;
    private String msg;
    private final AdRequestParams tag;

    public AdsRequestResult(AdRequestParams adRequestParams, String code, String msg, int i) {
        // Bit 2 of i replaces code with "0" and bit 4 replaces msg with "success". For example, i
        // = 6 gives a successful result whatever code and msg were passed.
        if ((i & 2) != 0) {
            code = "0";
        }
        msg = (i & 4) != 0 ? "success" : msg;
        // The checks run after the defaults are applied, so a null code or msg passes only when
        // its flag bit is set.
        Preconditions.checkParameterNotNull(adRequestParams, "tabTagParam");
        Preconditions.checkParameterNotNull(code, "code");
        Preconditions.checkParameterNotNull(msg, "msg");
        this.tag = adRequestParams;
        this.code = code;
        this.msg = msg;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final AdRequestParams getTag() {
        return this.tag;
    }

    public final boolean isSuccess() {
        return Preconditions.equalsNullable("0", this.code);
    }

    @Override
    public final String toString() {
        return new StringBuilder("OnAdsRequestResult(tag='").append(this.tag)
                .append("', code='").append(this.code).append("', msg='").append(this.msg).append("')").toString();
    }
}
