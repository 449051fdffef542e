/*
 * Holds four fixed groups of integer resource identifiers as public static arrays, in a class
 * declared abstract so it cannot be instantiated directly. Groups A and C share four of their
 * values.
 */
package com.hihonor.android.totemweather;

public abstract class ResourceIdGroups {
    public static final int[] GROUP_A = new int[]{2130968661, 2130968662, 2130968663, 2130968671, 2130968672, 2130968673, 2130968674, 2130968677};
    public static final int[] GROUP_B = new int[]{2130968670, 2130968678, 2130968679, 2130968680, 2130968682};
    public static final int[] GROUP_C = new int[]{2130968654, 2130968655, 2130968671, 2130968672, 2130968673, 2130968674, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693};
    public static final int[] GROUP_D = new int[]{2130968656, 2130968657, 2130968658, 2130968707};
}
