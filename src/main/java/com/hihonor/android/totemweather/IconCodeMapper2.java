/*
 * Static lookup tables that translate integer codes between numbering schemes, sort them into
 * groups and test them for membership. convertCode calls fromLegacyCode when its flag is true and
 * toLegacyCode otherwise; convertCodeWithFlag has its own pair of tables, and the other methods
 * stand alone. Every table returns its input unchanged for codes it does not list, except
 * getCodeGroup, which returns 0, and isSpecialCode, which returns false. No state is kept, so the
 * methods can be called in any order.
 */
package com.hihonor.android.totemweather;

public abstract class IconCodeMapper2 {
    // Converts in either direction depending on the flag.
    public static int convertCode(int i, boolean z) {
        // The two directions are not exact inverses: convertCode(2, false) gives 33, but
        // convertCode(33, true) gives 1, not 2.
        return z ? fromLegacyCode(i) : toLegacyCode(i);
    }

    /**
     * The flag picks one of two tables, and neither calls toLegacyCode or fromLegacyCode; their
     * results differ, e.g. 2 with flag false gives 34 here but 33 from toLegacyCode.
     */
    public static int convertCodeWithFlag(int i, boolean z) {
        if (z) {
            // Flag true collapses many codes onto a few results, e.g. 34, 35, 36 and 38 all give
            // 2, and 90 gives 15; codes with no case, even small ones such as 1, come back
            // unchanged.
            switch (i) {
                case 33:
                    return 1;
                case 34:
                case 35:
                case 36:
                case 38:
                    return 2;
                case 37:
                    return 5;
                case 40:
                case 77:
                case 78:
                case 79:
                case 80:
                case 85:
                case 94:
                case 95:
                case 96:
                    return 18;
                case 42:
                case 90:
                case 91:
                case 92:
                case 93:
                    return 15;
                case 43:
                case 44:
                case 98:
                    return 22;
                case 75:
                    return 8;
                case 81:
                case 82:
                case 83:
                case 84:
                case 86:
                case 87:
                case 88:
                case 89:
                    return 48;
                case 97:
                    return 11;
                default:
                    return i;
            }
        }
        // Flag false does not undo the true branch in general: 2 gives 34 and 34 with flag true
        // gives back 2, yet 12 gives 77 while 77 with flag true gives 18. Here -1 and 1009 share
        // the result 34 with 0, and the results 1000 and 1001 have no case in the true branch, so
        // they pass through it unchanged.
        switch (i) {
            case -1:
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 31:
            case 32:
            case 1009:
                return 34;
            case 1:
            case 30:
                return 33;
            case 5:
            case 70:
            case 71:
            case 72:
                return 37;
            case 8:
                return 75;
            case 11:
            case 68:
            case 69:
            case 73:
            case 74:
                return 97;
            case 12:
            case 13:
            case 14:
            case 18:
            case 26:
            case 39:
            case 46:
            case 47:
            case 57:
                return 77;
            case 15:
            case 16:
            case 17:
            case 41:
            case 45:
                return 90;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 29:
            case 52:
            case 53:
            case 62:
            case 76:
                return 98;
            case 48:
            case 49:
            case 50:
            case 51:
            case 58:
            case 59:
            case 60:
            case 61:
                return 81;
            case 54:
            case 55:
            case 63:
            case 64:
                return 1001;
            case 56:
            case 65:
            case 66:
            case 67:
                return 1000;
            default:
                return i;
        }
    }

