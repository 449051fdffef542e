/*
 * Keeps an ordered, lock-guarded list of registered entries and looks them up by class, returning
 * the first match. getMapper reads every entry as a MapperEntry and getEncoder reads every entry
 * as an EncoderEntry. One instance is therefore expected to hold a single entry kind, matching the
 * lookup used on it.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MapperRegistry {
    private final ArrayList entries;

    public final synchronized void addDecoder(Decoder decoder) {
        this.entries.add(decoder);
    }

    public final synchronized void addEncoder(Class cls, ResourceEncoder resourceEncoder) {
        this.entries.add(new EncoderEntry(cls, resourceEncoder));
    }

    public final synchronized void addMapper(Class cls, ResultMapper resultMapper) {
        this.entries.add(new MapperEntry(cls, resultMapper));
    }

    public final ResultMapper getMapper(Class cls) {
        synchronized (this) {
            int size = this.entries.size();
            // Scans in insertion order, so an earlier matching registration wins over later ones;
            // null when none match.
            for (int i = 0; i < size; i++) {
                MapperEntry mapperEntry = (MapperEntry) this.entries.get(i);
                if (mapperEntry.matches(cls)) {
                    return mapperEntry.mapper;
                }
            }
            return null;
        }
    }

    /**
     * All three branches create the same empty list, so the argument has no effect.
     */
    public MapperRegistry(int i) {
        switch (i) {
            case 1:
                this.entries = new ArrayList();
                return;
            case 2:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    public final ResourceEncoder getEncoder(Class cls) {
        synchronized (this) {
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                EncoderEntry encoderEntry = (EncoderEntry) it.next();
                if (encoderEntry.matches(cls)) {
                    ResourceEncoder resourceEncoder = encoderEntry.encoder;
                    return resourceEncoder;
                }
            }
            return null;
        }
    }

    /**
     * Returns the live list, not a copy; the lock covers only the return, not any later reads by
     * the caller.
     */
    public final synchronized List getEntries() {
        return this.entries;
    }
}
