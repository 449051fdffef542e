package com.hihonor.android.totemweather;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;

/**
 * The screen state that pages size themselves by: whether the device folds, how it is folded
 * and which of its displays is in use. The fold type and device kind come from the fold device
 * manager ({@link AppConfig2}); display mode 1 is the full (unfolded) display, 2 the outer one,
 * fold state 3 is half folded.
 *
 * <p>A vertical inward-fold device on its outer display shows the simple display: a reduced home
 * screen, smaller cards and no moving decoration.
 */
public final class PolicyState {
    private static final int DISPLAY_MODE_FULL = 1;
    private static final int DISPLAY_MODE_MAIN = 2;
    private static final int FOLD_STATE_EXPAND = 1;
    private static final int FOLD_STATE_HALF_FOLDED = 3;

    private static volatile PolicyState instance;

    private PolicyState() {
    }

    public static PolicyState getInstance() {
        if (instance == null) {
            synchronized (PolicyState.class) {
                if (instance == null) {
                    instance = new PolicyState();
                }
            }
        }
        return instance;
    }

    /** A foldable device showing its outer display. */
    public static boolean isExternalScreen() {
        return HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == DISPLAY_MODE_MAIN;
    }

    /** A foldable device showing its full, unfolded display. */
    public static boolean isExpandScreen() {
        return HwFoldScreenManagerEx.isFoldable() && HwFoldScreenManagerEx.getDisplayMode() == DISPLAY_MODE_FULL;
    }

    /** The device is unfolded (the fold is opened out). */
    public static boolean isFoldOut() {
        return HwFoldScreenManagerEx.getFoldableState() == FOLD_STATE_EXPAND;
    }

    /** One whole display is in use: the full display or the outer one. */
    public static boolean isFullDisplay() {
        int displayMode = HwFoldScreenManagerEx.getDisplayMode();
        return displayMode == DISPLAY_MODE_FULL || displayMode == DISPLAY_MODE_MAIN;
    }

    public int getFoldType() {
        return AppConfig2.getInstance().getFoldScreenType();
    }

    public boolean isVerticalInwardFold() {
        return AppConfig2.getInstance().isVerticalInwardFoldDevice();
    }

    /** A foldable device other than a vertical inward-fold one. */
    public boolean isFoldable() {
        return AppConfig2.getInstance().isFoldableDevice();
    }

    public boolean isFoldScreen() {
        return isFoldable();
    }

    public boolean isFoldDevice() {
        return isFoldable();
    }

    public boolean isHalfFolded() {
        return HwFoldScreenManagerEx.getFoldableState() == FOLD_STATE_HALF_FOLDED;
    }

    /** The simple display: a vertical inward-fold device on its outer display. */
    public boolean isSimpleDisplay() {
        return AppConfig2.getInstance().isInwardFoldedMode();
    }

    public boolean isSimpleDisplayMode() {
        return isSimpleDisplay();
    }

    public boolean isEnabled() {
        return isSimpleDisplay();
    }

    public boolean isCompactMode() {
        return isSimpleDisplay();
    }

    public boolean isSmallWindow() {
        return isSimpleDisplay();
    }

    public boolean isLargeMode() {
        return isSimpleDisplay();
    }

    public boolean isMagicMode() {
        return isSimpleDisplay();
    }

    public boolean isRestricted() {
        return isSimpleDisplay();
    }

    public boolean isAccepted() {
        return isSimpleDisplay();
    }

    public boolean isFolded() {
        return isSimpleDisplay();
    }

    public boolean isOnExternalScreen() {
        return isSimpleDisplay();
    }

    /** The display decoration (cut-out) region is read only on the simple display. */
    public boolean isDisplayDecoEnabled() {
        return isSimpleDisplay();
    }

    public boolean isSupported() {
        return isSimpleDisplay();
    }

    /** A foldable device unfolded onto its full display: the large, wide layout. */
    public boolean isLargeScreen() {
        return isFoldable() && isExpandScreen();
    }

    public boolean isLargeWindow() {
        return isLargeScreen();
    }

    public boolean isWideLayout() {
        return isLargeScreen();
    }

    public boolean isPrimaryMode() {
        return isLargeScreen();
    }

    public boolean isActive() {
        return isLargeScreen();
    }

    public boolean isAllowed() {
        return isLargeScreen();
    }

    public boolean isPolicyEnabled() {
        return isLargeScreen();
    }

    /** A foldable device folded onto its outer display. */
    public boolean isSecondaryMode() {
        return isFoldable() && isExternalScreen();
    }

    /** Pages stay in portrait while a foldable device shows its outer display. */
    public boolean isPortraitLocked() {
        return isSecondaryMode();
    }

    public boolean isOversea() {
        return !Preconditions.isDomesticVersion();
    }

    /** Tells the listener of every fold display mode change, until unregisterFoldListener. */
    public void registerFoldListener(FoldStateListener listener) {
        AppConfig2.getInstance().registerFoldListener(listener);
    }

    public void unregisterFoldListener() {
        AppConfig2.getInstance().unregisterFoldListener();
    }
}
