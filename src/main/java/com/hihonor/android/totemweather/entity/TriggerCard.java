/*
 * Holds the settings of a trigger card (five strings and an int type) and passes them between
 * components as a Parcelable. writeToParcel writes the confirm-button text, content, example
 * picture URL, executed app, title and then type. The Parcel constructor reads them back in that
 * same order, so the two must always change together. Getters and setters expose each value
 * without any checks.
 */
package com.hihonor.android.totemweather.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Trigger card parameters delivered by the server.
 */
@Keep
public class TriggerCard implements Parcelable {
    /**
     * Creator the platform calls to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor and caps the length of new arrays.
     */
    public static final Parcelable.Creator<TriggerCard> CREATOR = new Parcelable.Creator<TriggerCard>() {
        @Override
        public TriggerCard createFromParcel(Parcel in) {
            return new TriggerCard(in);
        }

        @Override
        public TriggerCard[] newArray(int size) {
            // Array length is capped at 10 * 1024 = 10240; a request for 20000 yields a
            // 10240-element array, while any smaller request gets exactly its size.
            return new TriggerCard[Math.min(size, 10 * 1024)];
        }
    };

    private String confirmButtonText;
    private String content;
    private String examplePicUrl;
    private String executedApp;
    private String title;
    private int type;

    /**
     * A null Parcel leaves every string null and type 0 instead of throwing.
     */
    public TriggerCard(Parcel in) {
        if (in != null) {
            this.confirmButtonText = in.readString();
            this.content = in.readString();
            this.examplePicUrl = in.readString();
            this.executedApp = in.readString();
            this.title = in.readString();
            this.type = in.readInt();
        }
    }

    public TriggerCard() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getConfirmButtonText() {
        return confirmButtonText;
    }

    public String getContent() {
        return content;
    }

    public String getExamplePicUrl() {
        return examplePicUrl;
    }

    public String getExecutedApp() {
        return executedApp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setConfirmButtonText(String confirmButtonTest) {
        this.confirmButtonText = confirmButtonTest;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExamplePicUrl(String examplePicUrl) {
        this.examplePicUrl = examplePicUrl;
    }

    public void setExecutedApp(String executedApp) {
        this.executedApp = executedApp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parcels carry no field names, so this write order is the only thing that lets the
     * constructor read each value back correctly.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(confirmButtonText);
        dest.writeString(content);
        dest.writeString(examplePicUrl);
        dest.writeString(executedApp);
        dest.writeString(title);
        dest.writeInt(type);
    }
}
