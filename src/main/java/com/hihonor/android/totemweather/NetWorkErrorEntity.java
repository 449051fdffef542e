/*
 * Value object for a network error message; equality, hash code and text form all depend only on
 * the error field.
 */
package com.hihonor.android.totemweather;

/**
 * 网络错误实体类
 */
public final class NetWorkErrorEntity extends BaseWeatherTask {
    private final String error = null;

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NetWorkErrorEntity)) {
            return false;
        }
        if (!Preconditions.equalsNullable(error, ((NetWorkErrorEntity) object).error)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = error;
        if (str == null) {
            // A null error hashes to 0.
            return 0;
        }
        return str.hashCode();
    }

    public final String toString() {
        // Renders as NetWorkError(error=...) with the error text.
        return StringUtils.concat(new StringBuilder("NetWorkError(error="), this.error, ")");
    }
}
