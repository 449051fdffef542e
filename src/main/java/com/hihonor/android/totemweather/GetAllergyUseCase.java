package com.hihonor.android.totemweather;

/**
 * Marks a weather task that asks for allergy data (WeatherTaskInfo keeps it); WeatherRequestExecutor
 * runs the allergy request itself.
 */
public final class GetAllergyUseCase {
}
