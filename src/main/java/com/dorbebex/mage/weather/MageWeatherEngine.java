/*
 * Wraps a native weather renderer behind one object that sends it named messages. Each public
 * method turns its arguments into a message name plus a string or float-array payload and passes
 * it to MAGEEngineApi.sendMessageToEngine. The constructors start the native library, create the
 * engine API, install a hook callback and message dispatcher, register this object for lifecycle
 * callbacks, and create one render view. loadWeatherScene picks the scene and resets the text and
 * card effect flags, which are static and so shared by every instance. The text and card effects
 * must then be enabled before any translate update is sent on, and the text effect sends the
 * outline of text views as points built from sampled glyph paths.
 */
package com.dorbebex.mage.weather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.EngineValueConsumer;
import com.hihonor.android.widget.HwTextView;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.MAGESurfaceView;
import com.dorbebex.mage.MAGETextureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * mage weather engine
 *
 */
public class MageWeatherEngine implements MAGEEngineApi.MAGEEngineLifecycleCallback {

  private final static String TAG = "MageWeatherEngine";
  /**
   * Logged by both constructors and by reRegisterEngineAPI.
   */
  private final static String VERSION = "2.1.0.9";

  /**
   * first draw listener。
   */
  public interface OnDrawListener {
    /**
     * 第一帧绘制完成
     */
    void onFirstDraw();
  }

  /**
   * Replaced, possibly with null, by every call to the seven-argument loadWeatherScene, including
   * calls later dropped by the time-gap check.
   */
  OnDrawListener mSurfaceViewFirstDrawListener = null;

  /**
   * 烟花播放开始、结束、播放一次完成Listener。
   */
  public interface FireworkEffectListener {
    void onFireworkBurstStart();

    void onFireworkBurstFinish();

    void onFireworkOnceDone();
  }

  /**
   * Assigned by enableFireworkEffect.
   */
  FireworkEffectListener mFireworkEffectListener = null;

  /**
   * 天气错误码
   */
  public enum WeatherErrorCode {
    AssetsLoadFailed, // 资源加载失败
    EngineInternalError, // Engine 内部错误
  }


  /**
   * 天气callback
   */
  public interface WeatherEngineCallback {
    /**
     *  Engine 准备就绪。
     */
    void onRenderEngineReady();

    /**
     * 回调错误状态。
     */
    void onRenderEngineError(WeatherErrorCode errorCode, String reason);
  }

  /**
   * Holds whatever setWeatherEngineCallback last received; it starts null.
   */
  WeatherEngineCallback mWeatherEngineCallback;

  /**
   * Pause and resume go straight to the engine API, which both constructors create, so they can be
   * called at any time after construction.
   */
  public void pauseRender() {
    LogUtil.i(TAG, "[mage-weather]pauseRender");
    _engineApi.pauseRender();
  }

  public void resumeRender() {
    LogUtil.i(TAG, "[mage-weather]resumeRender");
    _engineApi.resumeRender();
  }

  /**
   * Engine FRAME
   */
  public enum EngineFps {
    /**
     * setEngineFps sends 30 for this constant and 60 for HIGH_FRAME, as the decimal string payload
     * of "engineFps".
     */
    LOW_FRAME, //30 FPS
    HIGH_FRAME // 60FPS
  }


  /**
   * DAY PHASE
   */
  public enum DayPhase {
    /**
     * The numeric id is not what reaches the engine; getPhaseString turns each constant into its
     * lowercase name, which loadWeatherScene sends as "bg-phase".
     */
    DAWN_PHASE(0),
    MORNING_PHASE(1),
    NOON_PHASE(2), // 正午，默认
    DUSK_PHASE(3),
    EVENING_PHASE(4),
    NIGHT_PHASE(5);

    int id;

