// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.download.HnProgressButton of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Stand-in for HnProgressButton: a button showing a text and a download state. States as the
 * app reads them: 0 idle, 1 downloading, 2 paused.
 */
public class HnProgressButton extends android.widget.FrameLayout {
    private CharSequence textValue;
    private int state;
    private int progress;
    public HnProgressButton(android.content.Context context) {
        this(context, null);
    }
    public HnProgressButton(android.content.Context context, android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public HnProgressButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs, defStyleAttr);
    }

    /** Reads the button's own attributes; subclasses read theirs. */
    public void initData(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /** The text at index of the attributes, or the string resource when the attribute is absent. */
    protected CharSequence getText(TypedArray typedArray, int index, int defaultRes) {
        CharSequence text = typedArray.getText(index);
        return text != null ? text : getContext().getText(defaultRes);
    }

    public CharSequence getText() {
        return textValue;
    }
    public void setText(CharSequence a0) {
        this.textValue = a0;
    }

    /** Back to the idle state with the given text and no progress. */
    public void reset(CharSequence text) {
        this.state = 0;
        this.progress = 0;
        setText(text);
    }

    /** Shows the download as paused at its current progress. */
    public void pause() {
        this.state = 2;
    }

    /** Shows the download running at the given percentage. */
    public void setProgress(int progress) {
        this.state = 1;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }
}
