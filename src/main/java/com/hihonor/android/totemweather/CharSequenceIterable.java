/*
 * Wraps a character sequence as a SequenceSource; each call to iterator builds a new
 * CharSequenceLineIterator over the same stored text.
 */
package com.hihonor.android.totemweather;

import java.util.Iterator;

public final class CharSequenceIterable implements SequenceSource {
    final CharSequence text;

    public CharSequenceIterable(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override // com.hihonor.android.totemweather.SequenceSource
    public final Iterator iterator() {
        return new CharSequenceLineIterator(this.text);
    }
}
