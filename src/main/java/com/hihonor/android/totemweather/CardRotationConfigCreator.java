package com.hihonor.android.totemweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.OperationCardConfig;
import com.hihonor.android.totemweather.datamodel.data.configvalue.PlayRule;

public final class CardRotationConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return readCardRotationConfig(parcel);
    }

    /**
     * Fields are read in the order string, presence flag, optional operation card config, presence
     * flag, optional float, int and float of the play rule. The writer must use the same order, or every later field is misread.
     */
    public static CardRotationPlayConfigValue readCardRotationConfig(Parcel parcel) {
        String readString = parcel.readString();
        // A null string is turned into "", so the value never holds null here.
        if (readString == null) {
            readString = "";
        }
        // Only a flag of 1 means a nested config follows. Any other value reads nothing more and
        // leaves the config null.
        OperationCardConfig operationCardConfig = parcel.readInt() == 1 ? OperationCardConfigCreator.readOperationCardConfig(parcel) : null;
        // A rule flag of 1 means the float, int and float of a play rule follow.
        PlayRule playRule = null;
        if (parcel.readInt() == 1) {
            float readFloat = parcel.readFloat();
            int readInt = parcel.readInt();
            float readFloat1 = parcel.readFloat();
            playRule = new PlayRule(readFloat, readInt, readFloat1);
        }
        return new CardRotationPlayConfigValue(readString, operationCardConfig, playRule);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CardRotationPlayConfigValue[i];
    }
}
