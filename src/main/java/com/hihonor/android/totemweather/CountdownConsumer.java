package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherAlarm;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The two consumers of a capsule card's countdown timer (WarningCapsuleManager.addNewAlarm):
 * kind 0 takes the timer's success and ends the countdown, kind 1 takes its error and logs it.
 */
public final class CountdownConsumer implements Consumer<Object> {
    private final WarningCapsuleManager manager;

    private final WeatherAlarm alarm;

    private final int kind;

    public CountdownConsumer(WarningCapsuleManager manager, WeatherAlarm alarm, int kind) {
        this.manager = manager;
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            // The timer fired: its entry leaves the countdown map and the card is ended.
            WarningCapsuleManager.getCountdownTasks(manager).remove(alarm.getGlobalReachOrderNo());
            StringBuildLog.debugConcatenated("countdown finish, globalReachOrderNo = ",
                    alarm.getGlobalReachOrderNo(), "GlobalReachController");
            WarningCapsuleManager.finishCountdown(manager, alarm);
        } else {
            Logger2.e("GlobalReachController", "countdown error: "
                    + (value instanceof Throwable ? ((Throwable) value).getMessage() : value));
        }
    }
}
