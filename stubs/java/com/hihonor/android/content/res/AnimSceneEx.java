// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;
import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Animation scene parameters from the system theme package.
 */
public final class AnimSceneEx {
    private static final String TAG = "AnimSceneEx";

    private AnimSceneEx() {
    }

    /**
     * Reads one parameter of the named scene xml of the system theme package: the "value" of the
     * element whose operateType, operateKey and subOperateKey attributes match, converted by type
     * (0 string, 1 integer, 2 float, 3 boolean, 4 interpolator name). Null when the xml or the
     * entry does not exist.
     */
    public static Object getParameter(Context context, String xmlName, String operateType, String operateKey,
            String subOperateKey, int type) {
        Resources res = context.getResources();
        int id = res.getIdentifier(xmlName, "xml", "androidhnext");
        if (id == 0) {
            return null;
        }
        try (XmlResourceParser parser = res.getXml(id)) {
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG
                        && TextUtils.equals(operateType, parser.getAttributeValue(null, "operateType"))
                        && TextUtils.equals(operateKey, parser.getAttributeValue(null, "operateKey"))
                        && TextUtils.equals(subOperateKey, parser.getAttributeValue(null, "subOperateKey"))) {
                    return convert(parser.getAttributeValue(null, "value"), type);
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            Log.w(TAG, "scene " + xmlName + " unreadable: " + e.getMessage());
        }
        return null;
    }

    private static Object convert(String value, int type) {
        if (value == null) {
            return null;
        }
        switch (type) {
            case 1:
                return Integer.valueOf(value.trim());
            case 2:
                return Float.valueOf(value.trim());
            case 3:
                return Boolean.valueOf(value.trim());
            default:
                return value;
        }
    }
}
