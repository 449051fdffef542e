package com.hihonor.android.totemweather;

import kotlin.text.CharCategory;

/**
 * Character helpers of the Kotlin standard library used by the string utilities: the radix check
 * and a character's Unicode category.
 */
public abstract class CharCategoryUtils {
    public static void checkRadix(int radix) {
        boolean inRange = false;
        // The valid radix range is 2 through 36 inclusive.
        if (radix >= 2 && radix < 37) {
            inRange = true;
        }
        if (!inRange) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
    }

    public static CharCategory getCharCategory(char ch) {
        CharCategory category;
        int type = Character.getType(ch);
        // Types 0 to 16 map directly to an entry index, and types 18 to 30 map to type minus 1,
        // e.g. 18 to index 17. Any other type, including 17, throws.
        if (type >= 0 && type < 17) {
            category = (CharCategory) CharCategory.getEntries().get(type);
        } else {
            if (!(18 <= type && type < 31)) {
                throw new IllegalArgumentException("Category #" + type + " is not defined.");
            }
            // Character type 17 is unused, so the following types are shifted down by one.
            category = (CharCategory) CharCategory.getEntries().get(type - 1);
        }
        return category;
    }
}
