/*
 * Reads audio samples at 8000 per second on a background thread and signals a Handler when a
 * buffer is markedly louder than the recent ones. The constructor sizes the buffer, builds the
 * AudioRecord and starts recording, so recording begins before start() is called; run() then reads
 * buffers until pause(), repeated empty reads or a failed start end it, and finally stops and
 * releases the recorder. Each buffer goes through doProcessRecordBuffer, which turns it into a dB
 * value, compares it with the mean of up to 12 earlier values plus 10 dB, and on a hit sends a
 * message with the relative excess, clears the history and sleeps one second.
 */
package com.dorbebex.mage;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MAGERecordThread extends Thread {
    private static final int DB_CHANGE = 10;
    private static final int DB_STATE_CHANGE_THRESHOLD = 10;
    /**
     * Maximum number of past dB values kept in dbStatList for the baseline.
     */
    private static final int DB_STATE_LENTH = 12;
    private static final float DEFAULT = 3.0f;
    private static final int MIN_BUFFER_SIZE = 6400;
    /**
     * Value written to arg1 of the message that handleVoiceCapture sends.
     */
    private static final int MSG_ARG = 55;
    private static final int SIMPLE_RATE = 8000;
    private static final int SLEEP_TIME = 1000;
    private static final String TAG = "MAGERecordThread";
    private AudioRecord audioRecord;
    private int bufferSize;
    /**
     * Volatile because pause() writes it from another thread while run() reads it inside its loop.
     */
    private volatile boolean isCancel = false;
    private List<Float> dbStatList = new ArrayList(12);
    private Handler handler;
    /**
     * Cleared when startRecording fails, in which case run() skips the read loop and goes straight
     * to stop and release.
     */
    private boolean isRecordStarted = true;
    private short[] recordShortBuffer;
    /**
     * Decibels added to the mean of the history to form the trigger level.
     */
    private int threshold = 10;

    public MAGERecordThread(Handler handler) {
        int simpleRate = getSimpleRate();
        // Sizes the buffer from the platform minimum for these settings, see getBufferSize; the
        // short array and the AudioRecord share this size.
        this.bufferSize = getBufferSize(AudioRecord.getMinBufferSize(getSimpleRate(), 2, 2), simpleRate);
        this.recordShortBuffer = new short[this.bufferSize];
        try {
            this.audioRecord = new AudioRecord(1, simpleRate, 2, 2, this.bufferSize);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "AudioRecord construction Exception");
        }
        try {
            // If the constructor above threw, audioRecord is still null and this call throws
            // NullPointerException, which the generic catch turns into isRecordStarted = false.
            this.audioRecord.startRecording();
        } catch (IllegalStateException e2) {
            Log.e(TAG, "AudioRecord startRecording Exception:" + e2.getLocalizedMessage());
            this.isRecordStarted = false;
        } catch (Exception e3) {
            this.isRecordStarted = false;
        }
        this.handler = handler;
    }

    /**
     * Only raises the flag; run() notices it once the current read returns or at the end of the
     * iteration, then stops and releases the recorder.
     */
    public void pause() {
        this.isCancel = true;
    }

    private int getSimpleRate() {
        return SIMPLE_RATE;
    }

    public void run() {
        int length;
        boolean isFirst = true;
        boolean hasStartRecord = false;
        // Each pass reads one buffer; the loop ends on isCancel or on two non-positive reads in a
        // row, and never runs when recording failed to start.
        while (this.isRecordStarted) {
            try {
                System.currentTimeMillis();
                length = this.audioRecord.read(this.recordShortBuffer, 0, this.bufferSize);
                if (!this.isCancel) {
                    if (length > 0) {
                        if (!hasStartRecord) {
                            if (!this.isCancel) {
                                hasStartRecord = true;
                            } else {
                                break;
                            }
                        }
                        if (!this.isCancel) {
                            // Resetting isFirst after each good read means only two consecutive
                            // non-positive reads end the loop, not two in total.
                            isFirst = true;
                            doProcessRecordBuffer(this.recordShortBuffer, length);
                        } else {
                            break;
                        }
                    } else if (isFirst) {
                        // tolerate a single empty read before giving up
                        isFirst = false;
                        continue;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "run:" + e.getLocalizedMessage());
            } catch (Throwable th) {
                Log.e(TAG, "run exception");
            }
            if (this.isCancel) {
                break;
            }
        }
        // Reached on every exit from the loop, so the recorder is stopped and released when the
        // thread finishes.
        try {
            this.audioRecord.stop();
            this.audioRecord.release();
        } catch (IllegalStateException e2) {
            Log.e(TAG, "stop&release:" + e2.getLocalizedMessage());
        } catch (Exception e3) {
            Exception exception = e3;
            Log.e(TAG, "stop audioRecord failed " + exception.getLocalizedMessage());
        }
    }

    /**
     * Takes the platform minimum, raises it to a multiple of itself near 6400 when smaller, then
     * to at least three times the minimum. Examples: minimum 640 gives 6400 (three times is 1920);
     * minimum 1000 gives 6000 (6 × 1000, above 3000); minimum 8000 gives 24000.
     */
    private int getBufferSize(int audioSize, int sampleRate) {
        int bufferSize = audioSize > 6400 ? audioSize : (6400 / audioSize) * audioSize;
        int size = (int) (DEFAULT * ((float) audioSize));
        if (bufferSize < size) {
            bufferSize = size;
        }
        return bufferSize;
    }

    /**
     * Compares the buffer level with the baseline from earlier buffers, before the new value is
     * added. With an empty history nothing can trigger, so the first buffer after a clear only
     * seeds the baseline. Example: history mean 40 gives threshold 50, and a value of 60 sends
     * level (60 - 50) / 50 = 0.2.
     */
    public void doProcessRecordBuffer(short[] shortBuffer, int length) {
        float dbValue = getDbValueFromBuffer(shortBuffer);
        float dbThresHold = getDbThresHold();
        Log.i(TAG, "doProcessRecordBuffer, dbValue: " + dbValue + ", getDbThresHold: " + dbThresHold);
        if (dbValue > dbThresHold && !this.dbStatList.isEmpty()) {
            handleVoiceCapture((dbValue - dbThresHold) / dbThresHold);
            try {
                // The sleep runs on this recording thread, so no buffers are read meanwhile and
                // one trigger cannot repeat right away.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.d(TAG, " doProcessRecordBuffer exception " + e.getMessage());
            } catch (Exception e2) {
                Log.d(TAG, " doProcessRecordBuffer exception");
            }
        }
        // Added even after a trigger, so the new history starts with the triggering value.
        changeDbStatValue(dbValue);
    }

    /**
     * Sums the squares of the samples at even indexes only but divides by the full array length,
     * then takes 10·log10. Example: four samples of 100 give 2 × 10000 / 4 = 5000, about 37 dB. An
     * all-zero buffer returns 0.
     */
    private float getDbValueFromBuffer(short[] data) {
        if (data.length == 0) {
            return 0.0f;
        }
        long v = 0;
        for (int i = 0; i < data.length; i += 2) {
            v += ((long) Math.abs((int) data[i])) * ((long) Math.abs((int) data[i]));
        }
        float dbValue = 0.0f;
        if (v > 0) {
            dbValue = ((float) Math.log10(((float) v) / ((float) data.length))) * 10.0f;
        }
        return dbValue;
    }

    /**
     * Keeps a sliding window of at most 12 values by dropping the oldest before appending.
     */
    private void changeDbStatValue(float dbValue) {
        if (this.dbStatList.size() >= 12) {
            this.dbStatList.remove(0);
        }
        this.dbStatList.add(Float.valueOf(dbValue));
    }

    /**
     * Returns 0 for an empty history; otherwise the mean of up to 12 stored values plus threshold.
     */
    private float getDbThresHold() {
        if (this.dbStatList.size() == 0) {
            return 0.0f;
        }
        float sum = 0.0f;
        int k = DB_STATE_LENTH;
        if (this.dbStatList.size() < DB_STATE_LENTH) {
            k = this.dbStatList.size();
        }
        for (int i = 0; i < k; i++) {
            sum += this.dbStatList.get(i).floatValue();
        }
        return (sum / ((float) k)) + ((float) this.threshold);
    }

    /**
     * Clearing the history means the next buffer cannot trigger and the baseline is rebuilt
     * starting from the triggering value.
     */
    private void handleVoiceCapture(float level) {
        this.dbStatList.clear();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = 55;
        msg.obj = Float.valueOf(level);
        this.handler.sendMessage(msg);
    }
}
