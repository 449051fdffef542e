/*
 * Converts a list of WeatherTyphoon entries into McpTyphoonInfo objects by copying ten fields one
 * to one, keeping the input order. An empty list gives an empty result. A null list, a null
 * element or an element of another type throws.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.mcp.McpTyphoonInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class TyphoonConverter {
    public static ArrayList toMcpTyphoonList(ArrayList typhoons) {
        // A new list is always returned, and the input list is left unchanged.
        ArrayList result = new ArrayList();
        Iterator it = typhoons.iterator();
        while (it.hasNext()) {
            WeatherTyphoon weatherTyphoon = (WeatherTyphoon) it.next();
            // One output object is made per input entry, so the result has the same size as the
            // input.
            McpTyphoonInfo mcpTyphoonInfo = new McpTyphoonInfo();
            mcpTyphoonInfo.setTyphoon_name_zh(weatherTyphoon.mTyphoonNameZh);
            mcpTyphoonInfo.setTyphoon_code(weatherTyphoon.mTyphoonCode);
            mcpTyphoonInfo.setPath_pic(weatherTyphoon.mPathPic);
            mcpTyphoonInfo.setOnline_status(weatherTyphoon.mOnlineStatus);
            mcpTyphoonInfo.setMove_speed(weatherTyphoon.mMoveSpeed);
            mcpTyphoonInfo.setOne_word(weatherTyphoon.mOneWord);
            mcpTyphoonInfo.setTyphoon_distance(weatherTyphoon.mTyphoonDistance);
            mcpTyphoonInfo.setImpact_desc(weatherTyphoon.mImpactDesc);
            mcpTyphoonInfo.setWind_level(weatherTyphoon.mWindLevel);
            mcpTyphoonInfo.setPublic_time(weatherTyphoon.mPublicTime);
            result.add(mcpTyphoonInfo);
        }
        return result;
    }
}
