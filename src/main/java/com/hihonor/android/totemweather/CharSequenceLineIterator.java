/*
 * Iterator that splits a CharSequence into lines on \n, \r or \r\n and returns each line as a
 * String without its break. hasNext scans ahead for the next break and caches the line end and the
 * break length. next then returns that slice and moves the start past the break. state 0 means not
 * yet scanned, 1 means a line is ready, and 2 means finished.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class CharSequenceLineIterator implements Iterator, IndexedIteratorMarker {
    private int state;
    private int startIndex;
    private int lineEnd;
    /**
     * Holds the break length after the cached line, or -1 when that line ran to the end of the
     * text.
     */
    private int nextLineEnd;
    private final CharSequence text;

    public CharSequenceLineIterator(CharSequence string) {
        Preconditions.checkParameterNotNull(string, "string");
        text = string;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        // A negative stored break length means the previous line reached the end of the text, so
        // no line remains.
        int previousBreak = this.nextLineEnd;
        // -1 marks the last line, otherwise the length of the line break (1 or 2)
        int breakLength = 2;
        if (previousBreak < 0) {
            this.state = 2;
            return false;
        }
        CharSequence text = this.text;
        int max = text.length();
        int index = this.startIndex;
        int length = text.length();
        while (true) {
            // Reaching the end without a break makes this the final line, even when it is empty.
            // So "a\n" yields "a" then "", and empty text yields a single "".
            if (index >= length) {
                breakLength = -1;
                break;
            }
            char charAt = text.charAt(index);
            if (charAt != '\n' && charAt != '\r') {
                index++;
                continue;
            }
            int nextIndex;
            // A \r directly followed by \n keeps a break length of 2, so both characters are
            // skipped. A lone \r or \n gives 1.
            if (charAt != '\r' || (nextIndex = index + 1) >= text.length() || text.charAt(nextIndex) != '\n') {
                breakLength = 1;
            }
            max = index;
            break;
        }
        this.state = 1;
        this.nextLineEnd = breakLength;
        this.lineEnd = max;
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting state to 0 makes the next hasNext scan again from the new start.
        this.state = 0;
        int end = this.lineEnd;
        int start = this.startIndex;
        // For the last line this adds -1, but hasNext stops on the negative break length before
        // startIndex is read again.
        this.startIndex = this.nextLineEnd + end;
        return this.text.subSequence(start, end).toString();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
