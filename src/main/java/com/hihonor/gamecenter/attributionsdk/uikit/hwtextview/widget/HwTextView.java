/*
 * A text view that, when its custom flag is off, turns off the built-in auto-sizing and shrinks
 * its text during measurement, stepping the size down until the text fits the content width or a
 * maximum line count. The constructor reads a minimum size, a step and a line-fit mode from styled
 * attributes, falling back to the built-in auto-size values, and keeps a private TextPaint for
 * trial measurements. onMeasure does the fitting and then hands off to the superclass. setText and
 * setCustomAutoSize request a new layout so the fitting runs again, and each pass starts from the
 * size captured at construction.
 */
package com.hihonor.gamecenter.attributionsdk.uikit.hwtextview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CoroutineContextUtils;

/**
 * Lets the view be inflated inside RemoteViews layouts, such as home-screen widgets.
 */
@RemoteViews.RemoteView
public class HwTextView extends AppCompatTextView {
    private static final int DEFAULT_STYLE_RES = R.style.Attributionsdk_Widget_Magic_HwTextView;
    private static final int DEFAULT_STYLE_ATTR = R.attr.attributionsdkHwTextViewStyle;
    /**
     * Text size in pixels, read once at construction; each fitting pass starts from it, so text
     * can grow back after it gets shorter.
     */
    private float currentTextSize;
    /**
     * When false, built-in auto-sizing is switched off and onMeasure runs its own shrinking; when
     * true, onMeasure leaves everything to the superclass.
     */
    private boolean customAutoSize;
    /**
     * Last layout built for the height check in onMeasure; it is only read within the same pass.
     */
    private StaticLayout layout;
    /**
     * Lower bound in pixels; shrinking runs only when this and stepGranularity are both above
     * zero.
     */
    private float minTextSize;
    /**
     * Copy of the view's paint, so trial sizes never change the paint used for drawing.
     */
    private TextPaint paint;
    /**
     * Pixels removed from the size at each shrinking step.
     */
    private float stepGranularity;
    /**
     * With line fit on, text is fitted by line count against maxLines; with maxLines unlimited no
     * fitting happens, and with maxLines of 1 the width check is used instead.
     */
    private boolean useLineFit;

    public HwTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public HwTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(CoroutineContextUtils.resolveThemeContext(context, defStyleAttr, R.style.Attributionsdk_Theme_Magic_HwTextView),
            attrs, defStyleAttr);

