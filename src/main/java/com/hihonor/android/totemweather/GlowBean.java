package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * List item with six text slots, bound to the secondary_item_glow layout. Only the fourth slot
 * decides emptiness.
 */
public final class GlowBean extends SecondItemData {
    private String firstText;

    private String secondText;

    private String thirdText;

    private String fourthText;

    private String fifthText;

    private String sixthText;

    @Override
    public String getModelName() {
        // A fixed model name shared by every instance.
        return "second_glow";
    }

    @Override
    public boolean isEmptyView() {
        // Null or "" in fourthText makes the item empty, whatever the other five texts hold.
        return TextUtils.isEmpty(fourthText);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_glow;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public void setFifthText(String fifthText) {
        this.fifthText = fifthText;
    }

    public String getFifthText() {
        return fifthText;
    }

    public void setSixthText(String sixthText) {
        this.sixthText = sixthText;
    }

    public String getSixthText() {
        return sixthText;
    }
}
