package com.hihonor.android.totemweather;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;

/**
 * 运动状态变化监听
 *
 */
public interface MovementListener {

    /**
     * movement onMovementChanged
     * @param event 运动状态变化事件
     */
    void onMovementChanged(HnMSDPMovementChangeEvent event);
}
