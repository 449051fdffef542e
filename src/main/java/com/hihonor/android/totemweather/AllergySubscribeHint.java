/*
 * Secondary list item that carries an allergy hint text; it uses the allergy hint layout and
 * counts as an empty view whenever the text fails validation.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

/**
 * Describes allergy subscribe hint.
 */
public final class AllergySubscribeHint extends SecondItemData {
    private String text;

    public String getText() {
        return text;
    }

    public boolean isDataValid() {
        // The text is valid only if it is non-empty, is not the placeholder resource string, and
        // appears among the switchable allergy types.
        return !TextUtils.isEmpty(text)
                && !TextUtils.equals(text, AppContext.getContext().getString(R.string.weather_data_replace_holder))
                && ArrayUtils.contains(AllergyHelper.getSwitchableTypes(), text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_allergy_hint;
    }

    @Override
    public boolean isEmptyView() {
        return !isDataValid();
    }

    public void setText(String str) {
        this.text = str;
    }

    @Override
    public String getModelName() {
        return "allergy_subscribe_hint";
    }
}
