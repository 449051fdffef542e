/*
 * Tagged value passed to plugin calls. Each constructor fixes a Type and stores the matching
 * value, and getType and getValue expose both. LIST and MAP hold further parameters, so values can
 * nest, and createList and createMap supply those containers. dump renders a value as text,
 * recursing into lists and maps.
 */
package com.dorbebex.mage.plugin;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MAGEPluginParameter
{
    public enum Type
    {
        NULL, INT, LONG, FLOAT, DOUBLE, BOOL, STRING, LIST, MAP, ASSET_MANAGER, BITMAP
    }
    
    private Type type;
    private Object value;
    
    public static ArrayList<MAGEPluginParameter> createList()
    {
        return new ArrayList<>();
    }
    
    public static HashMap<String, MAGEPluginParameter> createMap()
    {
        return new HashMap<>();
    }
    
    /**
     * The no-argument form yields Type.NULL with a null value.
     */
    public MAGEPluginParameter()
    {
        type = Type.NULL;
        value = null;
    }
    
    /**
     * Primitive arguments are autoboxed, so getValue returns a Double, Float, Integer, Long or
     * Boolean matching the type.
     */
    public MAGEPluginParameter(double v)
    {
        type = Type.DOUBLE;
        value = v;
    }
    
    public MAGEPluginParameter(float v)
    {
        type = Type.FLOAT;
        value = v;
    }
    
    public MAGEPluginParameter(int v)
    {
        type = Type.INT;
        value = v;
    }
    
    public MAGEPluginParameter(long v)
    {
        type = Type.LONG;
        value = v;
        
    }
    
    public MAGEPluginParameter(AssetManager assetManager)
    {
        type = Type.ASSET_MANAGER;
        value = assetManager;
    }
    
    public MAGEPluginParameter(Bitmap bitmap)
    {
        type = Type.BITMAP;
        value = bitmap;
    }
    
    public MAGEPluginParameter(String v)
    {
        type = Type.STRING;
        value = v;
    }
    
    public MAGEPluginParameter(ArrayList<MAGEPluginParameter> v)
    {
        type = Type.LIST;
        value = v;
    }
    
    public MAGEPluginParameter(HashMap<String, MAGEPluginParameter> v)
    {
        type = Type.MAP;
        value = v;
    }
    
    public MAGEPluginParameter(boolean v)
    {
        type = Type.BOOL;
        value = v;
    }
    
    public String dump()
    {
        // Every dump starts with the prefix, the type name and a colon. For example, new
        // MAGEPluginParameter(5) gives the prefix, then INT:5, then a newline.
        String str = "[MAGEPluginParameter]" + type.name();
        str = StringUtils.concat(str, ":");
        
        switch (type)
        {
            case DOUBLE:
            case FLOAT:
            case INT:
            case LONG:
            case STRING:
            case BOOL:
                // Only this branch adds a trailing newline itself. LIST and MAP output ends with
                // whatever their last item produced, and ASSET_MANAGER, BITMAP and NULL end
                // without one.
                return StringUtils.concat(StringUtils.builderOf(str).append(String.valueOf(value)).toString(),
                        "\n");
            
            case LIST:
                // The cast depends on each constructor pairing its Type with the matching value
                // class.
                ArrayList<MAGEPluginParameter> listValue = (ArrayList<MAGEPluginParameter>) value;
                str = StringUtils.concat(str, "list item begin:\n");
                
                // Each item is dumped recursively and appended in list order. An empty list yields
                // only the header.
                for (MAGEPluginParameter item : listValue)
                {
                    str = StringUtils.builderOf(str).append(item.dump()).toString();
                }
                break;
            
            case MAP:
                HashMap<String, MAGEPluginParameter> mapValue = (HashMap<String, MAGEPluginParameter>) value;
                str = StringUtils.concat(str, "map item begin:\n");
                
                // HashMap iteration order is unspecified, so keys may appear in any order in the
                // output.
                Set<String> keySet = mapValue.keySet();
                
                for (String key : keySet)
                {
                    str = StringUtils.concat(str, key);
                    str = StringUtils.concat(str, ":");
                    str = StringUtils.builderOf(str)
                            .append(mapValue.get(key).dump())
                            .toString();
                }
                break;
            
            case ASSET_MANAGER:
                str = StringUtils.builderOf(str).append(value.toString()).toString();
                break;
            
            case BITMAP:
                // Only the size is printed, for example 100*50 for a 100-by-50 bitmap, not the
                // pixels.
                Bitmap bitmap = (Bitmap) value;
                str = StringUtils.builderOf(str)
                        .append(bitmap.getWidth())
                        .append("*")
                        .append(bitmap.getHeight())
                        .toString();
                break;
            
            // NULL returns just the prefix, type name and colon.
            case NULL:
            default:
                break;
            
        }
        return str;
    }

    
    public Type getType()
    {
        return type;
    }
    
    public Object getValue()
    {
        return value;
    }
    
}
