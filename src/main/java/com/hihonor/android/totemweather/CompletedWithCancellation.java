/*
 * Immutable value pairing a result with its onCancellation function, compared field by field
 * through Preconditions.equalsNullable.
 */
package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function1;

public final class CompletedWithCancellation {
    public final Object result;

    public final Function1 onCancellation;

    public CompletedWithCancellation(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation completableWithCancellation = (CompletedWithCancellation) obj;
        if (!Preconditions.equalsNullable(result, completableWithCancellation.result)) {
            return false;
        }
        return Preconditions.equalsNullable(onCancellation, completableWithCancellation.onCancellation);
    }

    /**
     * Combines as 31 times the result hash (0 for a null result) plus the onCancellation hash, so
     * equal pairs give equal hashes.
     */
    public final int hashCode() {
        int hashCode;
        Object obj = result;
        int hashCode2 = (obj == null ? 0 : obj.hashCode()) * 31;
        hashCode = onCancellation.hashCode();
        return hashCode2 + hashCode;
    }

    public final String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ")";
    }

}
