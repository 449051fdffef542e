/*
 * Manages three kinds of non-touch input for the engine: motion gestures and gaze regions through
 * listeners registered with InputManagerEx, and blowing into the microphone through a
 * MAGERecordThread that posts to a BlowAirHandler. Each start method creates its listener or
 * thread and stores it in a field, and the matching stop method works from that field, so a stop
 * acts only on what the latest start created. GESTURE_MOTION_MAP translates gesture strings into
 * the integer codes declared as constants. The package-visible fields gazingPosition, motionType
 * and isPaused hold shared state; the getters return the first two, and onPause and onResume
 * toggle isPaused.
 */
package com.dorbebex.mage;

import android.util.Log;

import com.hihonor.android.hardware.input.InputManagerEx;

import java.util.HashMap;
import java.util.Map;

public class MAGEInteractionManager {
    /**
     * Returned by getMotionGestureType for any string missing from GESTURE_MOTION_MAP, and also
     * the initial value of motionType.
     */
    public static final int ACTION_UNKNOWN = -1;
    public static final int FAILED_DOWN = 17;
    public static final int FAILED_LEFT = 39;
    public static final int FAILED_RIGHT = 40;
    public static final int FAILED_UP = 16;
    private static final int GAZE_MIN_STAY_DURATION = 200;
    public static final int GESTURE_DETECT_DOWN_UP = 5;
    public static final int GESTURE_DETECT_GRAB = 8;
    public static final int GESTURE_DETECT_HOVER = 13;
    public static final int GESTURE_DETECT_LEFT_RIGHT = 6;
    public static final int GESTURE_DETECT_PUSH = 9;
    public static final int GESTURE_DETECT_RIGHT_LEFT = 7;
    /**
     * The only negative code besides ACTION_UNKNOWN; the map gives it to the "timeout" string, so
     * a timed-out detection (-2) can be told apart from an unknown string (-1).
     */
    public static final int GESTURE_DETECT_TIME_OUT = -2;
    public static final int GESTURE_DETECT_TURN = 12;
    public static final int GESTURE_DETECT_UP_DOWN = 4;
    public static final int HAND_AIR_MOUSE = 30;
    public static final int HAND_DIRECTION_DOWN = 1;
    public static final int HAND_DIRECTION_LEFT = 2;
    public static final int HAND_DIRECTION_RIGHT = 3;
    /**
     * The four direction codes 0 to 3 are exactly what start_up, start_down, start_left and
     * start_right map to in GESTURE_MOTION_MAP.
     */
    public static final int HAND_DIRECTION_UP = 0;
    private static final String MOTION_SERVICE_GAZING_LISTENER = "MOTION_SERVICE_GAZING_LISTENER";
    /**
     * Passed, widened to long, as the timeout argument when the gazing listener is registered.
     */
    private static final int MOTION_SERVICE_GAZING_REGISTER_TIMEOUT = 300000;
    private static final String VALUE_FAILED_DOWN = "failed_down";
    private static final String VALUE_FAILED_LEFT = "failed_left";
    private static final String VALUE_FAILED_RIGHT = "failed_right";
    private static final String VALUE_FAILED_UP = "failed_up";
    private static final String VALUE_FETCH = "fetch";
    private static final String VALUE_HOVER = "hover";
    private static final String VALUE_PUSH = "push";
    private static final String VALUE_SLIDE_DOWN = "slide_down";
    private static final String VALUE_SLIDE_LEFT = "slide_left";
    private static final String VALUE_SLIDE_RIGHT = "slide_right";
    private static final String VALUE_SLIDE_UP = "slide_up";
    private static final String VALUE_START_DOWN = "start_down";
    private static final String VALUE_START_LEFT = "start_left";
    private static final String VALUE_START_MOUSE = "start_air_mouse";
    private static final String VALUE_START_RIGHT = "start_right";
    private static final String VALUE_START_UP = "start_up";
    private static final String VALUE_TIMEOUT = "timeout";
    private static final String VALUE_TURN = "turn";
    /**
     * Public and mutable, filled once by the static block below; note that slide_down maps to 4
     * (GESTURE_DETECT_UP_DOWN), slide_up to 5 (DOWN_UP), slide_right to 6 (LEFT_RIGHT) and
     * slide_left to 7 (RIGHT_LEFT).
     */
    public static final Map<String, Integer> GESTURE_MOTION_MAP = new HashMap();
    private GazingRegionCallback swingGazingRegionEventCallback;
    private MotionGestureCallback swingMotionGestureCallback;
    private final String ENGINE_MSG_KEY_SWING_MOTION_GESTURE = "SwingMotionGesture";
    private final String ENGINE_MSG_KEY_SWING_GAZE_REGION = "SwingGazingRegion";
    private final String ENGINE_MSG_KEY_SWING_BLOW_AIR = "BlowAirTrigger";
    /**
     * Starts as {-1, -1}; getGazingPosition hands out this same array, so readers see later writes
     * to it and a caller that changes the array changes the manager's state.
     */
    int[] gazingPosition = {-1, -1};
    MAGEEngineApi engineApi;
    private final String TAG = "MAGEInteractionManager";
    /**
     * Null until the first onStartBlowAir; kept after stopping so the next start can check whether
     * it has terminated.
     */
    private MAGERecordThread blowAirRecordThread = null;
    /**
     * Built once per manager and passed to every record thread, so all blow-air detections reach
     * the same handler.
     */
    private BlowAirHandler blowAirHandler = new BlowAirHandler(this);
    boolean isPaused = false;
    int motionType = -1;

