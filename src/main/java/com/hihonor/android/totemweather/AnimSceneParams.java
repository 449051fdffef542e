/*
 * Looks up one animation parameter by target, animator and parameter name and returns it as a
 * String, Integer, Float, Boolean or interpolator. The constructor decides once, through
 * checkResourceExists, whether an xml resource of the given name exists in the androidhnext
 * package. If it does, every getParameter call is handed to AnimSceneEx. Otherwise a map parsed by
 * CoroutineContextUtils.loadSceneMap is searched with a reused ParamKey, and its values are either
 * literals converted in place or references of the form package:type/name resolved through the
 * app's Resources. Failures come out as WeatherException, rethrown unchecked from getParameter.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.HashMap;

/**
 * Reads animation scene parameters from the "androidhnext" xml resource through AnimSceneEx when
 * that resource exists. Otherwise it reads them from a map loaded by CoroutineContextUtils.loadSceneMap and
 * keyed by ParamKey.
 */
public final class AnimSceneParams {
    private Context context;
    /**
     * Set only by checkResourceExists during construction; true sends every later getParameter
     * call to AnimSceneEx, false sends it to the map.
     */
    private boolean resourceFound;
    /**
     * Left null when resourceFound is true; on the map path the constructor guarantees it is
     * non-null or throws.
     */
    private HashMap paramMap;
    private String xmlName;
    /**
     * One key object serves every lookup: level and scene are fixed in the constructor, while
     * target, animator and parameter are overwritten on each getParameter call just before the map
     * is searched, so a lookup depends on no other call changing them in between.
     */
    private ParamKey paramKey;

