/*
 * Draws a rounded bar for one vote option: an outline, a fill whose width is the progress fraction
 * clipped to the rounded corners, a label on the left with an optional icon after it, and a
 * percent text on the right. setVote applies a state and redraws at once. animateVote animates
 * progress from 0 to the target over 500 ms, and the companion updater rewrites progress and
 * percentText on every frame. onMeasure fills textBoundsLeft and textBoundsRight and lowers the
 * text size until both labels fit the given width. onDraw then reads those bounds to place the
 * icon, so measuring must run before a meaningful draw.
 */
package com.hihonor.android.totemweather.view.second

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

import com.hihonor.android.totemweather.AppUtils
import com.hihonor.android.totemweather.R
import com.hihonor.android.totemweather.StyleableAttrs
import com.hihonor.android.totemweather.WeatherApplication

/**
 * 自定义投票进度视图
 *
 */
class WeatherProgressView : View {
  /**
   * These three colors are only defaults; the constructor overwrites them from the styled
   * attributes.
   */
  private var strokeColor: Int = context.getColor(R.color.white_20_percent_color)
  private var selectedColor: Int = context.getColor(R.color.white_20_percent_color)
  private var unselectedColor: Int = context.getColor(R.color.white_6_percent_color)
  /**
   * This is a fraction, not a percent: setVote maps 37 to 0.37, and onDraw scales the fill's right
   * edge by it.
   */
  private var progress = 0.0f
  private val strokePaint: Paint = Paint()
  private val fillPaint: Paint = Paint()
  private val textPaint: TextPaint = TextPaint()
  private val bitmapPaint: Paint
  /**
   * This is the horizontal inset of both labels from the inner edge of the outline.
   */
  private val padding: Int = AppUtils.dpToPx(WeatherApplication.getAppContext(), 8f)
  /**
   * Half of this width insets every rectangle, so the stroke, which is centered on the rectangle's
   * edge, stays inside the view.
   */
  private val strokeWidth: Float = AppUtils.dpToPx(context, 0.5f).toFloat()
  /**
   * These bounds are written by onMeasure and shrinkTextToFit, and read by onDraw to place the
   * icon after the label.
   */
  private val textBoundsLeft: Rect = Rect()
  private val textBoundsRight: Rect = Rect()
  private var voteDesc: String = ""
  private var percentText: String = ""
  private val fontMetrics = Paint.FontMetrics()
  /**
   * This size is only ever lowered, by shrinkTextToFit, so a later, wider layout keeps the reduced
   * size.
   */
  private var textSize: Float = resources.getDimensionPixelSize(R.dimen.text_size_12dp).toFloat()
  /**
   * This decides whether the icon is drawn after the label.
   */
  private var selected: Boolean = true
  private lateinit var icon: Bitmap
  private val iconSrcRect: Rect
  private val iconGap: Int
  private val iconSize: Int
  private val iconRect: RectF

  /**
   * These paths and rectangles are reset and reused on every draw rather than allocated each time.
   */
  private val roundRectPath = Path()
  private val progressPath = Path()
  private val clipPath = Path()
  private var backgroundRect: RectF = RectF()
  private var progressRect: RectF = RectF()
  private var cornerRadius: Float

  constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * The constructor reads the corner radius, stroke color, selected color and unselected color
   * from the attributes. When context is null, ta is null and every value falls back to the 8 dp
   * or color-resource default.
   */
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    bitmapPaint = Paint()
    val bitmap = BitmapFactory.decodeResource(
      WeatherApplication.getAppContext().getResources(),
      R.drawable.weather_confirm
    )
    icon = bitmap
    iconSrcRect = Rect(0, 0, icon.width, icon.height)
    iconGap = AppUtils.dpToPx(WeatherApplication.getAppContext(), 4f)
    iconSize = AppUtils.dpToPx(WeatherApplication.getAppContext(), 14f)
    iconRect = RectF()
    val ta =
      context?.obtainStyledAttributes(attrs, StyleableAttrs.WeatherProgressView)
    // The attribute indices are 2 for the corner radius, 1 for the stroke color, 3 for the
    // selected color and 0 for the unselected color.
    cornerRadius = ta?.getDimensionPixelSize(2, AppUtils.dpToPx(getContext(), 8f))?.toFloat()
      ?: AppUtils.dpToPx(getContext(), 8f).toFloat()
    strokeColor = ta?.getColor(1, getContext().getColor(R.color.white_20_percent_color))
      ?: getContext().getColor(R.color.white_20_percent_color)
    selectedColor = ta?.getColor(3, getContext().getColor(R.color.white_20_percent_color))
      ?: getContext().getColor(R.color.white_20_percent_color)
    unselectedColor = ta?.getColor(0, getContext().getColor(R.color.white_6_percent_color))
      ?: getContext().getColor(R.color.white_6_percent_color)
    // The typed array is released only after all four values have been read.
    ta?.recycle()
    strokePaint.setColor(strokeColor)
    strokePaint.style = Paint.Style.STROKE
    strokePaint.strokeWidth = strokeWidth
    strokePaint.isAntiAlias = true
    // The fill starts with the unselected color until setVote or animateVote picks one.
    fillPaint.setColor(unselectedColor)
    fillPaint.style = Paint.Style.FILL
    fillPaint.isAntiAlias = true
    textPaint.isAntiAlias = true
    textPaint.textSize = textSize
    textPaint.color = getContext().getColor(R.color.magic_toolbar_text_dark)
    textPaint.typeface = Typeface.create("textFontFamilyRegular", Typeface.NORMAL)
  }

  /**
   * This recursive method lowers the size by 1 px per call and re-measures until the two label
   * widths together fit in maxWidth. For example, with widths of 200 and 120 against 300, the sum
   * of 320 triggers a step down and another check.
   */
  private fun shrinkTextToFit(maxWidth: Int) {
    val minTextSize = AppUtils.dpToPx(getContext(), 8f)
    // Recursion stops once the size has dropped below 8 dp in pixels, even if the text still
    // overflows.
    if (textSize < minTextSize) return
    textPaint.getTextBounds(voteDesc, 0, voteDesc.length, textBoundsLeft)
    textPaint.getTextBounds(percentText, 0, percentText.length, textBoundsRight)
    if (textBoundsLeft.width() + textBoundsRight.width() > maxWidth) {
      textSize = (textSize - 1).toFloat()
      textPaint.textSize = textSize
      shrinkTextToFit(maxWidth)
    }
  }

  /**
   * Method     setVote
   * @param vote the vote parameter is Boolean type
   * @param percent the percent parameter is Int type
   * @param voteDesc the voteDesc parameter is String type
   */
  fun setVote(vote: Boolean, percent: Int?, voteDesc: String) {
    // A null percent clears the percent text and the fill. Otherwise 37 becomes "37%" and a
    // progress of 0.37.
    selected = vote
    fillPaint.setColor(if (vote) selectedColor else unselectedColor)
    this.voteDesc = voteDesc
    if (percent != null) {
      percentText = "$percent%"
      progress = percent / 100.0f
    } else {
      percentText = ""
      progress = 0.0f
    }
    invalidate()
  }

  /**
   * Method     animateVote
   * @param vote the vote parameter is Boolean type
   * @param percent the percent parameter is Int type
   * @param voteDesc the voteDesc parameter is String type
   */
  fun animateVote(vote: Boolean, percent: Int?, voteDesc: String) {
    // percentText is not set here; the animator's updates write it frame by frame. A null percent
    // animates from 0 to 0.
    selected = vote
    fillPaint.color = if (vote) selectedColor else unselectedColor
    this.voteDesc = voteDesc

    val animator =
      ValueAnimator.ofFloat(0.0f, if (percent != null) percent / 100.0f
      else 0.0f)
    animator.duration = 500
    animator.repeatCount = 0
    // Each frame, the companion updater copies the animated value into progress and percentText,
    // then redraws.
    animator.addUpdateListener { updateProgressFromAnimator(this, it) }
    animator.start()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // With an empty label, nothing is drawn, not even the outline.
    if (TextUtils.isEmpty(voteDesc)) {
      return
    }
    backgroundRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2)
    canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint)

    // A negative progress skips the fill entirely.
    if (progress >= 0) {
      roundRectPath.reset()
      roundRectPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CW)

      progressPath.reset()
      // Only the right edge scales with progress. For example, width 400, stroke 2 and progress
      // 0.5 give a right edge of 399 × 0.5 = 199.5.
      progressRect.set(
        strokeWidth / 2,
        strokeWidth / 2,
        (width - strokeWidth / 2) * progress,
        height - strokeWidth / 2
      )
      progressPath.addRect(progressRect, Path.Direction.CW)
      clipPath.reset()
      // Intersecting the plain rectangle with the rounded outline gives the fill rounded corners
      // wherever it reaches a corner.
      clipPath.op(progressPath, roundRectPath, Path.Op.INTERSECT)
      canvas.drawPath(clipPath, fillPaint)
    }
    // 左对齐
    textPaint.textAlign = Paint.Align.LEFT
    textPaint.getFontMetrics(fontMetrics)
    // 计算文本基准点
    var baseline = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
    canvas?.drawText(voteDesc, strokeWidth / 2 + padding, strokeWidth / 2 + baseline, textPaint)
    // The icon is drawn only for the selected option and only while its bitmap is not recycled. It
    // is vertically centered at iconSize.
    if (selected && !icon.isRecycled) {
      // 计算图标的位置，基于左侧文本的右边界
      iconRect.set(
        strokeWidth / 2 + padding + textBoundsLeft.width() + iconGap,
        (height / 2 - iconSize / 2).toFloat(),
        strokeWidth / 2 + padding + textBoundsLeft.right + iconGap + iconSize,
        (iconSize / 2 + height / 2).toFloat()
      )
      // 绘制图标
      canvas?.drawBitmap(icon, iconSrcRect, iconRect, bitmapPaint)
    }
    // 右对齐
    if (!TextUtils.isEmpty(percentText)) {
      // With right alignment, the x coordinate is the text's right end, placed padding away from
      // the outline.
      textPaint.textAlign = Paint.Align.RIGHT
      textPaint.getFontMetrics(fontMetrics)
      baseline = height / 2 - (fontMetrics.ascent + fontMetrics.descent) / 2
      canvas?.drawText(
        percentText,
        width - strokeWidth / 2 - padding,
        strokeWidth / 2 + baseline,
        textPaint
      )
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Only the size from the width spec is used for shrinking; the width itself comes from
    // getDefaultSize below.
    val viewW = MeasureSpec.getSize(widthMeasureSpec)
    // 计算文本的宽高
    textPaint.getTextBounds(voteDesc, 0, voteDesc.length, textBoundsLeft)
    textPaint.getTextBounds(percentText, 0, percentText.length, textBoundsRight)
    // The height is the larger of 28 dp and each label's height plus 8 dp above and below. At
    // density 3, a text height of 40 gives 40 + 48 = 88, which beats 84.
    val minHeight = AppUtils.dpToPx(getContext(), 28f)
    // 计算视图宽度和高度
    val requiredHeight = max(
      minHeight,
      max(
        textBoundsLeft.height() + 2 * AppUtils.dpToPx(
          getContext(),
          8f
        ), textBoundsRight.height() + 2 * AppUtils.dpToPx(getContext(), 8f)
      )
    )

    // Shrinking runs after the height is computed, so the height uses the bounds from before
    // shrinking. shrinkTextToFit then refreshes both bounds.
    shrinkTextToFit(viewW)

    val minWidth = suggestedMinimumWidth
    setMeasuredDimension(
      getDefaultSize(minWidth, widthMeasureSpec),
      resolveSize(requiredHeight, heightMeasureSpec)
    )
  }

  companion object {
    @JvmStatic
    fun updateProgressFromAnimator(wgt: WeatherProgressView, animator: ValueAnimator) {
      // The percent text truncates rather than rounds: 0.456 shows as "45%".
      wgt.progress = animator.animatedValue as Float
      wgt.percentText = "${((animator.animatedValue as Float) * 100).toInt()}%"
      wgt.invalidate()
    }
  }
}
