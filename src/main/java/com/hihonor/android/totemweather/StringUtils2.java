/*
 * Static string helpers in the style of a standard-library string API: searching, containment,
 * prefix and suffix removal, replacement, trimming, margin stripping, integer parsing and
 * splitting. Most of them check the receiver with Preconditions.checkParameterNotNull and leave
 * index searches to StringSearch. Several take an int mask in which a set bit replaces an argument
 * with its default: bit 2 resets the start index (to 0, or to the last index for a backward
 * search) and bit 4 forces case-sensitive matching.
 */
package com.hihonor.android.totemweather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;

public abstract class StringUtils2 extends AbstractSpringAnimator {
    /**
     * A given transform takes precedence. Otherwise a Character is appended as one char and any
     * other non-CharSequence value through toString(). A null element appends the text null, as
     * StringBuilder does.
     */
    public static void appendElement(StringBuilder sb, Object obj, Function1 function12) throws IOException {
        if (function12 != null) {
            sb.append((CharSequence) function12.invoke(obj));
        } else if (obj == null || (obj instanceof CharSequence)) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append((CharSequence) obj.toString());
        }
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase) {
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        Preconditions.checkParameterNotNull(other, "other");
        // String needles go through indexOf2 with mask 2, so the search starts at 0; other
        // CharSequences are scanned over their whole range by indexOfRange.
        return other instanceof String ? indexOf2(charSequence, (String) other, 0, ignoreCase, 2) >= 0 : StringSearch.indexOfRange(charSequence, other, 0, charSequence.length(), ignoreCase) >= 0;
    }

    public static boolean containsChar(CharSequence charSequence, char c) {
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        // Mask 2 starts the search at 0; ignoreCase stays false.
        return indexOfChar(charSequence, c, 0, false, 2) >= 0;
    }

    public static boolean endsWith(String str, String suffix) {
        Preconditions.checkParameterNotNull(str, "<this>");
        Preconditions.checkParameterNotNull(suffix, "suffix");
        return str.endsWith(suffix);
    }

    public static boolean equalsIgnoreCase(String str, String str2) {
        boolean accuMatchOverseas;
        // Null-safe: two nulls are equal, and a null and a non-null are not; for example, (null,
        // a) gives false and (A, a) gives true.
        if (str == null) {
            accuMatchOverseas = str2 == null;
        } else {return str.equalsIgnoreCase(str2);}

        return accuMatchOverseas;
    }

    public static int indexOfChar(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask) {
        // The mask bits are applied before any argument is used, so a set bit overrides whatever
        // startIndex or ignoreCase the caller passed.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        // A case-sensitive search in a String uses String.indexOf directly; every other case goes
        // through indexOfAny with a one-char set.
        if (!ignoreCase && (charSequence instanceof String)) {
            return ((String) charSequence).indexOf(c, startIndex);
        }
        return StringSearch.indexOfAny(startIndex, charSequence, ignoreCase, new char[]{c});
    }

    /**
     * Applies the same mask bits as indexOfChar, then delegates to StringSearch.indexOf, which
     * takes the start index first.
     */
    public static int indexOf2(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask) {
        return StringSearch.indexOf((mask & 2) != 0 ? 0 : startIndex, charSequence, str, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean isBlank(CharSequence charSequence) {
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        boolean amsPositionArrivedInner = false;
        if (charSequence.length() == 0) {
            return true;
        }
        int index = 0;
        // Stops at the first non-whitespace char and returns false; running off the end means
        // every char was whitespace, so two spaces are blank and a space followed by a is not.
        while (true) {
            if (index >= charSequence.length()) {
                amsPositionArrivedInner = true;
                break;
            }
            if (!WeatherUtils.isWhitespaceChar(charSequence.charAt(index))) {
                break;
            }
            index++;
        }
        return amsPositionArrivedInner;
    }

    public static char last(StringBuilder sb) {
        // Empty input throws NoSuchElementException instead of returning a placeholder char.
        if (sb.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        return sb.charAt(StringSearch.lastIndex(sb));
    }

    public static int lastIndexOfChar(CharSequence charSequence, char c, int startIndex, int mask) {
        // Bit 2 moves the start to the last index, so the backward search covers the whole
        // sequence.
        if ((mask & 2) != 0) {
            startIndex = StringSearch.lastIndex(charSequence);
        }
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        // Strings use String.lastIndexOf. Other CharSequences are scanned backward from
        // startIndex, clamped to the last index, with a case-sensitive comparison.
        if (!(charSequence instanceof String)) {
            char[] chars = {c};
            if (!(charSequence instanceof String)) {
                int lastIndex = StringSearch.lastIndex(charSequence);
                if (startIndex > lastIndex) {
                    startIndex = lastIndex;
                }
                // A negative startIndex skips the loop and yields -1.
                for (; -1 < startIndex; startIndex--) {
                    if (WeatherUtils.charsEqual(chars[0], charSequence.charAt(startIndex), false)) {
                        return startIndex;
                    }
                }
                return -1;
            }
            return ((String) charSequence).lastIndexOf(ArrayUtils.single(chars), startIndex);
        }
        return ((String) charSequence).lastIndexOf(c, startIndex);
    }

    public static int indexOfString(CharSequence charSequence, String string) {
        return StringSearch.findIndex(charSequence, string, 6);
    }

    public static boolean regionMatches(String str, int thisOffset, boolean ignoreCase, String other, int otherOffset, int length) {
        Preconditions.checkParameterNotNull(str, "<this>");
        Preconditions.checkParameterNotNull(other, "other");
        // Case-sensitive comparison uses the four-argument regionMatches; as String.regionMatches
        // defines, an out-of-range region in either string gives false.
        if (!ignoreCase) {
            return str.regionMatches(thisOffset, other, otherOffset, length);
        }

        return str.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    public static String removePrefix(String str, String prefix) {
        // When str does not start with prefix, it is returned unchanged.
        if (StringSearch.startsWith(str, prefix)) {
            str = str.substring(prefix.length());
            Preconditions.checkNotNullParam(str, "substring(...)");
        }
        return str;
    }

    public static String removeClientSuffix(String substring) {
        // Only a trailing Client is removed, so WeatherClient becomes Weather; other strings are
        // returned unchanged.
        if (StringSearch.endsWith(substring, "Client")) {
            substring = substring.substring(0, substring.length() - "Client".length());
            Preconditions.checkNotNullParam(substring, "substring(...)");
        }
        return substring;
    }

    public static String removeSurroundingQuotes(String str) {
        Preconditions.checkParameterNotNull(str, "<this>");
        // The length check stops a single quote char from counting as both the opening and the
        // closing quote, so a lone quote is left as is while a quoted ab becomes ab.
        if (str.length() >= "\"".length() + "\"".length() && StringSearch.startsWith(str, "\"") && StringSearch.endsWith(str, "\"")) {
            str = str.substring("\"".length(), str.length() - "\"".length());
            Preconditions.checkNotNullParam(str, "substring(...)");
        }
        return str;
    }

    public static String replaceChar(String converterFactory, char c, char c2) {
        Preconditions.checkParameterNotNull(converterFactory, "<this>");
        String replaced = converterFactory.replace(c, c2);
        Preconditions.checkNotNullParam(replaced, "replace(...)");
        return replaced;
    }

    public static String replaceString(String origin, String oldValue, String newValue) {
        Preconditions.checkParameterNotNull(origin, "<this>");
        Preconditions.checkParameterNotNull(oldValue, "oldValue");
        Preconditions.checkParameterNotNull(newValue, "newValue");
        // With no match, origin itself is returned and no builder is made.
        int index = StringSearch.indexOf(0, origin, oldValue, false);
        if (index < 0) {
            return origin;
        }
        int oldLength = oldValue.length();
        // an empty oldValue still has to advance the search by one char
        int searchStep = 1;
        if (oldLength >= 1) {
            searchStep = oldLength;
        }
        // The capacity hint is sized for one replacement, and the builder grows if more matches
        // follow. A negative value means the int arithmetic overflowed, which is reported as
        // OutOfMemoryError.
        int newLengthHint = origin.length() - oldLength + newValue.length();
        if (newLengthHint < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder builder = new StringBuilder(newLengthHint);
        int copiedUntil = 0;
        // Each pass copies the text since the last match, then newValue, and then searches past
        // the match. For origin a-b-c, old - and new +: the match at 1 gives a+ with copiedUntil
        // 2; the match at 3 gives a+b+ with copiedUntil 4; there is no further match, so the tail
        // c is appended to give a+b+c.
        do {
            builder = builder.append(origin, copiedUntil, index).append(newValue);
            copiedUntil = index + oldLength;
            // Only an empty oldValue can match at origin.length(); breaking there ends the loop
            // after that final empty match.
            if (index >= origin.length()) {
                break;
            }
            index = StringSearch.indexOf(index + searchStep, origin, oldValue, false);
        } while (index > 0);
        origin = builder.append(origin, copiedUntil, origin.length()).toString();
        Preconditions.checkNotNullParam(origin, "toString(...)");
        return origin;
    }

    /**
     * Note the argument order: offset comes first and prefix last. Case-sensitive checks use
     * String.startsWith with the offset; otherwise the whole prefix is compared by regionMatches
     * starting at offset.
     */
    public static boolean startsWithAt(int offset, String str, boolean isIgnoreCase, String prefix) {
        Preconditions.checkParameterNotNull(str, "<this>");
        return !isIgnoreCase ? str.startsWith(prefix, offset) : regionMatches(str, offset, isIgnoreCase, prefix, 0, prefix.length());
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase) {
        Preconditions.checkParameterNotNull(str, "<this>");
        Preconditions.checkParameterNotNull(prefix, "prefix");

        if (!ignoreCase) {
            return str.startsWith(prefix);
        }

        // Ignoring case compares the full prefix length from offset 0, so a prefix longer than str
        // gives false.
        return regionMatches(str, 0, ignoreCase, prefix, 0, prefix.length());
    }

    public static String substringAfter(String str, String delimiter) {
        Preconditions.checkParameterNotNull(delimiter, "delimiter");
        // Mask 6 searches case-sensitively from 0 for the first delimiter; key=a=b with = gives
        // a=b, and a missing delimiter returns str unchanged.
        int indexOf2 = indexOf2(str, delimiter, 0, false, 6);
        if (indexOf2 != -1) {
            str = str.substring(delimiter.length() + indexOf2, str.length());
            Preconditions.checkNotNullParam(str, "substring(...)");
        }
        return str;
    }

    public static String substringAfterLast(String str) {
        // Mask 6 replaces the 0 passed as the start with the last index, so the search runs
        // backward over the whole string for the last dot; com.a.B gives B, and a string without a
        // dot is returned whole.
        int lastIndexOfChar = lastIndexOfChar(str, '.', 0, 6);
        if (lastIndexOfChar != -1) {
            str = str.substring(lastIndexOfChar + 1, str.length());
            Preconditions.checkNotNullParam(str, "substring(...)");
        }
        return str;
    }

    public static String take(int count, String str) {
        Preconditions.checkParameterNotNull(str, "<this>");
        String result = null;
        if (count >= 0) {
            // A count beyond the length is clamped, so take(10, abc) gives abc, and a count of 0
            // gives the empty string.
            int length = count <= str.length() ? count : str.length();
            result = str.substring(0, length);
            Preconditions.checkNotNullParam(result, "substring(...)");
            return result;
        }
        throw new IllegalArgumentException(LogUtils.newBuilder("Requested character count ", count, " is less than zero.").toString());
    }

    public static Integer toIntOrNull(String str) {
        Preconditions.checkParameterNotNull(str, "<this>");
        CharCategoryUtils.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            // the value is accumulated as a negative number to cover Integer.MIN_VALUE
            int result = 0;
            char firstChar = str.charAt(0);
            // A first char below 0 can only be a sign. A lone sign or any other such char yields
            // null, + keeps the result positive, and - lowers the limit to Integer.MIN_VALUE.
            // Chars at or above 0 start parsing at index 0 and are then checked as digits; empty
            // input skips all of this and returns null.
            int compare = Preconditions.compareInts(firstChar, 48);
            // The default limit is -Integer.MAX_VALUE, the negation of the largest positive
            // result.
            int limit = -2147483647;
            boolean isNegative;
            int index;
            if (compare < 0) {
                isNegative = true;
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Integer.MIN_VALUE;
                    index = 1;
                } else {
                    index = 1;
                    isNegative = false;
                }
            } else {
                index = 0;
                isNegative = false;
            }
            // A coarse first threshold. Once result drops below it, it is replaced by limit / 10,
            // the bound below which multiplying by 10 would pass limit.
            int limitBeforeMul = -59652323;
            while (true) {
                if (index >= length) {
                    // The negative accumulator is negated only when there was no minus sign; with
                    // a minus sign it is returned as is, which is how -2147483648 parses.
                    return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
                }
                // Character.digit also accepts non-ASCII decimal digits; any non-digit makes the
                // whole result null.
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    break;
                }
                if (result < limitBeforeMul) {
                    if (limitBeforeMul != -59652323) {
                        break;
                    }
                    limitBeforeMul = limit / 10;
                    if (result < limitBeforeMul) {
                        break;
                    }
                }
                int scaled = result * 10;
                // Overflow check on the final step. For 2147483648, result -214748364 scales to
                // -2147483640, which is below limit + 8 = -2147483639, so the result is null. For
                // 2147483647 the check passes, because -2147483640 equals limit + 7.
                if (scaled < limit + digit) {
                    break;
                }
                result = scaled - digit;
                index++;
            }
        }
        return null;
    }

    public static CharSequence trim(CharSequence charSequence) {
        Preconditions.checkParameterNotNull(charSequence, "<this>");
        int length = charSequence.length() - 1;
        int start = 0;
        boolean lengthFromRawData = false;
        while (start <= length) {
            // The scan runs in two phases: start advances over leading whitespace until a
            // non-whitespace char sets the flag, and then length moves back over trailing
            // whitespace.
            int index = !lengthFromRawData ? start : length;
            boolean isWhitespaceChar = WeatherUtils.isWhitespaceChar(charSequence.charAt(index));
            if (!lengthFromRawData) {
                if (isWhitespaceChar) {
                    start++;
                } else {
                    lengthFromRawData = true;
                }
            } else if (!isWhitespaceChar) {
                break;
            } else {
                length--;
            }
        }
        // length holds the last kept index, hence the + 1. All-whitespace input leaves start past
        // it and yields an empty sequence; two spaces end with subSequence(2, 2).
        return charSequence.subSequence(start, length + 1);
    }

    public static String trimMargin(String str) {
        Preconditions.checkParameterNotNull(str, "<this>");
        if (!isBlank("|")) {
            // Each item that CharSequenceIterable yields over str is handled as one line.
            List lines = CollectionUtils.toList((Iterable) new CharSequenceIterable(str)::iterator);
            int length = str.length() + (lines.size() * 0);
            int lastIndex = CollectionUtils.lastIndex(lines);
            ArrayList out = new ArrayList<>();
            int lineIndex = 0;
            for (Object item : (Iterable) lines) {
                int nextIndex = lineIndex + 1;
                String result = null;
                // Guards against the line counter wrapping past Integer.MAX_VALUE.
                if (lineIndex < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                String line = (String) item;
                // blank first and last lines are dropped
                if (lineIndex != 0 && lineIndex != lastIndex || !isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonWhitespace = 0;
                    while (true) {
                        if (firstNonWhitespace >= lineLength) {
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!WeatherUtils.isWhitespaceChar(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }
                    // A line whose first non-whitespace char is | loses that whitespace and the |,
                    // so three spaces followed by |abc become abc. All other kept lines stay
                    // unchanged, including whitespace-only middle lines.
                    if (firstNonWhitespace != -1 && startsWithAt(firstNonWhitespace, line, false, "|")) {
                        result = line.substring("|".length() + firstNonWhitespace);
                        Preconditions.checkNotNullParam(result, "substring(...)");
                    }
                    if (result == null) {
                        result = line;
                    }
                }
                if (result != null) {
                    out.add(result);
                }
                lineIndex = nextIndex;
            }
            StringBuilder separator = new StringBuilder(length);
            // The kept lines are joined by CollectionUtils.joinTo into a builder presized to the
            // input length.
            CollectionUtils.joinTo(out, separator);
            return separator.toString();
        }
        throw new IllegalArgumentException("marginPrefix must be non-blank string.".toString());
    }

    /**
     * Splits str around every occurrence of any of the delimiters: at each step the nearest match
     * wins, and on a tie the delimiter listed first. Empty parts are kept, leading and trailing
     * ones too, so "a,,b," with "," gives "a", "", "b", "". A positive limit caps the number of
     * parts, the last one holding the rest of str. Bit 4 of mask means no limit was given (0).
     */
    public static List<String> split(String str, String[] delimiters, int limit, int mask) {
        if ((mask & 4) != 0) {
            limit = 0;
        }
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        // With a positive limit, matching stops once limit - 1 parts exist, so the final add holds
        // the remainder: a,b,c with limit 2 gives a and b,c, and limit 1 returns str whole.
        while (limit == 0 || parts.size() < limit - 1) {
            int matchIndex = -1;
            String match = null;
            for (String delimiter : delimiters) {
                // Empty delimiters are skipped, so a list of only empty delimiters, or no match at
                // all, yields str as a single part.
                if (delimiter.isEmpty()) {
                    continue;
                }
                int index = str.indexOf(delimiter, start);
                // The strict < is what makes a tie go to the earlier delimiter; with <= the later
                // one would win.
                if (index >= 0 && (matchIndex < 0 || index < matchIndex)) {
                    matchIndex = index;
                    match = delimiter;
                }
            }
            if (match == null) {
                break;
            }
            parts.add(str.substring(start, matchIndex));
            // The search resumes after the whole matched delimiter, so -- in a---b gives a and -b.
            start = matchIndex + match.length();
        }
        parts.add(str.substring(start));
        return parts;
    }
}
