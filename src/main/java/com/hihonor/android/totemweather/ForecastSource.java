package com.hihonor.android.totemweather;

import kotlin.coroutines.Continuation;

/**
 * Forecast source that also exposes its await select clause.
 */
public interface ForecastSource extends o80 {

    Object loadForecast(Continuation continuation);

    AwaitSelectClause getRepository();
}
