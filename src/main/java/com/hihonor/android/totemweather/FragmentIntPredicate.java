/*
 * IntPredicate that tests an int against a fragment, choosing by a kind code which fragment type
 * the fragment is treated as. The check is done by that fragment type's own static method.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.AllergyContainerFragment;
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment;
import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;

import java.util.function.IntPredicate;

public final class FragmentIntPredicate implements IntPredicate {
    /**
     * fragment的类型。
     */
    public final int fragmentKind;
    /**
     * 基础的fragment。
     */
    public final BaseFragment fragment;

    /**
     * 构造方法。
     */
    public FragmentIntPredicate(BaseFragment fragment, int fragmentKind) {
        this.fragmentKind = fragmentKind;
        this.fragment = fragment;
    }

    @Override
    public final boolean test(int value) {
        // Kind 0 casts the fragment to AllergyContainerFragment, and every other kind casts it to
        // MultiSecondTabFragment. A fragment of the wrong type makes the cast throw
        // ClassCastException.
        switch (fragmentKind) {
            case 0:
                return AllergyContainerFragment.isSelectedType((AllergyContainerFragment) fragment, value);
            default:
                return MultiSecondTabFragment.isCurrentLifeIndexType((MultiSecondTabFragment) fragment, value);
        }
    }
}
