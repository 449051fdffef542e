/*
 * Lazily creates one value per instance and publishes it atomically, so concurrent callers agree
 * on a single result. Under contention createValue may run more than once, but only the first
 * value stored wins and every caller returns it. onResolved then runs on every call with the input
 * and that value.
 */
package com.hihonor.android.totemweather;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * SynchronizedLazyValue
 */
public abstract class SynchronizedLazyValue extends Converter2 {
    @Override
    public final Object transform(Object input) {
        Object consensus = consensusUpdater.get(this);
        ConfigOptions uninitialized = AppContextHolder.UNINITIALIZED_VALUE;
        if (consensus == uninitialized) {
            ConfigOptions created = createValue(input);
            // Reread after createValue, so a value published in the meantime is used instead of
            // the new one.
            consensus = consensusUpdater.get(this);
            if (consensus == uninitialized) {
                // only the first value published through the updater wins
                boolean update = true;
                while (true) {
                    if (consensusUpdater.compareAndSet(this, uninitialized, created)) {
                        break;
                    }
                    // A failed compare-and-set while the field is still uninitialized retries; a
                    // failure caused by another stored value ends the loop.
                    if (consensusUpdater.get(this) != uninitialized) {
                        update = false;
                        break;
                    }
                }
                if (update) {
                    consensus = created;
                } else {
                    consensus = consensusUpdater.get(this);
                }
            }
        }
        onResolved(input, consensus);
        return consensus;
    }

    private static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazyValue.class, Object.class, "_consensus$volatile");

    private volatile Object _consensus$volatile = AppContextHolder.UNINITIALIZED_VALUE;

    public abstract ConfigOptions createValue(Object obj);

    public abstract void onResolved(Object obj, Object obj2);
}
