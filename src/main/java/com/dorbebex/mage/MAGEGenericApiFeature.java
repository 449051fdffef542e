/*
 * Builds a JSON payload describing one command with typed parameters. A feature of type COMMAND
 * owns one MAGEApiCommand, and addParameter appends to it. toJson nests the serialization: the
 * command writes {"k": key, "t": target, "params": [...]}; each parameter writes {"k": name, "v":
 * value}; and each value writes {"t": type ordinal, "v": payload}. Any JSON failure is logged and
 * yields null at that level.
 */
package com.dorbebex.mage;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MAGEGenericApiFeature {
    static final String TAG = "MAGEGenericApiFeature";
    /**
     * COMMAND is the only constant; toJson returns null for anything else.
     */
    public enum MAGEGenericApiFeatureType {
        COMMAND
    }

    private MAGEGenericApiFeatureType apiFeatureType;

    // Command Members
    private MAGEApiCommand apiCommand = new MAGEApiCommand();

    public MAGEGenericApiFeature(MAGEGenericApiFeatureType type) {
        this.apiFeatureType = type;
    }

    public void addParameter(MAGEApiParameter parameter) {
        apiCommand.addParameter(parameter);
    }

    public MAGEApiCommand getApiCommand() {
        return apiCommand;
    }

    public JSONObject toJson() {
        switch (this.apiFeatureType) {
            case COMMAND:
                return apiCommand.toJson();
            default:
                return null;
        }
    }

    /**
     * A tagged value. Each constructor records the matching type tag and stores the given object,
     * and toJson casts the object back according to that tag.
     */
    public static class MAGEApiParameterValue {

        public MAGEApiParameterValue(float single){
            this.parameterType = MAGEApiParameterType.FLOAT;
            this.parameterObject = single;
        }

        public MAGEApiParameterValue(int single){
            this.parameterType = MAGEApiParameterType.INT;
            this.parameterObject = single;
        }

        public MAGEApiParameterValue(boolean single){
            this.parameterType = MAGEApiParameterType.BOOL;
            this.parameterObject = single;
        }

        public MAGEApiParameterValue(String single){
            this.parameterType = MAGEApiParameterType.STRING;
            this.parameterObject = single;
        }
        public MAGEApiParameterValue(HashMap<String, String> single){
            this.parameterType = MAGEApiParameterType.MAP_STRING_STRING;
            this.parameterObject = single;
        }
        public MAGEApiParameterValue(float[] single){
            this.parameterType = MAGEApiParameterType.ARRAY_FLOAT;
            this.parameterObject = single;
        }

        public MAGEApiParameterValue(String[] single){
            this.parameterType = MAGEApiParameterType.ARRAY_STRING;
            this.parameterObject = single;
        }

        public Object getParameterObject() {
            return parameterObject;
        }

        public MAGEApiParameterType getParameterType() {
            return parameterType;
        }

        /**
         * Field initializers run before constructor bodies, and every constructor overwrites this
         * field. For UNKNOWN, toJson writes only "t".
         */
        private MAGEApiParameterType parameterType = MAGEApiParameterType.UNKNOWN;
        private Object parameterObject = null;

        public JSONObject toJson(){
            try{
                JSONObject jsonObject = new JSONObject();
                // The tag is the enum ordinal, for example FLOAT gives 3 and MAP_STRING_STRING
                // gives 7.
                jsonObject.put("t",this.parameterType.ordinal());

                switch (this.parameterType) {
                    case BOOL:
                    {
                        jsonObject.put("v",((Boolean) this.parameterObject).booleanValue());
                        break;
                    }
                    case INT:
                    {
                        jsonObject.put("v",((Integer) this.parameterObject).intValue());
                        break;
                    }
                    case FLOAT:
                    {
                        // The float is widened to double. With Android's org.json, a NaN or
                        // infinite value makes put throw, so this method logs and returns null.
                        jsonObject.put("v",((Float) this.parameterObject).floatValue());
                        break;
                    }
                    case STRING: {
                        jsonObject.put("v", this.parameterObject.toString());
                        break;
                    }
                    case MAP_STRING_STRING: {
                        HashMap<String, String> stringMap = (HashMap<String, String>)this.parameterObject;
                        JSONObject jsonMap = new JSONObject();

                        // Keys and values are paired by index, which relies on a HashMap's keySet
                        // and values iterating in the same order. Both arrays are rebuilt on every
                        // pass, so n entries cost n² work.
                        for (int i = 0, len = stringMap.size(); i < len; i++)
                            jsonMap.put((String) stringMap.keySet().toArray()[i],(String) stringMap.values().toArray()[i]);

                        jsonObject.put("v", jsonMap);
                        break;
                    }
                    case ARRAY_FLOAT:{
                        float[] floatArray = (float[]) this.parameterObject;
                        JSONArray jsonArray = new JSONArray();
                        // Element order of the array is kept in the JSON array.
                        for (float round : floatArray) {
                            jsonArray.put(round);
                        }
                        jsonObject.put("v", jsonArray);
                        break;
                    }
                    case ARRAY_STRING: {
                        String[] stringArray = (String[]) this.parameterObject;
                        JSONArray jsonArray = new JSONArray();
                        for (String round : stringArray) {
                            jsonArray.put(round);
                        }
                        jsonObject.put("v", jsonArray);
                        break;
                    }
                    default:
                        break;
                }
                return  jsonObject;
            }catch (JSONException je){
                Log.e(TAG,"[MAGEApiParameterValue] toJson failed !!!" + je.getLocalizedMessage());
            }

            return  null;
        }
    }

    /**
     * One named argument, serialized as {"k": key, "v": value object}.
     */
    public static class MAGEApiParameter{
        public String parameterKey;
        public MAGEApiParameterValue parameterValue;

        public MAGEApiParameter(String key,MAGEApiParameterValue value){
            this.parameterKey = key;
            this.parameterValue = value;
        }

        public JSONObject toJson(){
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("k", this.parameterKey);
                // If the value's toJson returns null, Android's JSONObject.put removes the key, so
                // "v" is absent from the output.
                jsonObject.put("v", this.parameterValue.toJson());
                return  jsonObject;
            }catch (JSONException je){
                Log.e(TAG,"[MAGEApiParameter] toJson failed !!!" + je.getLocalizedMessage());
            }
            return null;
        }
    }

    /**
     * A non-static inner class, so each command belongs to a feature instance. The key and target
     * are "default" unless the caller assigns them.
     */
    public class MAGEApiCommand {
        public String commandKey = "default";
        public String commandTarget = "default";
        private ArrayList<MAGEApiParameter> parameters = new ArrayList<>();

        public void addParameter(MAGEApiParameter parameter) {
            parameters.add(parameter);
        }

        public JSONObject toJson(){
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("k", this.commandKey);
                jsonObj.put("t", this.commandTarget);

                JSONArray jsonArr = new JSONArray();
                int pIndex = 0;
                for (MAGEApiParameter parameter: parameters) {
                    // The explicit index equals the loop position, so the array follows insertion
                    // order.
                    jsonArr.put(pIndex, parameter.toJson());
                    pIndex++;
                }

                jsonObj.put("params", jsonArr);
                return jsonObj;
            }catch (JSONException je){
                Log.e(TAG,"[MAGEApiCommand] toJson failed !!!" + je.getLocalizedMessage());
            }
            return null;
        }
    }

    /**
     * The ordinal is the wire tag written by MAGEApiParameterValue.toJson, so new constants must
     * go at the end to keep existing numbers.
     */
    public enum MAGEApiParameterType {
        UNKNOWN,
        BOOL,
        INT,
        FLOAT,
        STRING,
        ARRAY_FLOAT,
        ARRAY_STRING,
        MAP_STRING_STRING
    }

}
