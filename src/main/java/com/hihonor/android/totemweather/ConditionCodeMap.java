/*
 * Lookup table from one set of integer codes to another, filled in the constructor from one of
 * four fixed tables picked by its argument. The argument only selects the table; it does not size
 * the array. Callers read it with the SparseIntArray getters, which give 0, or the caller's
 * default, for a key absent from the chosen table.
 */
package com.hihonor.android.totemweather;

import android.util.SparseIntArray;

final class ConditionCodeMap extends SparseIntArray {
    public ConditionCodeMap(int mapSize) {
        // Values 1, 2 and 3 pick their own table; any other value, including 0 or a negative,
        // falls to the default table.
        switch (mapSize) {
            case 1:
                // Several keys share a value here: keys 7 to 10 and 25 to 29 all map to 8, so the
                // mapping cannot be inverted. Keys 13 and 20 appear in none of the three numbered
                // tables.
                put(14, 1);
                put(1, 13);
                put(2, 3);
                put(3, 4);
                put(15, 14);
                put(4, 5);
                put(5, 6);
                put(6, 7);
                put(7, 8);
                put(8, 8);
                put(9, 8);
                put(10, 8);
                put(25, 8);
                put(26, 8);
                put(27, 8);
                put(28, 8);
                put(29, 8);
                put(11, 9);
                put(12, 10);
                put(16, 15);
                put(17, 16);
                put(18, 12);
                put(19, 11);
                put(21, 17);
                put(22, 18);
                put(23, 19);
                put(24, 20);
                put(30, 21);
                put(31, 22);
                put(32, 23);
                put(33, 24);
                put(34, 25);
                put(35, 26);
                put(36, 27);
                put(37, 28);
                put(38, 31);
                put(46, 41);
                put(47, 35);
                put(48, 36);
                put(49, 37);
                put(50, 38);
                put(51, 39);
                put(52, 40);
                put(53, 42);
                return;
            case 2:
                // Each value is the table-1 value plus 100, for example 14 to 101 against 14 to 1,
                // and 38 to 131 against 38 to 31; keys 46 to 53 are left out.
                put(14, 101);
                put(1, 113);
                put(2, 103);
                put(3, 104);
                put(15, 114);
                put(4, 105);
                put(5, 106);
                put(6, 107);
                put(7, 108);
                put(8, 108);
                put(9, 108);
                put(10, 108);
                put(25, 108);
                put(26, 108);
                put(27, 108);
                put(28, 108);
                put(29, 108);
                put(11, 109);
                put(12, 110);
                put(16, 115);
                put(17, 116);
                put(18, 112);
                put(19, 111);
                put(21, 117);
                put(22, 118);
                put(23, 119);
                put(24, 120);
                put(30, 121);
                put(31, 122);
                put(32, 123);
                put(33, 124);
                put(34, 125);
                put(35, 126);
                put(36, 127);
                put(37, 128);
                put(38, 131);
                return;
            case 3:
                // Each value is 1000 plus ten times the table-1 value, for example key 1 gives
                // 1000 + 10 × 13 = 1130; only keys up to 24 are present, without 25 to 29.
                put(14, 1010);
                put(1, 1130);
                put(2, 1030);
                put(3, 1040);
                put(15, 1140);
                put(4, 1050);
                put(5, 1060);
                put(6, 1070);
                put(7, 1080);
                put(8, 1080);
                put(9, 1080);
                put(10, 1080);
                put(11, 1090);
                put(12, 1100);
                put(16, 1150);
                put(17, 1160);
                put(18, 1120);
                put(19, 1110);
                put(21, 1170);
                put(22, 1180);
                put(23, 1190);
                put(24, 1200);
                return;
            default:
                // Uses a key set of its own, covering keys such as 13, 39 and 42 that the other
                // tables lack.
                put(1, 7);
                put(2, 8);
                put(3, 9);
                put(4, 10);
                put(7, 25);
                put(8, 26);
                put(24, 27);
                put(15, 28);
                put(5, 29);
                put(13, 39);
                put(35, 40);
                put(30, 41);
                put(39, 42);
                put(42, 43);
                put(33, 44);
                put(34, 45);
                return;
        }
    }
}
