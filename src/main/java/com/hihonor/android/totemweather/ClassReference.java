/*
 * Wraps a non-null Class so it can serve as a ClassSupplier, with equality and hashing delegated
 * to the wrapped class and a string form that appends a fixed note.
 */
package com.hihonor.android.totemweather;

public final class ClassReference implements ClassSupplier {
    private final Class jClass;

    public ClassReference(Class cls) {
        Preconditions.checkParameterNotNull(cls, "jClass");
        this.jClass = cls;
    }

    @Override
    public final Class getTargetClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another ClassReference for an equal class matches. This keeps equals consistent
        // with hashCode, which can call jClass.hashCode() directly because the constructor rejects
        // null.
        if (!(obj instanceof ClassReference) || !Preconditions.equalsNullable(this.jClass, ((ClassReference) obj).jClass)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
