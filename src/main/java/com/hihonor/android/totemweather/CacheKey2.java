/*
 * A reusable key that pairs a size with a Class, compared and hashed by those two fields only.
 * init refills a key in place, and run hands it back to the WeatherFlagHolder it belongs to
 * through recycle.
 */
package com.hihonor.android.totemweather;

final class CacheKey2 implements Task {
    int size;
    private Class type;
    private final WeatherFlagHolder pool;

    CacheKey2(WeatherFlagHolder weatherFlagHolder) {
        this.pool = weatherFlagHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 cacheKey2 = (CacheKey2) obj;
        return this.size == cacheKey2.size && this.type == cacheKey2.type;
    }

    @Override
    public final int hashCode() {
        // The pool is left out of the hash, just as equals leaves it out. Example: size 4 with a
        // null type hashes to 124.
        int i = this.size * 31;
        Class cls = this.type;
        return i + (cls != null ? cls.hashCode() : 0);
    }

    /**
     * Must be called before the key is used, since equals and hashCode read size and type.
     */
    final void init(Class cls, int i) {
        this.size = i;
        this.type = cls;
    }

    @Override // com.hihonor.android.totemweather.Task
    public final void run() {
        this.pool.recycle(this);
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.type + "}";
    }
}
