/*
 * Tracks one cache key's per-value state: parsed lengths, a readable flag, the current editor, and
 * a clean and a temporary file for each value index. The constructor derives every file name from
 * the key, setLengths fills lengths from journal tokens, and getLengths writes them back as text.
 */
package com.hihonor.android.totemweather;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class JournalEntry
{
    boolean readable;

    CacheEditor currentEditor;

    final JournalCache cache;

    final String key;

    final long[] lengths;

    File[] cleanFiles;

    File[] dirtyFiles;

    JournalEntry(JournalCache journalCache, String s)
    {
        this.key = s;

        this.cache = journalCache;
        lengths = new long[journalCache.valueCount];
        cleanFiles = new File[journalCache.valueCount];
        dirtyFiles = new File[journalCache.valueCount];

        StringBuilder s0sb = new StringBuilder(s);
        s0sb.append('.');

        // Example: key "abc" with two values gives clean files abc.0 and abc.1 and dirty files
        // abc.0.tmp and abc.1.tmp; truncating to this length after each index resets the builder
        // to "abc.".
        int truncateTo = s0sb.length();

        int i = 0;
        for (i = 0; i < journalCache.valueCount; ++i)
        {
            s0sb.append(i);

            cleanFiles[i] = new File(journalCache.directory, s0sb.toString());
            s0sb.append(".tmp");

            dirtyFiles[i] = new File(journalCache.directory, s0sb.toString());
            s0sb.setLength(truncateTo);
        }
    }

    static void access$3800(JournalEntry journalEntry, long l)
    {
        // Only checks the entry for null.
        journalEntry.getClass();
    }

    static void access$4500(JournalEntry journalEntry)
    {
        journalEntry.readable = true;
    }

    static void setLengths(JournalEntry journalEntry, String[] strings) throws IOException
    {
        // The token count must equal valueCount exactly; too few or too many fail before any
        // length is written.
        if(strings.length != journalEntry.cache.valueCount)
        {
            throw new IOException("unexpected journal line: " + Arrays.toString(strings));
        }

        try
        {
            // A non-numeric token throws partway, so earlier indices may already hold new values
            // when the IOException is raised.
            for(int i = 0; i < strings.length; ++i)
            {
                journalEntry.lengths[i] = Long.parseLong(strings[i]);
            }
        }
        catch (NumberFormatException nfe)
        {
            throw new IOException("unexpected journal line: " + Arrays.toString(strings));
        }
    }

    public final String getLengths()
    {
        StringBuilder sb = new StringBuilder();

        for(long l: lengths)
        {
            // Each length is preceded by a space, so lengths {5, 12} give " 5 12" and an empty
            // array gives an empty string.
            sb.append(' ');
            sb.append(l);
        }

        return sb.toString();
    }
}
