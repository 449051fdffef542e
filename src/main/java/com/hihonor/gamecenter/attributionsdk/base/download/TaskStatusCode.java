/*
 * Integer codes for task states, 0 to 7, and progress bounds. PROGRESS_WRONG is -1, one below
 * PROGRESS_MIN, and marks a progress value that is not valid.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.Keep;

/**
 * 任务信息状态码
 */
@Keep
public class TaskStatusCode {

    public static final int STATE_IDLE = 0;
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;

    public static final int STATE_INSTALLING = 3;
    public static final int STATE_INSTALL_DONE = 4;

    public static final int STATE_WAIT = 5;
    public static final int STATE_RESERVE = 6;
    public static final int STATE_RESERVED = 7;

    public static final int PROGRESS_WRONG = -1;
    public static final int PROGRESS_MIN = 0;
}
