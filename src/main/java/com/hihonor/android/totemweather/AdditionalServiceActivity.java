/*
 * Shows the extended or enhanced service settings screen, hosting an ExtendedServiceDetailFragment
 * in a container whose width is fitted to the device's column grid. onCreate picks the title from
 * the region checks and reads whether the screen was opened from a menu. It then sizes the
 * container and adds the fragment only on a fresh start. The menu flag is passed on to the
 * fragment, sets the toolbar title and hides the in-page title block.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

public class AdditionalServiceActivity extends DataMoniterActivity {
    private FrameLayout detailContainer;

    private boolean isLargeScreen;

    private boolean fromMenu;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is already in place during the parent classes'
        // creation steps.
        setJumpPolicyManager(new EnabledFlag(false));
        super.onCreate(savedInstanceState);
        if (Preconditions.isChinaAds() || TextUtils.equals(Preconditions.getIssueCountryGroupId(),
                "DR1")) {
            setTitle(getString(R.string.extended_service));
        } else {
            setTitle(getString(R.string.enhanced_service_title));
        }
        // The large-screen flag comes from the setup-stage check, and it later gates the wider
        // card widths and the hiding of system bars.
        isLargeScreen = AppUtils.isInSetupStage(this);

        Intent intent = getIntent();
        if (intent != null) {
            fromMenu = intent.getBooleanExtra("is_from_menu", false);
        }
        setContentView(R.layout.weather_extended_service_setting);
        HwToolbar toolbar = findViewById(R.id.tool_bar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // The toolbar title stays null unless the screen was opened from the menu; otherwise
            // the in-page title block, left visible below, carries the heading.
            String title = null;
            if (Preconditions.isChinaAds() || TextUtils.equals(Preconditions.getIssueCountryGroupId(),
                    "DR1")) {
                if (fromMenu) {
                    title = getString(R.string.extended_service);
                }
            } else {
                if (fromMenu) {
                    title = getString(R.string.enhanced_service_title);
                }
            }
            getActionBar().setTitle(title);
        }
        int orientation = getResources().getConfiguration().orientation;
        detailContainer = findViewById(R.id.detail_fragment);
        if (null != detailContainer) {
            // The total column count of this grid decides how wide the detail card may be.
            HwColumnSystem columnSystem = new HwColumnSystem(this, 11);
            int column = columnSystem.getTotalColumnCount();
            int width = getResources().getDisplayMetrics().widthPixels;
            Logger2.d("AdditionalBusinessActivity",
                    "initCardConfig width = " + width + ", column = " + column);
            int marginStart = getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_max_start);
            int cardWidth = width;

            // Eight columns widen the card only on a foldable in state 1 with the large-screen
            // flag, and twelve columns widen it with the flag alone. Other counts keep the full
            // screen width and apply side padding instead.
            switch (column) {
                case 8:
                    if (HwFoldScreenManagerEx.isFoldable()
                            && HwFoldScreenManagerEx.getFoldableState() == 1 && isLargeScreen) {
                        // Example: a six-column width of 500 px with a 24 px margin gives 500 + 2
                        // × 24 = 548 px.
                        cardWidth = (int) columnSystem.getColumnWidth(6) + 2 * marginStart;
                    }
                    break;
                case 12:
                    if (isLargeScreen) {
                        cardWidth = (int) columnSystem.getColumnWidth(8) + 2 * marginStart;
                    }
                    break;
                default:
                    AppUtils.sidePaddingAdapter(findViewById(R.id.additional_page));
                    break;
            }
            // The width is applied only when it is positive and the container's params are
            // LinearLayout params, which carry the gravity used to centre it.
            if (cardWidth > 0) {
                ViewGroup.LayoutParams layoutParams = detailContainer.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutParams;
                    params.width = cardWidth;
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    detailContainer.setLayoutParams(params);
                }
            }
        }

        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_menu", fromMenu);
            Fragment fragment = new ExtendedServiceDetailFragment();
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of it possibly not surviving a later restore.
            getFragmentManager().beginTransaction().add(R.id.detail_fragment, fragment)
                    .commitAllowingStateLoss();
        }
        LinearLayout extendedServiceTitle = findViewById(R.id.extended_service_title);
        if (fromMenu && extendedServiceTitle != null) {
            extendedServiceTitle.setVisibility(View.GONE);
        }
        if (isLargeScreen) {
            TermsConditionsActivity.hideSystemBars(getWindow());
        }
    }

    /**
     * Left empty, so navigation bar changes trigger no layout update on this screen.
     */
    @Override
    protected final void onNavigationBarChange(boolean shown) {
    }
}
