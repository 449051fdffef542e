/*
 * BinaryOperator whose rule is fixed at construction by mode and which reduces two candidates to
 * one. Modes 0 and 1 both take Typhoon objects and keep the one whose first history point has the
 * later time. Any other mode takes WeatherRequestEvenBean objects and chooses by priority, then by
 * result code.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.parser.caiyun.bean.Typhoon;
import com.hihonor.android.totemweather.parser.weatherevent.WeatherRequestEvenBean;

import java.util.function.BinaryOperator;

public final class WeatherMergeOperator implements BinaryOperator {

    public final int mode;

    public WeatherMergeOperator(int mode) {
        this.mode = mode;
    }

    @Override public final Object apply(Object object, Object object2) {
        int mode;
        switch (this.mode) {
            case 0:
                Typhoon typhoon = (Typhoon) object;
                Typhoon typhoon2 = (Typhoon) object2;
                // get(0) needs at least one history point in each typhoon; an empty history list
                // throws here.
                long typhoonTime = ((Typhoon.PointInfo) typhoon.getHistory().get(0)).getTime();
                long typhoonTime2 = ((Typhoon.PointInfo) typhoon2.getHistory().get(0)).getTime();
                // The comparison is strict, so on equal times typhoon2 is returned.
                if (typhoonTime > typhoonTime2) {
                    return typhoon;
                }
                return typhoon2;
            // Applies the same rule as mode 0.
            case 1:
                Typhoon typhoon3 = (Typhoon) object;
                Typhoon typhoon4 = (Typhoon) object2;
                long typhoonTime3 = ((Typhoon.PointInfo) typhoon3.getHistory().get(0)).getTime();
                long typhoonTime4 = ((Typhoon.PointInfo) typhoon4.getHistory().get(0)).getTime();
                if (typhoonTime3 > typhoonTime4) {
                    return typhoon3;
                }
                return typhoon4;
            default:
                WeatherRequestEvenBean requestEvenBean = (WeatherRequestEvenBean) object;
                WeatherRequestEvenBean requestEvenBean2 = (WeatherRequestEvenBean) object2;
                // mode becomes 1 when the second bean's priority is higher, 0 when the two are
                // equal and -1 when it is lower; for example, priorities 5 for the first and 1000
                // for the second give 1.
                mode = (requestEvenBean2.getPriority() > requestEvenBean.getPriority() ? 1 : (requestEvenBean2.getPriority()
                        == requestEvenBean.getPriority() ? 0 : -1));
                // At -1 the tie checks are skipped, and the first bean is returned at the end.
                if (mode <= 0) {
                    boolean isHttpCode = false;
                    if (mode == 0) {
                        int code = AppUtils.stringToInt(0, requestEvenBean.getCode());
                        // On a tie, a first code from 200 to 599, such as 404, wins outright.
                        if (200 <= code && code < 600) {
                            isHttpCode = true;
                        }
                        if (isHttpCode) {
                            return requestEvenBean;
                        }
                        int code2 = AppUtils.stringToInt(0, requestEvenBean2.getCode());
                        // On equal priority, prefer an HTTP status code, then a code outside -801099..-801060
                        if ((200 <= code2 && code2 < 600) || ((-801099 <= AppUtils.stringToInt(0, requestEvenBean.getCode())
                                && AppUtils.stringToInt(0, requestEvenBean.getCode()) <= -801060)
                                && (!(-801099 <= AppUtils.stringToInt(0, requestEvenBean2.getCode())
                                && AppUtils.stringToInt(0, requestEvenBean2.getCode()) <= -801060)))) {
                            // For example, with a first code of -801079 and a second of -801001,
                            // the first lies inside the range and the second does not, so the
                            // second is returned.
                            return requestEvenBean2;
                        }
                    }
                }
                // A higher-priority second bean wins; otherwise, including undecided ties, the first is kept.
                return mode > 0 ? requestEvenBean2 : requestEvenBean;
        }
    }
}
