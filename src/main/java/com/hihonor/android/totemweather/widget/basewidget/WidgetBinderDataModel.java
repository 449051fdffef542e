/*
 * Carries launcher and device state that widget views use to choose layout and behaviour: GPS
 * switch, 5x5 launcher grid flag, launcher cell count, new-simple-mode level, plus light-change,
 * dark-mode and 24-hour flags. Only the first four cross a Parcel: the Parcel constructor reads
 * them in exactly the order writeToParcel writes them (byte, int, byte, int). Any new parceled
 * field has to go into both at the same position, and the other flags come back false on an
 * unparceled copy.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WidgetData DataModel
 */
public class WidgetBinderDataModel implements Parcelable {
    /**
     * Selector 1 sets this creator apart from the ones in the sibling models.
     */
    public static final Parcelable.Creator<WidgetBinderDataModel> CREATOR =
            new WidgetParcelableCreator(1);
    private boolean isGpsSwitchOpen;
    private boolean isLauncherLayout5X5;
    /**
     * WidgetHomeView.isLauncherCellX5 compares this value with 5.
     */
    private int launcherCellX;
    /**
     * Read as a level: WidgetHomeView.isNewSimpleDesign treats any value above 0 as on, so 0 and
     * negatives both mean off.
     */
    private int newSimpleMode;
    /**
     * Not parceled, so it is false on a copy built from a Parcel.
     */
    private boolean onLightChanged;
    /**
     * Set in the ":ui" process with the launcher's state when the view builds its own model; like
     * onLightChanged, not written to the parcel.
     */
    private boolean darkMode;
    private boolean is24HourFormat;

    /**
     * Booleans travel as one byte each, and any non-zero byte reads back as true; reading out of
     * writeToParcel's order would put the int bytes into the wrong fields.
     */
    protected WidgetBinderDataModel(Parcel source) {
        isGpsSwitchOpen = (source.readByte() != 0);
        launcherCellX = source.readInt();
        isLauncherLayout5X5 = (source.readByte() != 0);
        newSimpleMode = source.readInt();
    }

    /**
     * In-process constructor; every field starts at false or 0.
     */
    public WidgetBinderDataModel() {
    }

    public final boolean isGpsSwitchOpen() {
        return isGpsSwitchOpen;
    }

    public final void setGpsSwitchOpen(boolean is) {
        isGpsSwitchOpen = is;
    }

    public final boolean isLauncherLayout5X5() {
        return isLauncherLayout5X5;
    }

    public final void setLauncherLayout5X5(boolean launcherLayout5X5) {
        isLauncherLayout5X5 = launcherLayout5X5;
    }

    public final int getLauncherCellX() {
        return launcherCellX;
    }

    public final int getNewSimpleMode() {
        return newSimpleMode;
    }

    public final void setLauncherCellX(int launcherCellX) {
        this.launcherCellX = launcherCellX;
    }

    public final void setNewSimpleMode(int newSimpleMode) {
        this.newSimpleMode = newSimpleMode;
    }

    public final boolean isOnLightChanged() {
        return onLightChanged;
    }

    public final void setOnLightChanged(boolean value) {
        onLightChanged = value;
    }

    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public final void set24HourFormat(boolean is24HourFormat) {
        this.is24HourFormat = is24HourFormat;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor, for example GPS on, cellX 5, 5x5 off, mode 1 is written
        // as 1, 5, 0, 1.
        dest.writeByte((byte) (isGpsSwitchOpen ? 1 : 0));
        dest.writeInt(launcherCellX);
        dest.writeByte((byte) (isLauncherLayout5X5 ? 1 : 0));
        dest.writeInt(newSimpleMode);
    }
}