    /**
     * Throws WeatherException, carrying only the original message, if the resource check or map
     * loading raises NotFoundException or WeatherException, or if the map path yields no map.
     */
    public AnimSceneParams(Context context, String paramXmlName) throws WeatherException {
        this.context = context;
        this.xmlName = paramXmlName;
        this.paramKey = new ParamKey();
        this.paramKey.setLevel("0");
        this.paramKey.setScene(this.xmlName);
        try {
            // Must run before loading: the map is read only when no androidhnext xml resource
            // matches xmlName.
            checkResourceExists();
            if (!this.resourceFound) {
                this.paramMap = CoroutineContextUtils.loadSceneMap(this.context, this.xmlName);
                if (this.paramMap == null) {
                    throw new WeatherException("The parsed xml content is empty!");
                }
            }
        } catch (WeatherException | Resources.NotFoundException e) {
            throw new WeatherException(e.getMessage());
        }
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches, so a zero id selects the map path;
     * an InvalidParameterException is logged and treated the same way.
     */
    private void checkResourceExists() {
        try {
            if (this.context.getResources().getIdentifier(this.xmlName, "xml", "androidhnext") == 0) {
                this.resourceFound = false;
            } else {
                this.resourceFound = true;
            }
        } catch (InvalidParameterException e) {
            Log.d("AnimScene", "invalid parameters: " + e.getMessage());
            this.resourceFound = false;
        }
    }

    // type is 1-based; 0 is not a valid value
    public final Object getParameter(String operateType, String operateKey, String subOperateKey, int type) {
        // The type argument selects the result: 1 String, 2 Integer, 3 Float, 4 Boolean, and on
        // the map path 5 an interpolator; type 0 throws NullPointerException and any other value
        // throws WeatherException.
        try {
            Object obj = null;
            String[] s = null;
            int id = 0;
            if (this.resourceFound) {
                // AnimSceneEx receives the type lowered by one, so type 2 is passed as 1 and type
                // 1 as 0, and its result is returned without conversion.
                switch (type) {
                    case 2:
                        obj = AnimSceneEx.getParameter(this.context, this.xmlName, operateType,
                                operateKey, subOperateKey, 1);
                        break;
                    case 3:
                        obj = AnimSceneEx.getParameter(this.context, this.xmlName, operateType,
                                operateKey, subOperateKey, 2);
                        break;
                    case 4:
                        obj = AnimSceneEx.getParameter(this.context, this.xmlName, operateType,
                                operateKey, subOperateKey, 3);
                        break;
                    case 5:
                        obj = AnimSceneEx.getParameter(this.context, this.xmlName, operateType,
                                operateKey, subOperateKey, 4);
                        break;
                    case 1:
                        obj = AnimSceneEx.getParameter(this.context, this.xmlName, operateType,
                                operateKey, subOperateKey, 0);
                        break;
                    case 0:
                        throw new NullPointerException();
                    default:
                        throw new WeatherException("Invalid type value");
                }
            } else {
                this.paramKey.setTarget(operateType);
                this.paramKey.setAnimator(operateKey);
                this.paramKey.setParameter(subOperateKey);
                if (this.paramMap.containsKey(this.paramKey)) {
                    // A value is converted directly only when it holds no colon and type is not 5.
                    // A colon marks a resource reference, and type 5 always takes the reference
                    // branch, so type 5 with a plain value fails the three-part split check below.
                    boolean getType = !((String) this.paramMap.get(this.paramKey)).contains(":")
                            && type != 5;
                    if (getType) {
                        switch (type) {
                            case 2:
                                try {
                                    // Hex values are parsed after dropping the prefix: 0x1F
                                    // becomes 31. Anything above 0x7FFFFFFF is out of int range,
                                    // so parseInt throws NumberFormatException, which is rethrown
                                    // as WeatherException.
                                    if (((String) this.paramMap.get(this.paramKey)).startsWith("0x")) {
                                        String hex = ((String) this.paramMap.get(this.paramKey))
                                                .substring(2);
                                        int ret = Integer.parseInt(hex, 16);
                                        obj = Integer.valueOf(ret);
                                    } else {
                                        obj = Integer.valueOf((String) this.paramMap.get(this.paramKey));
                                    }
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                } catch (NumberFormatException e) {
                                    throw new WeatherException("NumberFormatException: "
                                            + e.getMessage());
                                } catch (ClassCastException e) {
                                    throw new WeatherException("ClassCastException: "
                                            + e.getMessage());
                                }
                                break;
                            case 3:
                                try {
                                    obj = Float.valueOf((String) this.paramMap.get(this.paramKey));
                                } catch (NumberFormatException e) {
                                    throw new WeatherException("NumberFormatException: "
                                            + e.getMessage());
                                } catch (ClassCastException e) {
                                    throw new WeatherException("ClassCastException: "
                                            + e.getMessage());
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 4:
                                try {
                                    // Only the exact lowercase strings true and false are
                                    // accepted, because Boolean.valueOf alone would turn any other
                                    // text into false.
                                    if (((String) this.paramMap.get(this.paramKey)).equals("true")
                                            || ((String) this.paramMap.get(this.paramKey)).equals("false")) {
                                        obj = Boolean.valueOf((String) this.paramMap.get(this.paramKey));
                                    } else {
                                        throw new WeatherException(
                                                "parameter is not a boolean value, please check.");
                                    }
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 1:
                                obj = this.paramMap.get(this.paramKey);
                                break;
                            case 0:
                                throw new NullPointerException();
                            default:
                                throw new WeatherException("Invalid type value");
                        }
                    } else {
                        // Splitting on colon or slash must give exactly three parts:
                        // app:integer/duration becomes [app, integer, duration], read as package,
                        // resource type and name.
                        s = ((String) this.paramMap.get(this.paramKey)).split("[:/]");
                        if (s == null || s.length != 3) {
                            throw new WeatherException("Incorrect parameter name.");
                        }
                        if (this.resourceFound) {
                            id = this.context.getResources().getIdentifier(s[2], s[1], s[0]);
                        } else {
                            // Here the app's own package name is used, so the first part of the
                            // reference is ignored; the example resolves the integer resource
                            // duration in the app package.
                            id = this.context.getResources().getIdentifier(s[2], s[1], this.context.getPackageName());
                        }
                        // A zero id means the reference names no existing resource, so nothing is
                        // read.
                        if (id == 0) {
                            throw new WeatherException("get error resId = 0, please check parameter format");
                        }
                        switch (type) {
                            case 2:
                                try {
                                    obj = Integer.valueOf(this.context.getResources().getInteger(id));
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 3:
                                try {
                                    obj = Float.valueOf(this.context.getResources().getFloat(id));
                                } catch (Resources.NotFoundException
                                        | NumberFormatException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 4:
                                try {
                                    obj = Boolean.valueOf(this.context.getResources().getBoolean(id));
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 5:
                                try {
                                    // Type 5 loads an Interpolator from the resolved anim resource
                                    // id.
                                    obj = AnimationUtils.loadInterpolator(this.context, id);
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 1:
                                try {
                                    obj = this.context.getResources().getString(id);
                                } catch (Resources.NotFoundException e) {
                                    throw new WeatherException(e.getMessage());
                                }
                                break;
                            case 0:
                                throw new NullPointerException();
                            default:
                                throw new WeatherException("Invalid type value");
                        }
                    }
                } else {
                    // A key missing from the map throws rather than returning null.
                    throw new WeatherException("No such parameters.");
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Every failure, including the checked WeatherException thrown above, leaves through
            // sneakyThrow, so callers can receive WeatherException even though the method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable itself is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
