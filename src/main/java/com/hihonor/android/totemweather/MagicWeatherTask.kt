/*
 * Lets one Runnable class stand in for many MagicWeatherFragment actions: the task ID fixed at
 * construction chooses, on every run, which fragment method or multi-step sequence executes. IDs 0
 * to 8 and 11 forward to a single fragment method. IDs 9 and 10 run longer refresh sequences that
 * schedule delayed messages on the fragment's messageHandler and drive the home card controller's
 * width, cloud and rain state. Any other ID refreshes the easter-egg icon. Each scheduled message
 * is removed before it is re-sent, so running a task again restarts that message's delay instead
 * of queueing a second copy from this task.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment

/**
 * 按任务编号在MagicWeatherFragment上执行对应的操作
 */
class MagicWeatherTask(@JvmField val mMagicWeatherFragment: MagicWeatherFragment, @JvmField val mTaskID: Int) :
    Runnable {
    /**
     * Reads weatherInfo, cityInfo, activity and homeCardController fresh on each run, so one task
     * object can be posted repeatedly and acts on whatever the fragment holds at that moment.
     */
    override fun run() {
        when (mTaskID) {
            0 -> mMagicWeatherFragment.locateTemperatureView()
            1 -> mMagicWeatherFragment.attachLayoutListenerOnSetup()
            2 -> mMagicWeatherFragment.attachLayoutListenerOnResume()
            3 -> mMagicWeatherFragment.attachLayoutListenerOnInit()
            4 -> mMagicWeatherFragment.attachLayoutListenerOnUpdate()
            5 -> mMagicWeatherFragment.refreshWeatherIfVisible()
            6 -> mMagicWeatherFragment.ensureLayoutListener()
            7 -> mMagicWeatherFragment.attachLayoutListener()
            8 -> mMagicWeatherFragment.addScrollListener()
            9 -> {
                Logger2.d("MagicWeather-Fragment", "OnDrawListener")
                mMagicWeatherFragment.messageHandler
                mMagicWeatherFragment.weatherInfo?.let {
                    // The raw icon is normalized first, so different raw codes that map to the
                    // same normalized value take the same branch below.
                    val weatherIcon: Int = IconCodeMapper2.normalizeCode(it.mWeatherIcon)
                    // Normalized icons 22, 53 and 54 get message 1 and message 3, both after 3500
                    // ms. Any other icon gets message 1 after 500 ms and a rain-state reset on the
                    // controller instead. Example: an icon normalizing to 53 leaves messages 1 and
                    // 3 pending for 3.5 s and skips resetRainState.
                    if (weatherIcon == 22 ||
                        weatherIcon == 53 ||
                        weatherIcon == 54
                    ) {// 这几种天气图标延迟3.5s
                        mMagicWeatherFragment.messageHandler.run {
                            removeMessages(1)
                            sendEmptyMessageDelayed(1, 3500L)
                        }
                        mMagicWeatherFragment.messageHandler.run {
                            removeMessages(3)
                            sendEmptyMessageDelayed(3, 3500L)
                        }
                    } else {
                        mMagicWeatherFragment.messageHandler.run {
                            removeMessages(1)
                            sendEmptyMessageDelayed(1, 500L)
                        }
                        mMagicWeatherFragment.homeCardController?.run {
                            resetRainState()
                        }
                    }
                }
                // With the policy enabled, text translation starts only when the hosting activity
                // is a WeatherHome; a detached fragment (null activity) or another activity type
                // skips it silently. With the policy disabled, the controller resizes the recycler
                // instead.
                if (PolicyState.getInstance().isEnabled()) {
                    mMagicWeatherFragment.activity?.run {
                        if (this is WeatherHome) {
                            startTextViewTranslate()
                        }
                    }
                } else {
                    mMagicWeatherFragment.homeCardController?.run {
                        updateRecyclerWidth(mMagicWeatherFragment.mRecyclerView)
                    }
                }
                // Runs on every pass through task 9, whether or not weatherInfo is present and
                // whatever the policy state.
                mMagicWeatherFragment.updateWeatherIconAnimation()
                // Only with the policy disabled: the activity's cloud animation is stopped before
                // the controller decides whether to start its own.
                if (!PolicyState.getInstance().isEnabled()) {
                    mMagicWeatherFragment.activity?.run {
                        if (this is WeatherHome) {
                            stopCloudAnimation()
                        }
                    }
                    mMagicWeatherFragment.homeCardController?.run {
                        startCloudAnimationIfNeeded()
                    }
                }

                // Message 4 is scheduled after 600 ms only for data that is not the
                // default-invalid placeholder, and only when cityInfo is null or its cityType is
                // not 20. Example: cityType 20 schedules nothing; a null cityInfo schedules
                // message 4.
                mMagicWeatherFragment.weatherInfo?.let { wi ->
                    if (!wi.isDefaultInvalidData()) {
                        if (mMagicWeatherFragment.cityInfo == null) {
                            mMagicWeatherFragment.messageHandler.run {
                                removeMessages(4)
                                sendEmptyMessageDelayed(4, 600L)
                            }
                        } else {
                            mMagicWeatherFragment.cityInfo?.let {
                                if (it.cityType != 20) {
                                    mMagicWeatherFragment.messageHandler.run {
                                        removeMessages(4)
                                        sendEmptyMessageDelayed(4, 600L)
                                    }
                                }
                            }
                        }
                    }
                    val weatherIcon = IconCodeMapper2.normalizeCode(wi.mWeatherIcon)
                    // Normalized icons 18, 47 and 48 trigger rain drawing, and the fragment
                    // prepares its drops before the controller updates them. Every other icon
                    // clears the controller's rain cache. With a null controller neither step
                    // runs.
                    val needRain = weatherIcon == 18 ||
                        weatherIcon == 47 ||
                        weatherIcon == 48
                    if (needRain) {
                        mMagicWeatherFragment.homeCardController?.run {
                            val view = mMagicWeatherFragment.mRecyclerView
                            mMagicWeatherFragment.prepareRainDrops()
                            updateRainDrops(view, wi)
                        }
                    } else {
                        mMagicWeatherFragment.homeCardController?.run {
                            clearRainCache()
                        }
                    }
                }
            }
            // Unlike task 9 there is no policy check. The width update, cloud start, rain-drop
            // preparation and message 3 at 3500 ms run whatever the icon, and updateRainDrops may
            // receive a null weatherInfo.
            10 -> {
                mMagicWeatherFragment.weatherInfo?.let {
                    val weatherIcon = IconCodeMapper2.normalizeCode(it.mWeatherIcon)
                    if (weatherIcon == 22 ||
                        weatherIcon == 53 ||
                        weatherIcon == 54
                    ) {// 这几种天气图标延迟3.5s
                        mMagicWeatherFragment.messageHandler?.run {
                            removeMessages(1)
                            sendEmptyMessageDelayed(1, 3500L)
                        }
                    } else {
                        mMagicWeatherFragment.messageHandler?.run {
                            removeMessages(1)
                            sendEmptyMessageDelayed(1, 500L)
                        }
                    }
                }
                mMagicWeatherFragment.homeCardController?.run {
                    updateRecyclerWidth(mMagicWeatherFragment.mRecyclerView)
                }
                mMagicWeatherFragment.homeCardController?.run {
                    startCloudAnimationIfNeeded()
                }
                mMagicWeatherFragment.homeCardController?.run {
                    val view = mMagicWeatherFragment.mRecyclerView
                    val info = mMagicWeatherFragment.weatherInfo
                    mMagicWeatherFragment.prepareRainDrops()
                    updateRainDrops(view, info)
                }
                mMagicWeatherFragment.messageHandler?.run {
                    removeMessages(3)
                    sendEmptyMessageDelayed(3, 3500L)
                }
            }
            11 -> mMagicWeatherFragment.changeLayoutLayoutStyleAnim()
            else -> {
                // Catch-all for every ID outside 0 to 11, negative values included.
                Logger2.d("MagicWeather-Fragment", "playGifAnimIcon: onLoadFailed network")
                mMagicWeatherFragment.refreshEasterEggIcon()
            }
        }
    }
}
