/*
 * Shows a picture-text item by binding its data through the base class and picking an adapter from
 * the item's template type. Only type "00" gets an adapter, a GameIconAdapter.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.GameIconAdapter;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

public final class PictureTextGWView extends BaseGWView<BaseGW> {

    public PictureTextGWView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureTextGWView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public final void initView() {

    }

    /**
     * The template type is read before binding. A null type makes the String switch throw
     * NullPointerException, and any type other than "00" leaves the adapter unset.
     */
    final void setupAdapter(BaseGWImpl baseGW) {
        String templateType = baseGW.getTemplateType();
        super.bindData(baseGW);
        switch (templateType) {
            case "00":
                // The adapter receives the context only when it is an Activity; otherwise it
                // receives null.
                if (context instanceof Activity) {
                    setAdapter(new GameIconAdapter(baseGW, (Activity) context));
                } else {
                    setAdapter(new GameIconAdapter(baseGW, null));
                }
                break;
        }
    }
}
