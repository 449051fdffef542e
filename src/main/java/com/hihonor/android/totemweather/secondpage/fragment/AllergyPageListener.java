/*
 * Forwards allergy-pager page selections to the fragment's view model. The selected position
 * indexes the fragment's allergy type list, and that entry's type is passed to selectAllergyType.
 * Scroll callbacks do nothing, and nothing happens while the view model is null.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

final class AllergyPageListener implements HwViewPager.OnPageChangeListener {
    final AllergyContainerFragment fragment;

    AllergyPageListener(AllergyContainerFragment allergyContainerFragment) {
        this.fragment = allergyContainerFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int i2) {
    }

    @Override
    public final void onPageSelected(int position) {
        AllergyContainerFragment allergyContainerFragment = this.fragment;
        if (allergyContainerFragment.mViewModel == null) {
            return;
        }

        // A null list or a position past its end is ignored, so a pager with more pages than types
        // cannot throw here.
        if (AllergyContainerFragment.getAllergyTypes(allergyContainerFragment) != null &&
                position < AllergyContainerFragment.getAllergyTypes(allergyContainerFragment).size()) {
            allergyContainerFragment.mViewModel.selectAllergyType(((AllergyTypeInfo) AllergyContainerFragment
                    .getAllergyTypes(allergyContainerFragment).get(position)).getAllergyType());
        }
    }
}
