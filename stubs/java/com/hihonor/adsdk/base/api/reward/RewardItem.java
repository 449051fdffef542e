// Stand-in for com.hihonor.adsdk.base.api.reward.RewardItem of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.reward;

import android.os.Parcel;
import android.os.Parcelable;

/** The reward of a reward ad: an amount and its name. */
public class RewardItem implements Parcelable {
    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel in) {
            return new RewardItem(in.readDouble(), in.readString());
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };

    private final double amount;

    private final String type;

    public RewardItem(double amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