    DayPhase(int i) {
      this.id = i;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * window fold state
   */
  public enum DEVICE_STATE {
    /**
     * loadWeatherScene sends getId() as a decimal string with "device-state", so NOT_FOLDABLE_PAD
     * is sent as "1".
     */
    NOT_FOLDABLE_DEFAULT(0),
    NOT_FOLDABLE_PAD(1),

    LANDSCAPE_INWARD_FOLD_IN(2),
    LANDSCAPE_INWARD_FOLD_OUT(3),

    LANDSCAPE_EXTRAVERT_FOLD_IN(4),
    LANDSCAPE_EXTRAVERT_FOLD_OUT(5),

    VERTICAL_INWARD_FOLD_IN(6),
    VERTICAL_INWARD_FOLD_OUT(7);

    int id;

    DEVICE_STATE(int i) {
      this.id = i;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * 天气类型
   */
  public enum WeatherType {
    /**
     * The id is not sent. sendMessageToEngine maps every constant except UNKNOWN to a scene name,
     * and UNKNOWN sends no weather message. Only SNOW, MIDDLE_SNOW, HEAVYSNOW, RAINY, MIDDLE_RAIN,
     * HEAVYRAIN and THUNDERSHOWER let the text and card translate updates through.
     */
    THUNDERSHOWER(0),
    SHOWER(1),
    COLD(2),
    OVERCAST(3),
    HOT(4),
    DUST(5),
    FOG(6),
    SNOW(7),
    SUNNY(8),
    HAZE(9),
    CLOUDY(10),
    RAINY(11),
    WIND(12),
    HEAVYSNOW(13),
    HEAVYRAIN(14),
    PARTLY_CLOUDY(15),
    SLIGHT_CLOUDY(16),
    MIDDLE_RAIN(17),
    MeteorShower(18),
    RAINONWINDOW(19),
    RAYMARCHCLOUD(20),
    HEAVYRAINHIT(21),
    HEAVYSNOWHEAP(22),
    MIDDLE_SNOW(23),
    UNKNOWN(24);

    int id;

    WeatherType(int i) {
      this.id = i;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * Moon Phase
   */
  public enum MoonPhase {
    /**
     * setMoonAngles appends getId() as the last comma-separated field, so FULL_MOON is sent as 4.
     */
    NEW_MOON(0),
    WAXING_CRESCENT(1),
    FIRST_QUARTER(2),
    WAXING_GIBBOUS(3),
    FULL_MOON(4),
    WANING_GIBBOUS(5),
    LAST_QUARTER(6),
    WANING_CRESCENT(7),
    UNKNOWN_PHASE(8);

    int id;

    MoonPhase(int i) {
      this.id = i;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * Stays zero until the first accepted scene load. After that, loads that arrive within 30 ms of
   * the last accepted one are dropped.
   */
  private long _previousRequestTime = 0;

  /**
   * The two-argument constructor fills only one of the two view fields, and the other stays null;
   * the one-argument constructor always creates the SurfaceView.
   */
  private MAGEEngineApi _engineApi;
  private MAGESurfaceView _weatherSurfaceView;
  private MAGETextureView _weatherTextureView;

  private Context _context = null;

  // single text view
  private HwTextView _weatherTextView = null;

  // second text view
  private HwTextView _weatherTextView2nd = null;

  private View _weatherCardView = null;

  /**
   * Set by loadWeatherScene even when the load is later skipped, and read by the translate updates
   * to decide whether they forward anything.
   */
  private WeatherType _weatherType = WeatherType.UNKNOWN;

  /**
   * One float[2] per 2-pixel column, as {x, topY}, where Float.MAX_VALUE means no glyph point has
   * been kept for that column. Only the clear-and-refill in the contour methods runs while holding
   * _arrayListLock.
   */
  private ArrayList<float[]> _textTopContour = new ArrayList<>();
  /**
   * Half of the view width left over after the measured text width; the (int) cast in
   * updateTextPosition drops its fraction before it is added to the screen x.
   */
  private float _textLeftPadding = 0.0f;

  // ArrayList lock
  private final Object _arrayListLock = new Object();

  private int _textLocationInScreenX = 0;
  private int _textLocationInScreenY = 0;
  private int _cardLocationInScreenX = 0;
  private int _cardLocationInScreenY = 0;
  private float _textWidth = 0.0f;
  private float _textHeight = 0.0f;
  /**
   * Both arrays are reused on every update and laid out as {left, right, top, bottom}.
   */
  private float[] textRect = new float[4];
  private float[] cardRect = new float[4];

  /**
   * Static, so every instance reads and writes the same value. enableTextEffect sets it, and
   * disableTextEffect and loadWeatherScene clear it.
   */
  private static boolean isTextEffectRun = false;

  public boolean isTextEffectRun() {
    return isTextEffectRun;
  }

  private static boolean isCardEffectRun = false;

  public boolean isCardEffectRun() {
    return isCardEffectRun;
  }

  /**
   * These gate the translate updates: until the first position of the text or card has been sent,
   * textViewTranslateUpdate and cardViewTranslateUpdate return at once. Both are static.
   */
  private static boolean hasFirstEnableText = false;
  private static boolean hasFirstEnableCard = false;

  /**
   * Width and height are read from the card view once, when an enable method runs, and are not
   * read again when the view later changes size.
   */
  private int mWeatherCardWidth;
  private int mWeatherCardHeight;
  private int mSecondCardLocationX;
  private int mSecondCardWidth;

  /**
   * The steps run in this order: load the native entry point, create the API, set the hook
   * callback, install the message dispatcher, register lifecycle callbacks, then create the view.
   * The null check always passes here because the field starts null.
   */
  public MageWeatherEngine(Context context) {
    _context = context;

    LogUtil.i(TAG, "[mage-weather]MageWeatherEngine version: " + VERSION);
    WeatherNativeLib.entryPoint(_context);
    if (_engineApi == null) {
      _engineApi = new MAGEEngineApi();
    }
    _engineApi.setEngineApiHookCallback(new EmptyEngineHookCallback());
    processEngineMessage();
    // attach message
    _engineApi.register(this);
    // new a SurfaceView
    _weatherSurfaceView = new MAGESurfaceView(context);
  }

  /**
   * Same sequence as the one-argument constructor but with the alternate hook callback; the flag
   * chooses between a TextureView and a SurfaceView.
   */
  public MageWeatherEngine(Context context, boolean isUseTextureView) {
    _context = context;

    LogUtil.i(TAG, "[mage-weather]MageWeatherEngine version: " + VERSION);
    WeatherNativeLib.entryPoint(_context);
    if (_engineApi == null) {
      _engineApi = new MAGEEngineApi();
    }
    _engineApi.setEngineApiHookCallback(new EmptyEngineHookCallbackAlt());
    processEngineMessage();
    // attach message
    _engineApi.register(this);
    if (isUseTextureView) {
      // new a TextureView
      _weatherTextureView = new MAGETextureView(context);
    } else {
      _weatherSurfaceView = new MAGESurfaceView(context);
    }
  }

  public MAGESurfaceView getWeatherSurfaceView() {
    return _weatherSurfaceView;
  }

  public MAGETextureView getWeatherTextureView() {
    return _weatherTextureView;
  }

  // 更新(X, Y)坐标，alpha透明度
  private void updateTextPosition(int x, int y, float alpha) {
    // Does nothing until a text view has been given. Example: x=100, padding 20.7, width 200,
    // y=50, height 60, alpha 0.5 gives the payload {120, 320, 50, 110, 0.5}.
    if (_weatherTextView == null) {
      return;
    }

    textRect[0] = x + (int) _textLeftPadding;
    textRect[1] = textRect[0] + _textWidth;
    textRect[2] = y;
    textRect[3] = textRect[2] + _textHeight;

    float[] param = new float[textRect.length + 1];
    System.arraycopy(textRect, 0, param, 0, textRect.length);
    param[textRect.length] = alpha;
    _engineApi.sendMessageToEngine("text-pos-update", param);
  }

  private void updateTextPosition(int x, int y) {
    updateTextPosition(x, y, 1.0f);
  }

  /**
   * Passes -1 for both coordinates. The baseline check below needs baseY >= 0, so these pass
   * through unchanged.
   */
  public void enableFireworkEffect(FireworkEffectListener listener) {
    enableFireworkEffect(listener, -1.0f, -1.0f);
  }

  public void enableFireworkEffect(FireworkEffectListener listener, float baseX, float baseY) {
    LogUtil.i(TAG, "[mage-weather] enableFireworkEffect with baseline: (" + baseX + "," + baseY + ")");

    mFireworkEffectListener = listener;
    // 检查若烟花动画传入的基准线y坐标在屏幕高度的0%~20%之间，则修改为50%
    final float displayH = Resources.getSystem().getDisplayMetrics().heightPixels;
    float baseLineY = baseY;
    float baseLineX = baseX;
    // Example: with a display height of 2000, baseY 300 is below 400, so it becomes 1000; baseY 0
    // moves as well, and a negative baseY or baseY 400 stays as given. The x value is never
    // changed.
    if (baseY >= 0 && (baseY < displayH * 0.2f)) {
      baseLineY = displayH * 0.5f;
    }
    float[] param = new float[]{baseLineX,baseLineY};
    _engineApi.sendMessageToEngine("enable-firework-effect", param);
  }

  /**
   * Sends alpha as given, with no clamping, in a one-element array.
   */
  public void updateFireworkEffect(float alpha) {
    LogUtil.i(TAG, "[mage-weather] updateFireworkEffect with alpha");
    if (_engineApi != null) {
      float[] param = new float[]{alpha};
      _engineApi.sendMessageToEngine("update-firework-effect", param);
    }
  }

  /**
   * Returns true for both constants and sends the rate as a decimal string.
   */
  public boolean setEngineFps(EngineFps engineFps) {
    LogUtil.i(TAG, "[mage-weather] setEngineFps: " + engineFps);
    switch (engineFps) {
      case LOW_FRAME: {
        _engineApi.sendMessageToEngine("engineFps", String.valueOf(30));
        return true;
      }
      case HIGH_FRAME: {
        _engineApi.sendMessageToEngine("engineFps", String.valueOf(60));
        return true;
      }
      default: {
        return false;
      }
    }
  }

  public void disableFireworkEffect() {
    LogUtil.i(TAG, "[mage-weather] disableFireworkEffect with scene");
      // The payload is the fixed string "deletePrefab" rather than a float array.
      _engineApi.sendMessageToEngine("stop-firework-effect", "deletePrefab"); // 移除烟花节点
  }

  public void setMoonAngles(float azimuth, float altitude, long moonRiseTime, long moonSetTime, long cityTime,
      MoonPhase mode) {
    LogUtil.d(TAG, "[mage-weather] azimuth: " + azimuth + ", elevation:" + altitude + ", moonRiseTimeInMs:" + moonRiseTime
        + ", moonSetTimeInMs:" + moonSetTime + ", curCityTimeInMs:" + cityTime + ", mode:" + mode);
    // Builds "azimuth,altitude,rise,set,cityTime,phaseId"; for example 120.5, 30.0, rise 1000, set
    // 2000, city 1500, FULL_MOON gives "120.5,30.0,1000,2000,1500,4". A null mode throws when
    // getId is called.
    String moonData = "" + azimuth + "," + altitude + "," + moonRiseTime + "," + moonSetTime + "," + cityTime + ","
            + mode.getId();
    _engineApi.sendMessageToEngine("weather-moon-angle", moonData);
  }

  public void setSunAngles(float azimuth, float altitude, long sunRiseTime, long sunSetTime, long cityTime) {
    LogUtil.d(TAG, "[mage-weather] azimuth: " + azimuth + ", elevation:" + altitude + ", sunRiseTimeInMs:" + sunRiseTime
        + ", sunSetTimeInMs:" + sunSetTime + ", curCityTimeInMs:" + cityTime);
    // Same layout as the moon message but with five fields and no phase.
    String sunData = "" + azimuth + "," + altitude + "," + sunRiseTime + "," + sunSetTime + "," + cityTime;
    _engineApi.sendMessageToEngine("weather-sun-angle", sunData);
  }

  public void setWeatherEngineCallback(WeatherEngineCallback weatherEngineCallback) {
    mWeatherEngineCallback = weatherEngineCallback;
  }

  public void loadWeatherScene(WeatherType weatherType, boolean isNight) {
    // Each shorter overload forwards with defaults: no texture background, a null bitmap, a null
    // draw listener, NOON_PHASE, and NOT_FOLDABLE_DEFAULT.
    loadWeatherScene(weatherType, isNight, false, null);
  }

  public void loadWeatherScene(WeatherType weatherType, boolean isNight, boolean isUseTextureBackground, Bitmap bmps) {
    loadWeatherScene(weatherType, isNight, isUseTextureBackground, bmps, null);
  }

  public void loadWeatherScene(WeatherType weatherType, boolean isNight, boolean isUseTextureBackground, Bitmap bmps,
      OnDrawListener listener) {
    loadWeatherScene(weatherType, isNight, isUseTextureBackground, bmps, listener,
        DayPhase.NOON_PHASE, DEVICE_STATE.NOT_FOLDABLE_DEFAULT);
  }

  public void loadWeatherScene(WeatherType weatherType, boolean isNight, boolean isUseTextureBackground, Bitmap bmps,
      OnDrawListener listener, DayPhase dayPhase) {
    loadWeatherScene(weatherType, isNight, isUseTextureBackground, bmps, listener, dayPhase,
        DEVICE_STATE.NOT_FOLDABLE_DEFAULT);
  }


/**
 *
 * @param weatherType 天气类型
 * @param isNight     是否昼夜
 * @param isUseTextureBackground 是否使用背景
 * @param bmps        背景bitmap
 * @param listener    mSurfaceViewFirstDrawListener
 * @param dayPhase 背景图片相关场景时间
 * @param deviceState DEVICE_STATE
 */
  public void loadWeatherScene(WeatherType weatherType, boolean isNight, boolean isUseTextureBackground, Bitmap bmps,
      OnDrawListener listener, DayPhase dayPhase, DEVICE_STATE deviceState) {
    // These resets, and the type and listener assignments below, run before the time-gap check, so
    // even a dropped load clears the effect flags. Callers must enable the text or card effect
    // again after every scene load.
    isCardEffectRun = false;
    isTextEffectRun = false;
    hasFirstEnableText = false;
    hasFirstEnableCard = false;
    _weatherType = weatherType;
    mSurfaceViewFirstDrawListener = listener;

    LogUtil.d(TAG, "[mage-weather]LoadWeatherScene Type: " + _weatherType + ",isNight:" + isNight +
        ", isTextureBackground:" + isUseTextureBackground + ",bitmap:" + bmps);

    long currentRequestTime = System.currentTimeMillis();
    LogUtil.d(TAG, "[mage-weather] [bitmap-recycle] TIME_GAP: " + (currentRequestTime - _previousRequestTime));
    long diff = currentRequestTime - _previousRequestTime;
    // Takes the absolute gap, so clock steps backward are also caught. Example: last accepted load
    // at 1000 ms, next at 1020 ms gives gap 20, which is skipped; a call at 1040 ms goes ahead.
    // Only accepted loads update the timestamp, so the 1040 ms call is still measured from 1000.
    if (_previousRequestTime > 0 && (diff < 0 ? -diff : diff) < 30) {
      LogUtil.d(TAG, "[mage-weather] loadWeatherScene skip for TIME_GAP");
      // The bitmap is recycled even on a skipped load, so the caller must not use it after this
      // call.
      if (bmps != null && !bmps.isRecycled()) {
        bmps.recycle();
      }
      LogUtil.d(TAG, "[mage-weather] loadWeatherScene end");
      return;
    }

    // With a texture background, the bitmap is handed to the native library and then recycled
    // here. Without one, the native background is set to null and the caller's bitmap is left
    // alone.
    if (isUseTextureBackground) {
      WeatherNativeLib.setBgBitmap(bmps);
      if (bmps != null && !bmps.isRecycled()) {
        bmps.recycle();
      }
    } else {
      WeatherNativeLib.setBgBitmap(null);
    }
    // Sends phase, then fold state, then weather, and records the time only after all three have
    // been sent. A null dayPhase or deviceState throws before the weather message goes out.
    String phaseStr = getPhaseString(dayPhase);
    // 设置背景图片的各个图层所处于的时间
    _engineApi.sendMessageToEngine("bg-phase", phaseStr);
    int state = deviceState.getId();
    // 设置当前折叠状态
    _engineApi.sendMessageToEngine("device-state", String.valueOf(state));
    sendMessageToEngine(weatherType, isNight);
    _previousRequestTime = currentRequestTime;

    LogUtil.d(TAG, "[mage-weather] loadWeatherScene end");
  }

  /**
   * Every constant has a case, so the empty-string default is reached by no current value.
   */
  private String getPhaseString(DayPhase phase) {
    String str;
    switch (phase) {
      case DAWN_PHASE:
        str = "dawn";
        break;
      case MORNING_PHASE:
        str = "morning";
        break;
      case NOON_PHASE:
        str = "noon";
        break;
      case DUSK_PHASE:
        str = "dusk";
        break;
      case EVENING_PHASE:
        str = "evening";
        break;
      case NIGHT_PHASE:
        str = "night";
        break;
      default:
        str = "";
    }
    return str;
  }

  /**
   * Stores the view, hands it to MageViewHelper, and rebuilds and sends the contour on every call.
   * Only the first call after a load or disable also sends a position, and only when the contour
   * has more than one column, which needs a view at least 4 px wide. Example: a 3 px wide view
   * gives one column, no position, and hasFirstEnableText stays false, so later translate updates
   * are ignored.
   */
  public void enableTextEffect(HwTextView weatherTextView, int locX, int locY) {
    LogUtil.i(TAG, "[mage-weather] enableTextEffect with view");
    _weatherTextView = weatherTextView;
    MageViewHelper.getInstance().setTextView(_weatherTextView); // set textview
    isTextEffectRun = true;
    updateTextPath();
    if (!hasFirstEnableText && _textTopContour.size() > 1) {
      updateTextPosition(locX, locY);
      LogUtil.i(TAG, "[mage-weather] updateTextPosition with view");
      hasFirstEnableText = true;
    }
  }

  /**
   * Same gating as the single-view version, but the contour spans from the first view's left edge
   * to the second view's right edge. MageViewHelper is only given the first view.
   */
  public void enableTextEffect(HwTextView weatherTextView, HwTextView weatherTextView2nd, int locX, int locY) {
    LogUtil.i(TAG, "[mage-weather] enableTextEffect with two view screenPos:(" + locX
        + "," + locY + ")");
    _weatherTextView = weatherTextView;
    _weatherTextView2nd = weatherTextView2nd;
    MageViewHelper.getInstance().setTextView(_weatherTextView); // set textview
    isTextEffectRun = true;
    updateTwoTextPath();
    if (!hasFirstEnableText && _textTopContour.size() > 1) {
      updateTextPosition(locX, locY);
      LogUtil.i(TAG, "[mage-weather] updateTextPosition with two view");
      hasFirstEnableText = true;
    }
  }

  /**
   * Only the seven precipitation types rebuild the contour here, through updateTextPath; every
   * other type does nothing.
   */
  public void textPointsTranslateUpdate(float[] points) {
    switch (_weatherType) {
      case SNOW:
      case MIDDLE_SNOW:
      case HEAVYSNOW:
      case RAINY:
      case MIDDLE_RAIN:
      case HEAVYRAIN:
      case THUNDERSHOWER:
        updateTextPath();
        break;
      default:
        break;
    }
  }

  public void textViewTranslateUpdate(int x, int y) {
    textViewTranslateUpdate(x, y, 1.0f);
  }

  public void textViewTranslateUpdate(int x, int y, float alpha) {
    LogUtil.i(TAG, "mage-weather textViewTranslateUpdate screenPos:(" + x + "," + y + ")" +
        ",alpha:" + alpha);
    // Drops every update until enableTextEffect has sent a first position.
    if (!hasFirstEnableText) {
      return;
    }
    switch (_weatherType) {
      case SNOW:
      case MIDDLE_SNOW:
      case HEAVYSNOW:
      case RAINY:
      case MIDDLE_RAIN:
      case HEAVYRAIN:
      case THUNDERSHOWER:
        updateTextPosition(x, y, alpha);
        break;
      default:
        break;
    }
  }

  public void cardViewTranslateUpdate(int x, int y) {
    // Sends no second card: its x and width are 0 and alpha is 1.
    cardViewTranslateUpdate(x, y, 0, 0, 1.0f);
  }

  public void cardViewTranslateUpdate(int x, int y, int secondCardLocationX, int secondCardWidth, float alpha) {
    LogUtil.i(TAG, "mage-weather cardViewTranslateUpdate screenPos:(" + x + "," + y + "), " +
        "locationX2:" + secondCardLocationX + ", secondCardWidth:" + secondCardWidth + ", alpha:" + alpha);
    // Drops every update until an enable method has run its first card update.
    if (!hasFirstEnableCard) {
      return;
    }
    switch (_weatherType) {
      case SNOW:
      case MIDDLE_SNOW:
      case HEAVYSNOW:
      case RAINY:
      case MIDDLE_RAIN:
      case HEAVYRAIN:
      case THUNDERSHOWER:
        updateCardEffect(x, y, secondCardLocationX, secondCardWidth, alpha);
        break;
      default:
        break;
    }
  }


  /**
   * Sends a copy of the whole array as "text-path"; it does not touch the stored view or the
   * flags.
   */
  public void enableTextEffect(float[] points) {
    int pointCount = points.length;
    LogUtil.i(TAG, StringUtils.concat("[mage-weather] enableTextSplash dstPointCount:", pointCount));
      _engineApi.sendMessageToEngine("text-path", Arrays.copyOfRange(points, 0, pointCount));
  }

  public void disableTextEffect() {
    LogUtil.i(TAG, "mage-weather disableTextEffect");
    // The flags are cleared before the null check, so the effect counts as stopped even when no
    // message is sent. The message goes out only if a text view was ever set, and the stored view
    // is kept afterward.
    isTextEffectRun = false;
    hasFirstEnableText = false;
    float[] param = new float[] { 0.0f };
    if (_weatherTextView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("delete-text-effect", param);
  }

  /**
   * Pause and resume send only once a text view has been stored. The stored view is never cleared,
   * so they keep sending after disableTextEffect.
   */
  public void pauseTextEffect() {
    LogUtil.i(TAG, "mage-weather pauseTextEffect");
    float[] param = new float[] { 0.0f };
    if (_weatherTextView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("pause-text-effect", param);
  }

  public void resumeTextEffect() {
    LogUtil.i(TAG, "mage-weather resumeTextEffect");
    float[] param = new float[] { 0.0f };
    if (_weatherTextView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("resume-text-effect", param);
  }

  /**
   * Width and height come from the view now. Before layout, Android reports 0, and the card
   * rectangle then has zero size. Messages go out in this order: "enable-card-effect", then
   * "density", then the first "card-pos-update".
   */
  public void enableCardEffect(View cardView, int locX, int locY) {
    LogUtil.i(TAG, "[mage-weather] enableCardEffect with view screenPos:( " + locX
      + "," + locY + ")");
    _weatherCardView = cardView;
    // With a null card view the sizes are 0 and the enable message is still sent. updateCardEffect
    // then returns early, yet hasFirstEnableCard still becomes true.
    if (cardView == null) {
      mWeatherCardWidth = 0;
      mWeatherCardHeight = 0;
    } else {
      mWeatherCardWidth = cardView.getWidth();
      mWeatherCardHeight = cardView.getHeight();
    }
    mSecondCardLocationX = 0;
    mSecondCardWidth = 0;

    MageViewHelper.getInstance().setCardView(_weatherCardView); // set card view
    isCardEffectRun = true;
    sendEnableCardMessage();
    if (_engineApi != null) {
      // The density is sent as a string, such as "3.0" on a screen with density 3.
      final float density = _context.getResources().getDisplayMetrics().density;
      _engineApi.sendMessageToEngine("density", String.valueOf(density));
    }
    if (!hasFirstEnableCard) {
      updateCardEffect(locX, locY, 0, 0, 1.0f);
      LogUtil.i(TAG, "[mage-weather] updateCardEffect with view");
      hasFirstEnableCard = true;
    }
  }

  /**
   * Same as enableCardEffect but keeps the second card's x and width, and passes them into the
   * first position update.
   */
  public void enableTwoCardEffect(View cardView, int locX, int locY, int locX2, int secondCardWidth) {
    LogUtil.i(TAG, "[mage-weather] enableCardEffect with view screenPos:( " + locX
      + "," + locY + "), locationX2:" + locX2 + ", secondCardWidth:" + secondCardWidth);
    _weatherCardView = cardView;
    if (cardView == null) {
      mWeatherCardWidth = 0;
      mWeatherCardHeight = 0;
    } else {
      mWeatherCardWidth = cardView.getWidth();
      mWeatherCardHeight = cardView.getHeight();
    }
    mSecondCardLocationX = locX2;
    mSecondCardWidth = secondCardWidth;

    MageViewHelper.getInstance().setCardView(_weatherCardView); // set card view
    isCardEffectRun = true;
    sendEnableCardMessage();
    if (_engineApi != null) {
      final float density = _context.getResources().getDisplayMetrics().density;
      _engineApi.sendMessageToEngine("density", String.valueOf(density));
    }
    if (!hasFirstEnableCard) {
      updateCardEffect(locX, locY, locX2, secondCardWidth, 1.0f);
      LogUtil.i(TAG, "[mage-weather] updateCardEffect with view");
      hasFirstEnableCard = true;
    }
  }

  /**
   * disable Card effect
   */
  public void disableCardEffect() {
    // The flags are cleared first, and the message is sent only if a card view was ever given.
    LogUtil.i(TAG, "[mage-weather] disableCardEffect");
    isCardEffectRun = false;
    hasFirstEnableCard = false;
    float[] param = new float[] { 0.0f };
    if (_weatherCardView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("delete-card-effect", param);
  }

  /**
   * pause Card effect
   */
  public void pauseCardEffect() {
    // Pause and resume check only that a card view was stored, and not whether the effect is
    // enabled.
    LogUtil.i(TAG, "[mage-weather]pauseCardEffect ");
    float[] param = new float[] { 0.0f };
    if (_weatherCardView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("pause-card-effect", param);
  }

  /**
   * resume Card effect
   */
  public void resumeCardEffect() {
    LogUtil.i(TAG, "[mage-weather]resumeCardEffect ");
    float[] param = new float[] { 0.0f };
    if (_weatherCardView == null) {
      return;
    }
    _engineApi.sendMessageToEngine("resume-card-effect", param);
  }

  /**
   * The payload is {left, right, top, bottom, secondX, secondWidth, alpha}. Example: loc (40,
   * 300), card 1000x400, no second card, alpha 1 gives {40, 1040, 300, 700, 0, 0, 1}.
   */
  private void updateCardEffect(int locX, int locY, int locX2, int secondCardWidth, float alpha) {
    if (_weatherCardView == null) {
      return;
    }
    cardRect[0] = locX;
    cardRect[1] = locX + mWeatherCardWidth;
    cardRect[2] = locY;
    cardRect[3] = locY + mWeatherCardHeight;
    float[] param = new float[cardRect.length + 3];
    System.arraycopy(cardRect, 0, param, 0, cardRect.length);
    param[cardRect.length] = locX2;
    param[cardRect.length + 1] = secondCardWidth;
    param[cardRect.length + 2] = alpha;
    _engineApi.sendMessageToEngine("card-pos-update", param);
  }

  /**
   * These three static methods take the engine as an argument and forward to the matching private
   * accept method.
   */
  public static void updateTwoTextContour2nd(MageWeatherEngine weatherEngine, float maxH, int idx, Integer offX,
      Float offH) {
    weatherEngine.acceptTwoTextContour2nd(maxH, idx, offX, offH);
  }

  public static void updateTextContour(MageWeatherEngine weatherEngine, float maxH, int idx, Integer offX,
      Float offH) {
    weatherEngine.acceptTextContour(maxH, idx, offX, offH);
  }

  public static void updateTwoTextContour1st(MageWeatherEngine weatherEngine, float maxH, int idx, Integer offX,
      Float offH) {
    weatherEngine.acceptTwoTextContour1st(maxH, idx, offX, offH);
  }

  /**
   * offX is the column index and is unboxed, so a null throws. A stored point is replaced only
   * when the new y is smaller than the one kept and below maxH. Example: column 10 holding
   * MAX_VALUE, offH 35, maxH 50 and idx 2 store {20, 35}. The same offH with maxH 30 leaves the
   * column unchanged.
   */
  private void acceptTextContour(float maxH, int idx, Integer offX, Float offH) {
    if (offX < 0 || offX >= _textTopContour.size()) {
      Log.w(TAG, "Skipping point from pointMap for text due to invalid key: " + offX);
      return;
    }
    float[] board = _textTopContour.get(offX);
    if (board[1] > offH && offH < maxH) {
      _textTopContour.set(offX,
          new float[] { idx * offX, offH });
    }
  }

  /**
   * Same test and update as acceptTextContour; only the warning text differs.
   */
  private void acceptTwoTextContour1st(float maxH, int idx, Integer offX, Float offH) {
    if (offX < 0 || offX >= _textTopContour.size()) {
      Log.w(TAG, "Skipping point from pointMap for text 1 due to invalid key: " + offX);
      return;
    }
    float[] board = _textTopContour.get(offX);
    if (board[1] > offH && offH < maxH) {
      _textTopContour.set(offX,
          new float[] { idx * offX, offH });
    }
  }

  /**
   * Same test and update as acceptTextContour; only the warning text differs.
   */
  private void acceptTwoTextContour2nd(float maxH, int idx, Integer offX, Float offH) {
    if (offX < 0 || offX >= _textTopContour.size()) {
      Log.w(TAG, "Skipping point from pointMap for text 2 due to invalid key: " + offX);
      return;
    }
    float[] board = _textTopContour.get(offX);
    if (board[1] > offH && offH < maxH) {
      _textTopContour.set(offX,
          new float[] { idx * offX, offH });
    }
  }


  /**
   * Called before register in both constructors and in reRegisterEngineAPI, so the dispatcher is
   * in place before lifecycle registration.
   */
  private void processEngineMessage() {
    _engineApi.setEngineMessageListener(new EngineMessageDispatcher(this));
  }

  /**
   * The payload is a single zero; only the message name carries meaning.
   */
  private void sendEnableCardMessage() {
    LogUtil.i(TAG, "[mage-weather]sendEnableCardMessage");
    float[] param = new float[] { 0.0f };
    _engineApi.sendMessageToEngine("enable-card-effect", param);
  }

  /**
   * Sends "<name>" by day and "<name>-night" at night, for example HEAVYRAIN at night gives
   * "heavy-rain-night". MeteorShower ignores isNight, and UNKNOWN sends nothing.
   */
  private void sendMessageToEngine(WeatherType weatherType, boolean isNight) {
    LogUtil.d(TAG, "[mage-weather] sendMessageToEngine type:" + weatherType + ",isNight:" + isNight);
    switch (weatherType) {
      case RAINY:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "rainy-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "rainy");
        }
        break;
      case HEAVYRAIN:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "heavy-rain-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "heavy-rain");
        }
        break;
      case THUNDERSHOWER:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "thunder-shower-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "thunder-shower");
        }
        break;
      case MIDDLE_RAIN:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "middle-rain-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "middle-rain");
        }
        break;
      case SNOW:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "snow-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "snow");
        }
        break;
      case HEAVYSNOW:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "heavy-snow-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "heavy-snow");
        }
        break;
      case MIDDLE_SNOW:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "middle-snow-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "middle-snow");
        }
        break;
      case CLOUDY:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "cloudy-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "cloudy");
        }
        break;
      case SHOWER:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "shower-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "shower");
        }
        break;
      case COLD:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "cold-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "cold");
        }
        break;
      case OVERCAST:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "overcast-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "overcast");
        }
        break;
      case HOT:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "hot-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "hot");
        }
        break;
      case DUST:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "dust-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "dust");
        }
        break;
      case FOG:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "fog-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "fog");
        }
        break;
      case SUNNY:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "sunny-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "sunny");
        }
        break;
      case HAZE:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "haze-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "haze");
        }
        break;
      case WIND:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "wind-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "wind");
        }
        break;
      case PARTLY_CLOUDY:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "partly-cloudy-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "partly-cloudy");
        }
        break;
        case SLIGHT_CLOUDY:
        if (isNight){
          _engineApi.sendMessageToEngine("weather", "slight-cloudy-night");
        }else {
          _engineApi.sendMessageToEngine("weather", "slight-cloudy");
        }
        break;
      case MeteorShower:
        _engineApi.sendMessageToEngine("weather", "meteor-shower");
        break;
      case RAINONWINDOW:
        if (isNight) {
          _engineApi.sendMessageToEngine("weather", "rain-on-window-night");
        } else {
          _engineApi.sendMessageToEngine("weather", "rain-on-window");
        }
        break;
      case RAYMARCHCLOUD:
          if (isNight) {
            _engineApi.sendMessageToEngine("weather", "ray-march-cloud-night");
          } else {
            _engineApi.sendMessageToEngine("weather", "ray-march-cloud");
          }
          break;
        case HEAVYRAINHIT:
          if (isNight) {
            _engineApi.sendMessageToEngine("weather", "heavy-rain-hit-night");
          } else {
            _engineApi.sendMessageToEngine("weather", "heavy-rain-hit");
          }
          break;
        case HEAVYSNOWHEAP:
          if (isNight) {
            _engineApi.sendMessageToEngine("weather", "heavy-snow-heap-night");
          } else {
            _engineApi.sendMessageToEngine("weather", "heavy-snow-heap");
          }
          break;
      default:
    }
  }


  // 设置雨滴密度，范围[0.0，1.0]之间，flAlpha<0取值为0，flAlpha>1取值为1
  public void setRainAlpha(float flAlpha) {
    // Clamps to the range 0 to 1: 1.5 becomes 1.0, -0.2 becomes 0.0, and 0.3 is kept. NaN fails
    // both comparisons and is passed on unchanged.
    LogUtil.d(TAG, "[mage-weather] setRainAlpha :" + flAlpha);
    if (flAlpha > 1) {
      flAlpha = 1.0f;
    }
    if (flAlpha < 0) {
      flAlpha = 0.0f;
    }
    String param = CommonHelper.appendFloat("", flAlpha);
      _engineApi.sendMessageToEngine("change-particle-alpha", param);
  }

  public void setSceneTransition(boolean state, float alpha) {
    // The second argument is logged as a duration and sent unchanged, as a string, to both the on
    // and off messages.
    LogUtil.d(TAG, "[mage-weather] setSceneTransition: " + state + ", duration:" + alpha);
    if (state) {
      _engineApi.sendMessageToEngine("on-scene-transition", String.valueOf(alpha));
    } else {
      _engineApi.sendMessageToEngine("off-scene-transition", String.valueOf(alpha));
    }
  }

  /**
   * Repeats the constructor's native entry point, dispatcher and register steps. It reuses the
   * existing engine API and views, and leaves the hook callback as it was.
   */
  public void reRegisterEngineAPI() {
    LogUtil.i(TAG, "mage-weather reRegisterEngineAPI MageWeatherEngine Version:" + VERSION);
    WeatherNativeLib.entryPoint(_context);
    processEngineMessage();
    // attach message
    _engineApi.register(this);
  }

  public void onVisibilityChanged(boolean isVisible) {
    LogUtil.i(TAG, "[mage-weather]onVisibilityChanged:  " + isVisible);
      // When visible the engine resumes, when hidden it pauses, and in both cases window focus is
      // then set to match.
      if (isVisible) {
        _engineApi.onResume();
      } else {
        _engineApi.onPause();
      }
      _engineApi.onWindowFocusChanged(isVisible);
  }

  // 引擎的回调
  @Override
  public void onStarted() {

  }

  /**
   * The three lifecycle callbacks received through register(this) are empty.
   */
  @Override
  public void onUpdated() {

  }

  @Override
  public void onDestroyed() {

  }

  // 计算文字上轮廓的离散点
  private void calTextTopContour() {
    // Assumes updateTextPath has already checked that the text view is not null.
    String text = ((TextView) _weatherTextView).getText().toString();
    if (text == null) {
      Log.e(TAG, "calTextTopContour text is null");
      return;
    }
    Paint paint = ((TextView) _weatherTextView).getPaint();
    // Sets FILL on the view's own Paint object, so the view keeps that style for its own drawing
    // afterward.
    paint.setStyle(Paint.Style.FILL);
    Path textPath = new Path();
    Paint.FontMetrics fm = paint.getFontMetrics();
    float baseLineX = fm.top;
    // The path starts at the view's left padding and baseline, so its coordinates are relative to
    // the view's top-left corner.
    paint.getTextPath(text, 0, text.length(),
        ((View) _weatherTextView).getPaddingLeft(),
        ((View) _weatherTextView).getBaseline(),
        textPath);

    //文字占用宽度
    _textWidth = paint.measureText(text);
    //文字高
    _textHeight = fm.bottom - fm.top;

    //算出文字到TextView的左边的padding
    int left = ((View) _weatherTextView).getLeft();
    int right = ((View) _weatherTextView).getRight();
    // Example: a view 300 px wide with text 180 px wide gives a padding of 60.
    _textLeftPadding = ((right - left) - _textWidth) * 0.5f;

    //采样个数
    int samplingCount = Math.max(0, (right - left) / 2);
    float maxHeight = Float.MIN_VALUE;
    float minHeight = Float.MAX_VALUE;
    synchronized (_arrayListLock) {
      _textTopContour.clear();
      for (int i = 0; i <samplingCount; i++) {
        _textTopContour.add(i, new float[]{i*2,Float.MAX_VALUE});
      }
    }

    //在指定间隔内,提取文字的连续点
    //采样间隔
    final float SAMPLING_STEP = 2;
    //取轮廓的高度比例点
    final float USED_HEIGHT_SCALE = 0.5f;
    float[] coords = new float[2];
    float[] tangent = new float[2];
    // With forceClosed false, each glyph contour is measured as drawn. The do-while handles the
    // first contour and then each one that nextContour moves to.
    PathMeasure pm = new PathMeasure(textPath, false);
    do {
      HashMap<Integer, Float> pointMap = new HashMap<>();
      maxHeight = Float.MIN_VALUE;
      minHeight = Float.MAX_VALUE;
      // 剔除重叠点，只取上轮廓点
      for (float dis = 0.0f; dis < pm.getLength(); dis += SAMPLING_STEP) {
        pm.getPosTan(dis, coords, tangent);
        minHeight = Math.min(minHeight, coords[1]);
        maxHeight = Math.max(maxHeight, coords[1]);
        final int idx = (int) Math.floor(coords[0] / 2);
        if (idx < 0 || idx >= _textTopContour.size()) {
          Log.w(TAG, "Skipping point for text due to invalid idx: " + idx +
              ", coords[0]: " + coords[0]);
          continue;
        }
        Float prevH = pointMap.get(idx);
        if ((prevH != null ? prevH : Float.MAX_VALUE) > coords[1]) {
          pointMap.put(idx, coords[1]);
        }
      }
      // Each contour gets its own height from its own y range with scale 0.5. Every kept column is
      // then passed to an EngineValueConsumer built with this engine, that height and selector 0.
      float curH = CommonHelper.scaleAndOffset(maxHeight, minHeight, USED_HEIGHT_SCALE, minHeight);
      float curH_Ref = curH;
      pointMap.forEach(new EngineValueConsumer(this, curH_Ref, 0));
    }
    while (pm.nextContour());
    LogUtil.i(TAG, "[mage-weather] updateTextPath text = " + text);
    LogUtil.i(TAG, "[mage-weather] updateTextPath _textWidth = " + _textWidth + ", _textHeight = " + _textHeight);
    LogUtil.i(TAG, "[mage-weather] updateTextPath _textTopContour size = " + _textTopContour.size());
  }

  /**
   * Builds one contour across two text views. The first view's outline is used as drawn, the
   * second is shifted down by its top margin, and its columns are shifted right by the first
   * text's width. The two parts use scales 0.5 and 0.4 and consumer selectors 1 and 2.
   */
  private void calTwoTextTopContour() {
    //采样间隔
    final float SAMPLING_STEP = 2;
    //取轮廓的高度比例点
    final float USED_HEIGHT_SCALE = 0.5f;

    float[] coords = new float[2];
    float[] tangent = new float[2];

    Log.i(TAG, "calTwoTextTopContour Start");

    // 确定第一个文字内容和位置
    if (_weatherTextView == null || _weatherTextView2nd == null) {
      Log.e(TAG, "calTwoTextTopContour _weatherTextView or _weatherTextView2nd is null");
      return;
    }
    String text = ((TextView) _weatherTextView).getText().toString();
    if (text == null) {
      Log.e(TAG, "calTwoTextTopContour text is null");
      return;
    }
    Paint paint = ((TextView) _weatherTextView).getPaint();
    paint.setStyle(Paint.Style.FILL);
    Path textPath = new Path();
    Paint.FontMetrics fm = paint.getFontMetrics();
    float baseLineX = fm.top;
    paint.getTextPath(text, 0, text.length(),
            ((View) _weatherTextView).getPaddingLeft(),
            ((View) _weatherTextView).getBaseline(),
            textPath);
    // _textWidth and _textLeftPadding describe the first view only, so the position sent afterward
    // is based on the first text.
    _textWidth = paint.measureText(text);
    //文字高
    _textHeight = fm.bottom - fm.top;

    //算出文字到TextView的左边的padding
    int left = ((View) _weatherTextView).getLeft();
    int right = ((View) _weatherTextView).getRight();
    _textLeftPadding = ((right - left) - _textWidth) * 0.5f;

    // 确定第二个文字内容和位置
    String text2nd = ((TextView) _weatherTextView2nd).getText().toString();
    if (text2nd == null) {
      Log.e(TAG, "calTwoTextTopContour text2nd is null");
      return;
    }
    Paint paint2nd = ((TextView) _weatherTextView2nd).getPaint();
    paint2nd.setStyle(Paint.Style.FILL);
    // This cast throws unless the second view's layout params are margin layout params.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ((View) _weatherTextView2nd).getLayoutParams();
    int marginTop = lp.topMargin;
    Log.i(TAG, "_weatherTextView2nd topMargin: " + marginTop);
    Path textPath2nd = new Path();
    paint2nd.getTextPath(text2nd, 0, text2nd.length(),
            ((View) _weatherTextView2nd).getPaddingLeft(),
            ((View) _weatherTextView2nd).getBaseline() + marginTop,
            textPath2nd);

    int left2nd = ((View) _weatherTextView2nd).getLeft();
    int right2nd = ((View) _weatherTextView2nd).getRight();
    //采样个数
    int samplingCount = Math.max(0, (right2nd - left) / 2);
    float maxHeight = Float.MIN_VALUE;
    float minHeight = Float.MAX_VALUE;
    Log.i(TAG, "[mage-weather]calTwoTextTopContour left: " + left + ", right: " + right + ", left2nd:" + left2nd + ", right2nd: " + right2nd);
    synchronized (_arrayListLock) {
      _textTopContour.clear();
      for (int i = 0; i < samplingCount; i++) {
        _textTopContour.add(i, new float[]{i*2,Float.MAX_VALUE});
      }
    }

    //在指定间隔内,提取文字的连续点
    PathMeasure pm = new PathMeasure(textPath, false);
    do {
      HashMap<Integer, Float> pointMap = new HashMap<>();
      maxHeight = Float.MIN_VALUE;
      minHeight = Float.MAX_VALUE;
      // 剔除重叠点，只取上轮廓点
      for (float dis = 0.0f; dis < pm.getLength(); dis += SAMPLING_STEP) {
        pm.getPosTan(dis, coords, tangent);
        minHeight = Math.min(minHeight, coords[1]);
        maxHeight = Math.max(maxHeight, coords[1]);
        final int idx = (int) Math.floor(coords[0] / 2);
        if (idx < 0 || idx >= _textTopContour.size()) {
          Log.w(TAG, "Skipping point for text 1 due to invalid idx: " + idx +
              ", coords[0]: " + coords[0]);
          continue;
        }
        Float prevH = pointMap.get(idx);
        if ((prevH != null ? prevH : Float.MAX_VALUE) > coords[1]) {
          pointMap.put(idx, coords[1]);
        }
      }
      float curH = CommonHelper.scaleAndOffset(maxHeight, minHeight, USED_HEIGHT_SCALE, minHeight);
      float curH_Ref = curH;
      pointMap.forEach(new EngineValueConsumer(this, curH_Ref, 1));
    }
    while (pm.nextContour());

    //在指定间隔内,提取文字的连续点
    pm = new PathMeasure(textPath2nd, false);
    do {
      HashMap<Integer, Float> pointMap = new HashMap<>();
      maxHeight = Float.MIN_VALUE;
      minHeight = Float.MAX_VALUE;
      // 剔除重叠点，只取上轮廓点
      for (float dis = 0.0f; dis < pm.getLength(); dis += SAMPLING_STEP) {
        pm.getPosTan(dis, coords, tangent);
        minHeight = Math.min(minHeight, coords[1]);
        maxHeight = Math.max(maxHeight, coords[1]);
        // Example: a first text 180 px wide and a second-text point at x 30.4 give floor(210.4 /
        // 2) = column 105.
        int idx = (int) Math.floor(((float)coords[0] + (float)_textWidth) / 2);
        if (idx < 0 || idx >= _textTopContour.size()) {
          Log.w(TAG, "Skipping point for text 2 due to invalid idx: " + idx +
                  ", coords[0]: " + coords[0] +
                  ", _textWidth: " + _textWidth);
          continue;
        }
        Float prevH = pointMap.get(idx);
        if ((prevH != null ? prevH : Float.MAX_VALUE) > coords[1]) {
          pointMap.put(idx, coords[1]);
        }
      }
      // The second text uses scale 0.4 rather than the 0.5 used for the first.
      float curH = CommonHelper.scaleAndOffset(maxHeight, minHeight, 0.4f, minHeight);
      float curH_Ref = curH;
      pointMap.forEach(new EngineValueConsumer(this, curH_Ref, 2));
    }
    while (pm.nextContour());
  }

  /**
   * Recomputes the contour, then packs only the columns that received a point into x0, y0, x1, y1,
   * and so on. Example: columns {0, MAX}, {2, 40}, {4, 38} become [2, 40, 4, 38], with two valid
   * points. Even when no column has a point, a zero-length array is still sent.
   */
  private void updateTextPath() {
    if (_weatherTextView == null) {
      return;
    }
    //calc contour
    calTextTopContour();
    int pointCount = _textTopContour.size();
    float[] points = new float[pointCount * 2];
    float lastY = Float.MAX_VALUE;
    int validIdx = 0;
    for (int i = 0; i < _textTopContour.size(); i++) {
      lastY = _textTopContour.get(i)[1];
      if (lastY == Float.MAX_VALUE) {
        continue;
      }
      points[validIdx * 2] = _textTopContour.get(i)[0];
      points[validIdx * 2 + 1] = _textTopContour.get(i)[1];
      validIdx++;
    }
    LogUtil.i(TAG, StringUtils.concat("[mage-weather] updateTextPath valid points count = ", validIdx));
      _engineApi.sendMessageToEngine("text-path-update", Arrays.copyOfRange(points, 0, validIdx * 2));
  }


  /**
   * Same packing as updateTextPath, applied to the two-view contour.
   */
  private void updateTwoTextPath() {
    if (_weatherTextView == null || _weatherTextView2nd == null) {
      return;
    }
    //calc contour
    calTwoTextTopContour();
    int pointCount = _textTopContour.size();
    float[] points = new float[pointCount * 2];
    float lastY = Float.MAX_VALUE;
    int validIdx = 0;
    for (int i = 0; i < _textTopContour.size(); i++) {
      lastY = _textTopContour.get(i)[1];
      if (lastY == Float.MAX_VALUE) {
        continue;
      }
      points[validIdx * 2] = _textTopContour.get(i)[0];
      points[validIdx * 2 + 1] = _textTopContour.get(i)[1];
      validIdx++;
    }

      _engineApi.sendMessageToEngine("text-path-update", Arrays.copyOfRange(points, 0, validIdx * 2));
  }

}