        // super.getContext() is the themed context given to the superclass, so the attributes
        // below resolve against that theme.
        Context themedContext = super.getContext();
        TypedArray typedArray =
            themedContext.obtainStyledAttributes(attrs, R.styleable.HwTextView, defStyleAttr, DEFAULT_STYLE_RES);
        // Indices follow the order of R.styleable.HwTextView (res/values/attrs.xml) and must stay in step with it.
        // Line-fit mode is on only when the attribute is exactly 1.
        customAutoSize = typedArray.getBoolean(3, false);
        minTextSize = typedArray.getDimension(0, 0.0f);
        stepGranularity = typedArray.getDimension(1, 0.0f);
        useLineFit = typedArray.getInt(2, 0) == 1;
        typedArray.recycle();
        // With neither attribute set, take the minimum and step from the auto-size configuration
        // the superclass read, before auto-sizing is turned off below.
        if (minTextSize == 0.0f && stepGranularity == 0.0f) {
            minTextSize = getAutoSizeMinTextSize();
            stepGranularity = getAutoSizeStepGranularity();
        }
        if (!customAutoSize) {
            // 0 is AUTO_SIZE_TEXT_TYPE_NONE, so built-in resizing cannot work against the manual
            // shrinking in onMeasure.
            setAutoSizeTextTypeWithDefaults(0);
        }
        paint = new TextPaint();
        paint.set(getPaint());
        currentTextSize = getTextSize();
        getResources().getColor(R.color.attributionsdk_magic_accent);
    }

    public final void setCustomAutoSize(boolean enabled) {
        // Setting the current value again does nothing; a layout is requested only when shrinking
        // is configured.
        if (customAutoSize == enabled) {
            return;
        }
        customAutoSize = enabled;
        if (minTextSize > 0.0f && stepGranularity > 0.0f) {
            requestLayout();
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int comparison;
        int lineCount;
        int layoutLineCount;
        // The view fits text itself only while the custom flag is off; otherwise measuring is left
        // to the superclass alone.
        if (!customAutoSize) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int maxWidth = getMaxWidth();
            int maxHeight = getMaxHeight();
            // getMaxWidth and getMaxHeight return -1 when unset; a set limit smaller than the
            // spec's size caps the size used for fitting.
            if (maxWidth != -1 && maxWidth < size) {
                size = maxWidth;
            }
            if (maxHeight != -1 && maxHeight < heightSize) {
                heightSize = maxHeight;
            }
            // Despite its name, totalPaddingRight ends up as the content width, e.g. 400 - 16 - 16
            // = 368; a negative result skips fitting.
            int totalPaddingLeft = size - getTotalPaddingLeft();
            int totalPaddingRight = totalPaddingLeft - getTotalPaddingRight();
            if (totalPaddingRight >= 0) {
                if (paint == null) {
                    paint = new TextPaint();
                }
                paint.set(getPaint());
                // Fitting needs a positive minimum and step, and with line fit on it also needs a
                // finite maxLines.
                if ((!useLineFit || getMaxLines() != Integer.MAX_VALUE) && minTextSize > 0.0f && stepGranularity > 0.0f) {
                    float textSize = currentTextSize;
                    CharSequence text = getText();
                    TransformationMethod transformationMethod = getTransformationMethod();
                    if (transformationMethod != null) {
                        // Width is measured on the transformed text, such as dots in a password
                        // field, because that is what is drawn.
                        text = transformationMethod.getTransformation(text, this);
                    }
                    paint.setTextSize(textSize);
                    float measureText = paint.measureText(text.toString());
                    // Shrink the text step by step until it fits or the minimum size is reached.
                    while (true) {
                        // Width mode stops once the text is no wider than the content width, or
                        // once the size is at or below the minimum.
                        if (!useLineFit || getMaxLines() == 1) {
                            comparison = (measureText > ((float) totalPaddingRight) ? 1 : (measureText == ((float) totalPaddingRight) ? 0 : -1));
                            if (comparison <= 0 || !(textSize > minTextSize)) {
                                break;
                            }
                        } else {
                            // Line mode lays out the untransformed text at the trial size and
                            // stops once it needs no more than maxLines lines.
                            CharSequence currentText = getText();
                            if (currentText == null) {
                                lineCount = 0;
                            } else {
                                lineCount = StaticLayout.Builder
                                        .obtain(currentText, 0, currentText.length(), paint, totalPaddingRight)
                                        .build().getLineCount();
                            }
                            comparison = ((lineCount > getMaxLines()) ? 1 : ((lineCount == getMaxLines()) ? 0 : -1));
                            if (comparison <= 0 || !(textSize > minTextSize)) {
                                break;
                            }
                        }
                        // Example with size 40, step 4 and minimum 25: if nothing fits, sizes go
                        // 40, 36, 32, 28, 24, the loop stops because 24 is not above 25, and the
                        // clamp below raises it to 25.
                        float smallerSize = textSize - stepGranularity;
                        paint.setTextSize(smallerSize);
                        measureText = paint.measureText(text.toString());
                        textSize = smallerSize;
                    }
                    float minSize = minTextSize;
                    if (textSize < minSize) {
                        textSize = minSize;
                    }
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value is applied as is;
                    // the copy paint is matched for the height check.
                    setTextSize(0, textSize);
                    paint.setTextSize(textSize);
                    // 0 is MeasureSpec.UNSPECIFIED, so the height check runs only when the parent
                    // bounds the height.
                    if (heightMode != 0) {
                        int maxLines = getMaxLines();
                        if (maxLines > 1) {
                            int availableWidth = (size - getTotalPaddingLeft()) - getTotalPaddingRight();
                            // Height left for text after the extended top and bottom padding.
                            int extendedPaddingBottom = (heightSize - getExtendedPaddingBottom()) - getExtendedPaddingTop();
                            if (extendedPaddingBottom > 0) {
                                StaticLayout staticLayout = new StaticLayout(getText(), paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
                                layout = staticLayout;
                                layoutLineCount = staticLayout.getLineCount();
                                // If the text is too tall and has at most one line more than
                                // maxLines, drop one line, e.g. maxLines 3, a 3-line layout 66 px
                                // tall and 60 px available gives setMaxLines(2); the lowered value
                                // stays for later passes.
                                if (layout.getHeight() > extendedPaddingBottom && layoutLineCount > 1 && layoutLineCount <= maxLines + 1) {
                                    setMaxLines(layoutLineCount - 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs in every case, so the superclass measures with whatever size and maxLines were set
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // The superclass constructor can call this before the fields are set; they are still 0
        // then, so no layout is requested.
        super.setText(charSequence, bufferType);
        // A new layout makes onMeasure fit the new text from the starting size again.
        if (minTextSize > 0.0f && stepGranularity > 0.0f) {
            requestLayout();
        }
    }

    @Override
    public final void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
    }
}
