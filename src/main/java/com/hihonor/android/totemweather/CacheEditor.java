/*
 * Edits one entry of a JournalCache and ends the edit through the cache, either as a commit or as
 * an abort. While the entry is not yet readable, it records which value slots were written. It
 * hands out the entry's first dirty file only to the entry's current editor. abortUnlessCommitted
 * aborts the edit only if commit has not completed.
 */
package com.hihonor.android.totemweather;

import java.io.File;
import java.io.IOException;

public final class CacheEditor {
    private boolean committed;
    final JournalCache cache;
    final boolean[] written;
    final JournalEntry entry;

    CacheEditor(JournalCache journalCache, JournalEntry journalEntry) {
        cache = journalCache;
        entry = journalEntry;
        // written is allocated only for entries that are not readable yet, with one flag per cache
        // value; for readable entries it stays null.
        written = journalEntry.readable ? null : new boolean[journalCache.valueCount];
    }

    public final void abort() throws IOException {
        JournalCache.completeEdit(cache, this, false);
    }

    public final void abortUnlessCommitted() {
        if (!committed) {
            try {
                abort();
            } catch (IOException ignored) {
            }
        }
    }

    public final void commit() throws IOException {
        JournalCache.completeEdit(cache, this, true);
        // committed is set only after completeEdit returns, so if a commit throws, a later
        // abortUnlessCommitted still aborts the edit.
        committed = true;
    }

    public final File newFile() {
        synchronized (cache) {
            // Only the entry's current editor may take the file; any other caller gets an
            // IllegalStateException.
            if (entry.currentEditor == this) {
                if (!entry.readable) {
                    // newFile always returns dirty file 0, so slot 0 is the only slot it marks as
                    // written.
                    written[0] = true;
                }
                File file = entry.dirtyFiles[0];
                // Makes sure the cache directory exists before the file is handed to the caller.
                cache.directory.mkdirs();
                return file;
            }
            throw new IllegalStateException();
        }
    }
}
