/*
 * One search step over text, called with a text and a start index. It returns a Pair of the match
 * position and the matched delimiter's length, or null when nothing matches. Type 0 holds a char
 * array, so each match has length 1. Any other type holds a list of delimiter strings and reports
 * the first position at which some delimiter matches.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;

public final class DelimiterRangeSearch implements uu {

    public final int type;
    public final Object delimiters;

    public final boolean ignoreCase;

    public DelimiterRangeSearch(int i, Object delimiters, boolean ignoreCase) {
        this.type = i;
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object input, Object start) {
        switch (this.type) {
            case 0:
                char[] chars = (char[]) this.delimiters;
                CharSequence text = (CharSequence) input;
                int startIndex = ((Integer) start).intValue();
                // A non-negative index from yx0.H0 becomes the pair (index, 1). A negative index
                // means no match and yields null.
                int index = yx0.H0(startIndex, text, this.ignoreCase, chars);
                if (index >= 0) {
                    return new Pair(Integer.valueOf(index), 1);
                }
                return null;
            default:
                Pair pair = null;
                List list = (List) this.delimiters;
                boolean caseInsensitive = this.ignoreCase;
                CharSequence sequence = (CharSequence) input;
                int from = ((Integer) start).intValue();
                Pair match = null;
                // The shortcut is taken only for a case-sensitive search with exactly one
                // delimiter string. Every other case goes to the position-by-position scan below.
                if (!caseInsensitive && list.size() == 1) {
                    // Exactly one delimiter is required here
                    Object single;
                    Iterable iterable = list;
                    if (iterable instanceof List) {
                        List singleList = (List) iterable;
                        int size = singleList.size();
                        if (size == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (size != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        single = singleList.get(0);
                    } else {
                        Iterator iterator = iterable.iterator();
                        if (!iterator.hasNext()) {
                            throw new NoSuchElementException("Collection is empty.");
                        }
                        single = iterator.next();
                        if (iterator.hasNext()) {
                            throw new IllegalArgumentException("Collection has more than one element.");
                        }
                    }
                    String str = (String) single;
                    // A non-negative result from tx0.W0 is paired with the delimiter string
                    // itself. Only the string's length is kept at the end.
                    int foundIndex = tx0.W0(sequence, str, from, false, 4);
                    if (foundIndex >= 0) {
                        match = new Pair(Integer.valueOf(foundIndex), str);
                    }
                } else {
                    // A negative start is raised to 0. The range's b, c and d values then act as
                    // the first position, the last position and the step of the scan.
                    f70 intRange = new h70(from < 0 ? 0 : from, sequence.length());
                    // Both branches run the same scan. Plain Strings are compared with tx0.b1, and
                    // any other CharSequence with yx0.J0.
                    if (sequence instanceof String) {
                        int position = intRange.b();
                        int last = intRange.c();
                        int step = intRange.d();
                        // The scan runs only if the step can move from the first position toward
                        // last.
                        if ((step > 0 && position <= last) || (step < 0 && last <= position)) {
                            while (true) {
                                // At each position, delimiters are tried in list order. When two
                                // match at the same position, the earlier list entry wins.
                                Iterator it = list.iterator();
                                Object found = null;
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    String candidate = (String) next;
                                    if (tx0.b1(candidate, 0, caseInsensitive, (String) sequence, position, candidate.length())) {
                                        found = next;
                                        break;
                                    }
                                }
                                String foundString = (String) found;
                                if (foundString != null) {
                                    match = new Pair(Integer.valueOf(position), foundString);
                                    break;
                                }
                                // The equality test comes before stepping, so last itself is
                                // tested and the loop never steps beyond it.
                                if (position == last) {
                                    break;
                                }
                                position += step;
                            }
                        }
                    } else {
                        int position2 = intRange.b();
                        int last2 = intRange.c();
                        int step2 = intRange.d();
                        if ((step2 > 0 && position2 <= last2) || (step2 < 0 && last2 <= position2)) {
                            while (true) {
                                Iterator it2 = list.iterator();
                                Object found2 = null;
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    String candidate2 = (String) next2;
                                    if (yx0.J0(candidate2, 0, sequence, position2, candidate2.length(), caseInsensitive)) {
                                        found2 = next2;
                                        break;
                                    }
                                }
                                String foundString2 = (String) found2;
                                if (foundString2 != null) {
                                    match = new Pair(Integer.valueOf(position2), foundString2);
                                    break;
                                }
                                if (position2 == last2) {
                                    break;
                                }
                                position2 += step2;
                            }
                        }
                    }
                }
                // The matched string is replaced by its length. A match of ", " at position 3
                // becomes the pair (3, 2).
                if (match != null) {
                    pair = new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                return pair;
        }
    }
}
