/*
 * IntConsumer that adds a tab at the accepted index to one of two fragment types, chosen by kind,
 * passing value through as the first tab argument.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.AllergyContainerFragment;
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment;
import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;

import java.util.function.IntConsumer;

public final class FragmentIntConsumer implements IntConsumer {
    public final BaseFragment fragment;
    public final int value;

    public FragmentIntConsumer(BaseFragment baseFragment, int value, int kind) {
        this.kind = kind;
        this.fragment = baseFragment;
        this.value = value;
    }

    @Override
    public final void accept(int index) {
        int kind = this.kind;
        // kind 0 expects an AllergyContainerFragment and any other kind a MultiSecondTabFragment;
        // a fragment of the other type fails the cast.
        if (kind != 0) {
            MultiSecondTabFragment.addLifeIndexTab((MultiSecondTabFragment) this.fragment, this.value, index);
        } else {
            AllergyContainerFragment.addTab((AllergyContainerFragment) this.fragment, this.value, index);
        }
    }

    public final int kind;
}