    // Returns the group a code belongs to, or 0 for unknown codes.
    public static int getCodeGroup(int i) {
        // Codes from both numbering schemes share groups: 12 and toLegacyCode(12), which is 94,
        // both give 2, and 1 and 33 both give 1, while 2, 6 or 38 give 0.
        switch (i) {
            case 1:
            case 30:
            case 33:
                return 1;
            case 12:
            case 13:
            case 14:
            case 18:
            case 26:
            case 39:
            case 40:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 94:
            case 95:
            case 96:
                return 2;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 29:
            case 43:
            case 44:
            case 52:
            case 53:
            case 54:
            case 55:
            case 62:
            case 63:
            case 64:
            case 76:
            case 98:
            case 1001:
                return 3;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
            case 45:
            case 90:
            case 91:
            case 92:
            case 93:
                return 4;
            case 5:
            case 8:
            case 11:
            case 37:
            case 56:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 97:
            case 1000:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Many-to-one: 1, 2, 3 and 30 all give 33, and 49, 50, 51, 59, 60 and 61 all give 82. No
     * result value is itself a case, so applying the method twice gives the same as applying it
     * once.
     */
    public static int toLegacyCode(int i) {
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 30:
                return 33;
            case 4:
            case 6:
            case 7:
            case 31:
            case 1009:
                return 38;
            case 5:
                return 37;
            case 8:
                return 75;
            case 11:
            case 68:
            case 69:
            case 73:
            case 74:
                return 97;
            case 12:
            case 13:
            case 14:
            case 39:
                return 94;
            case 15:
            case 16:
            case 17:
            case 41:
            case 45:
                return 90;
            case 18:
                return 77;
            case 22:
                return 44;
            case 46:
                return 79;
            case 47:
            case 57:
                return 80;
            case 48:
                return 81;
            case 49:
            case 50:
            case 51:
            case 59:
            case 60:
            case 61:
                return 82;
            case 58:
                return 86;
            default:
                return i;
        }
    }

    /**
     * This table also merges inputs: 33 and 34 give 1, and 82 through 89, except 85 and 86, give
     * 49. Round trips hold only for some codes: toLegacyCode(12) is 94 and this maps 94 back to
     * 12, but toLegacyCode(13) is also 94, so 13 comes back as 12.
     */
    public static int fromLegacyCode(int i) {
        switch (i) {
            case 33:
            case 34:
                return 1;
            case 35:
            case 38:
                return 6;
            case 36:
                return 4;
            case 37:
                return 5;
            case 40:
            case 94:
            case 95:
            case 96:
                return 12;
            case 42:
            case 90:
            case 91:
            case 92:
            case 93:
                return 15;
            case 44:
                return 22;
            case 75:
                return 8;
            case 77:
                return 18;
            case 79:
                return 46;
            case 80:
            case 85:
                return 47;
            case 81:
                return 48;
            case 82:
            case 83:
            case 84:
            case 87:
            case 88:
            case 89:
                return 49;
            case 86:
                return 58;
            case 97:
                return 11;
            default:
                return i;
        }
    }

    /**
     * Folds listed codes onto six results, 18, 48, 22, 47, 53 and 54, each of which maps to
     * itself, so normalizing twice equals normalizing once; e.g. 94 gives 18, 90 gives 48 and 98
     * gives 22, while 1 passes through.
     */
    public static int normalizeCode(int i) {
        switch (i) {
            case 12:
            case 13:
            case 14:
            case 18:
            case 26:
            case 39:
            case 40:
            case 46:
            case 77:
            case 78:
            case 79:
            case 80:
            case 85:
            case 94:
            case 95:
            case 96:
                return 18;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
            case 45:
            case 48:
            case 49:
            case 50:
            case 51:
            case 58:
            case 59:
            case 60:
            case 61:
            case 81:
            case 82:
            case 83:
            case 84:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                return 48;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 29:
            case 43:
            case 44:
            case 52:
            case 76:
            case 98:
                return 22;
            case 47:
            case 57:
                return 47;
            case 53:
            case 62:
                return 53;
            case 54:
            case 55:
            case 63:
            case 64:
                return 54;
            default:
                return i;
        }
    }

    /**
     * A pure membership test that does not normalize first: 77 is special, but 78, which
     * normalizeCode also maps to 18, is not. Every accepted code falls in group 2 or 4 of
     * getCodeGroup.
     */
    public static boolean isSpecialCode(int i) {
        switch (i) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 26:
            case 39:
            case 40:
            case 41:
            case 42:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 77:
            case 79:
            case 80:
            case 81:
            case 82:
            case 86:
            case 90:
            case 94:
                return true;
            default:
                return false;
        }
    }
}
