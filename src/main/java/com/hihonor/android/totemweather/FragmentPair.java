/*
 * Pairs a fragment with the argument bundle meant for it; both are read back through the static
 * accessors, which take the pair as their parameter.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

final class FragmentPair
{
    private final Bundle arguments;
    private Fragment fragment;

    FragmentPair(Fragment fragment1, Bundle bundle)
    {
        fragment = fragment1;
        arguments = bundle;
    }

    static Fragment getFragment(FragmentPair fragmentpair) {
        return fragmentpair.fragment;
    }

    static Bundle getArguments(FragmentPair fragmentpair)
    {
        return fragmentpair.arguments;
    }
}