    static {
        GESTURE_MOTION_MAP.put(VALUE_START_UP, 0);
        GESTURE_MOTION_MAP.put(VALUE_START_DOWN, 1);
        GESTURE_MOTION_MAP.put(VALUE_START_LEFT, 2);
        GESTURE_MOTION_MAP.put(VALUE_START_RIGHT, 3);
        GESTURE_MOTION_MAP.put(VALUE_START_MOUSE, 30);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_DOWN, 4);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_UP, 5);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_RIGHT, 6);
        GESTURE_MOTION_MAP.put(VALUE_SLIDE_LEFT, 7);
        GESTURE_MOTION_MAP.put(VALUE_FETCH, 8);
        GESTURE_MOTION_MAP.put(VALUE_PUSH, 9);
        GESTURE_MOTION_MAP.put(VALUE_TURN, 12);
        GESTURE_MOTION_MAP.put(VALUE_HOVER, 13);
        GESTURE_MOTION_MAP.put(VALUE_TIMEOUT, -2);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_UP, 16);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_DOWN, 17);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_LEFT, 39);
        GESTURE_MOTION_MAP.put(VALUE_FAILED_RIGHT, 40);
    }

    public MAGEInteractionManager(MAGEEngineApi engineApi) {
        this.engineApi = engineApi;
    }

    /**
     * The null check makes a second stop, or a stop before any start, do nothing; clearing the
     * field keeps the same callback from being unregistered twice.
     */
    public void onStopSwingGesture() {
        if (this.swingMotionGestureCallback != null) {
            Log.i("MAGEInteractionManager", "onStopSwingGesture");
            InputManagerEx.unRegisterMotionGestureListener(this.swingMotionGestureCallback);
            this.swingMotionGestureCallback = null;
        }
    }

    public void onStopSwingGazing() {
        if (this.swingGazingRegionEventCallback != null) {
            Log.i("MAGEInteractionManager", "onStopSwingGazing");
            // Uses the same listener name string that onStartSwingGazing registered with.
            InputManagerEx.unRegisterGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER, this.swingGazingRegionEventCallback);
            this.swingGazingRegionEventCallback = null;
        }
    }

    /**
     * pause() only sets a flag the run loop checks, so this then waits at most one second; if the
     * thread is still alive after that, onStartBlowAir will find it alive and not start another.
     * An interrupt while waiting is logged and the method returns.
     */
    public void onStopBlowAir() {
        if (this.blowAirRecordThread != null) {
            this.blowAirRecordThread.pause();
            try {
                this.blowAirRecordThread.join(1000);
            } catch (InterruptedException e) {
                Log.e("MAGEInteractionManager", "onStopBlowAir wait record thread met InterruptedException");
            }
        }
    }

    /**
     * Each call creates a new callback and overwrites the field, so only the most recent one is
     * reachable by onStopSwingGesture; pair each start with a stop.
     */
    public void onStartSwingGesture() {
        Log.i("MAGEInteractionManager", "onStartSwingGesture");
        this.swingMotionGestureCallback = new MotionGestureCallback(this);
        InputManagerEx.registerMotionGestureListener(this.swingMotionGestureCallback);
    }

    public void onStartSwingGazing() {
        Log.i("MAGEInteractionManager", "onStartSwingGazing");
        this.swingGazingRegionEventCallback = new GazingRegionCallback(this);
        InputManagerEx.registerGazingRegionListener(MOTION_SERVICE_GAZING_LISTENER, (long) MOTION_SERVICE_GAZING_REGISTER_TIMEOUT, this.swingGazingRegionEventCallback);
    }

    /**
     * Creates the record thread when there is none or the previous one has ended, and calls
     * start() only when it is not alive.
     */
    public void onStartBlowAir() {
        // A Java Thread can be started only once, so a TERMINATED one is replaced rather than
        // restarted.
        if (this.blowAirRecordThread == null || this.blowAirRecordThread.getState() == Thread.State.TERMINATED) {
            this.blowAirRecordThread = new MAGERecordThread(this.blowAirHandler);
        }
        // A thread that is still running is left alone, so repeated starts do not open a second
        // recorder.
        if (!this.blowAirRecordThread.isAlive()) {
            this.blowAirRecordThread.start();
        }
    }

    /**
     * Looks the string up in GESTURE_MOTION_MAP: "push" gives 9, "turn" gives 12, and any unmapped
     * string gives -1.
     */
    final int getMotionGestureType(String gesture) {
        if (GESTURE_MOTION_MAP.containsKey(gesture)) {
            return GESTURE_MOTION_MAP.get(gesture);
        }
        return -1;
    }

    /**
     * Only flips isPaused; listeners stay registered and the record thread keeps running.
     */
    public void onPause() {
        Log.i("MAGEInteractionManager", "onPause");
        this.isPaused = true;
    }

    public void onResume() {
        Log.i("MAGEInteractionManager", "onResume");
        this.isPaused = false;
    }

    public int[] getGazingPosition() {
        return this.gazingPosition;
    }

    public int getGestureType() {
        return this.motionType;
    }
}
