/*
 * Collects header name and value pairs in one flat list, each name at an even index with its value
 * right after it, and turns that list into a Headers object on build. add validates both parts
 * with WeatherUtil before storing them. addLine splits a raw header line without validation, and
 * removeAll drops pairs by case-insensitive name.
 */
package com.hihonor.android.totemweather;

import java.util.ArrayList;

public final class HeadersBuilder {
    private final ArrayList namesAndValues;

    public HeadersBuilder() {
        this.namesAndValues = new ArrayList(20);
    }

    public final Headers build() {
        return new Headers((String[]) this.namesAndValues.toArray(new String[0]));
    }

    public final void add(String str, String value) {
        Preconditions.checkParameterNotNull(str, "name");
        Preconditions.checkParameterNotNull(value, "value");
        WeatherUtil.checkName(str);
        WeatherUtil.checkValue(value, str);
        addUnchecked(str, value);
    }

    public final void addLine(String line) {
        Preconditions.checkParameterNotNull(line, "line");
        // When indexOfChar finds a ':', the text before it becomes the name and the text after it
        // the value; for "Host: x" with the colon at 4, the name is "Host" and the value " x" is
        // stored after StringUtils2.trim.
        int index = StringUtils2.indexOfChar(line, ':', 1, false, 4);
        if (index != -1) {
            String name = line.substring(0, index);
            Preconditions.checkNotNullParam(name, "this as java.lang.String…ing(startIndex, endIndex)");
            String value = line.substring(index + 1);
            Preconditions.checkNotNullParam(value, "this as java.lang.String).substring(startIndex)");
            addUnchecked(name, value);
            return;
        }
        // With no separator index found, a leading ':' is dropped and the rest becomes a value
        // with an empty name; a line without that leading colon is stored whole with an empty
        // name.
        if (line.charAt(0) == ':') {
            String value = line.substring(1);
            Preconditions.checkNotNullParam(value, "this as java.lang.String).substring(startIndex)");
            addUnchecked("", value);
        } else {
            addUnchecked("", line);
        }
    }

    public final void addUnchecked(String str, String value) {
        Preconditions.checkParameterNotNull(str, "name");
        Preconditions.checkParameterNotNull(value, "value");
        this.namesAndValues.add(str);
        // Only the value goes through trim; names are stored exactly as given.
        this.namesAndValues.add(StringUtils2.trim(value).toString());
    }

    /**
     * Returns the builder's own list, not a copy, so changes made through it alter later builds.
     */
    public final ArrayList getNamesAndValues() {
        return this.namesAndValues;
    }

    public final void removeAll(String str) {
        Preconditions.checkParameterNotNull(str, "name");
        int i = 0;
        while (true) {
            ArrayList arrayList = this.namesAndValues;
            if (i >= arrayList.size()) {
                return;
            }
            if (StringUtils2.equalsIgnoreCase(str, (String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                // Stepping back 2 before the usual +2 keeps i on the same slot, which after the
                // removal holds the next pair.
                i -= 2;
            }
            i += 2;
        }
    }
}
