package com.hihonor.android.totemweather

/**
 * Holder for data handed to observers through LiveData, e.g. the loaded second-page modules.
 */
class Resource2<T>(val data: T?)
