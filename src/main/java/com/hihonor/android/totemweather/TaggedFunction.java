/*
 * A Function1 that holds two strings and a kind. apply passes first and second, in that order, to
 * a static method of w2 chosen by kind: w for 0, C for 1 and i for any other value. It returns
 * that method's result.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class TaggedFunction implements Function1 {

    public final int kind;

    public final String first;

    public final String second;

    public TaggedFunction(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply() {
        int kind = this.kind;
        String second = this.second;
        String first = this.first;
        switch (kind) {
            case 0:
                return com.hihonor.hianalytics.hnha.w2.w(first, second);
            case 1:
                return com.hihonor.hianalytics.hnha.w2.C(first, second);
            default:
                return com.hihonor.hianalytics.hnha.w2.i(first, second);
        }
    }
}
