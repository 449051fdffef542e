/*
 * Describes one reply to a JS callback: a status ordinal, a message type code from 1 to 8, and the
 * payload. The payload is held either in encodedMessage, already in wire form, or in
 * stringMessage, raw text that getMessage quotes lazily. Each constructor picks the type from the
 * Java value it receives, and multipart results hold a list of nested results instead of a
 * payload. keepCallback is false by default; CallbackContext reads it to decide whether the
 * callback stays open.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import android.util.Base64;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调状态信息类
 */
public class PluginResult {
    public static final int MESSAGE_TYPE_STRING_ONE = 1;

    public static final int MESSAGE_TYPE_JSON_TWO = 2;

    public static final int MESSAGE_TYPE_NUMBER_THREE = 3;

    public static final int MESSAGE_TYPE_BOOLEAN_FOUR = 4;

    public static final int MESSAGE_TYPE_NULL_FIVE = 5;

    public static final int MESSAGE_TYPE_ARRAYBUFFER_SIX = 6;

    public static final int MESSAGE_TYPE_BINARY_STRING_SEVEN = 7;

    public static final int MESSAGE_TYPE_MULTIPART_EIGHT = 8;

    /**
     * 各回调状态码对应的描述
     */
    private static final String[] STATUS_MESSAGES = new String[] { "No result", "OK","Class not found",
        "Illegal access","Instantiation error", "IO error","Invalid action","JSON error","Error", "Cancel" };

    /**
     * 回调状态码描述
     */
    public enum Status {
        /**
         * Order matters: the ordinal is both the status code sent and the index into
         * STATUS_MESSAGES, so the two lists must stay in step; for example STATUS_OK is 1 and maps
         * to "OK".
         */
        STATUS_NO_RESULT,

        STATUS_OK,

        STATUS_CLASS_NOT_FOUND_EXCEPTION,

        STATUS_ILLEGAL_ACCESS_EXCEPTION,

        STATUS_INSTANTIATION_EXCEPTION,

        STATUS_IO_EXCEPTION,

        STATUS_INVALID_ACTION,

        STATUS_JSON_EXCEPTION,

        STATUS_ERROR,

        STATUS_CANCEL;
    }

    /**
     * 回调状态码
     */
    private final int status;

    /**
     * 是否保留回调
     */
    private boolean keepCallback = false;

    /**
     * 消息体类型
     */
    private final int messageType;

    private String encodedMessage;

    /**
     * 回调字符串
     */
    private String stringMessage;

    private List<PluginResult> multipartMessages;

    public PluginResult(final Status status) {
        // Uses the status description as a plain string; for example STATUS_ERROR gives the text
        // "Error".
        this(status, STATUS_MESSAGES[status.ordinal()]);
    }

    public static String getStatusMessage(final Status status) {
        return STATUS_MESSAGES[status.ordinal()];
    }

    public PluginResult(final Status status, final String message) {
        this(status, message, false);
    }

    public PluginResult(final Status status, final String message, final boolean encode) {
        this.status = status.ordinal();
        // encode true means the message is already JSON text and is sent as is, with type 2.
        if (encode) {
            this.messageType = MESSAGE_TYPE_JSON_TWO;
            encodedMessage = message;
        } else {
            // A null string gets type 5 and stays null in stringMessage.
            this.messageType = message == null ? MESSAGE_TYPE_NULL_FIVE : MESSAGE_TYPE_STRING_ONE;
            stringMessage = message;
        }
    }

    public PluginResult(final Status status, final byte[] message) {
        this(status, message, false);
    }

    /**
     * The error info becomes a JSON object, so the result is type 2 with errorCode and errorInfo
     * fields.
     */
    public PluginResult(final Status status, final HwbrErrorInfo errorInfo) {
        this(status, errorInfo.getJsonObject());
    }

    public PluginResult(final Status status, final int code, final String info) {
        this(status, new HwbrErrorInfo(code, info));
    }

    public PluginResult(final Status status, final boolean boolMessage) {
        this.status = status.ordinal();
        this.messageType = MESSAGE_TYPE_BOOLEAN_FOUR;
        // Booleans are stored as the JSON literals true or false, with type 4.
        encodedMessage = (boolMessage ? "true" : "false");
    }

    public PluginResult(final Status status, final JSONObject message) {
        this(status, message.toString(), true);
    }

    public PluginResult(final Status status, final JSONArray message) {
        this(status, message.toString(), true);
    }

    /**
     * Numbers are stored as their decimal text with type 3; for example 42 becomes "42".
     */
    public PluginResult(final Status status, final int message) {
        this.status = status.ordinal();
        this.messageType = MESSAGE_TYPE_NUMBER_THREE;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(final Status status, final float message) {
        this.status = status.ordinal();
        this.messageType = MESSAGE_TYPE_NUMBER_THREE;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(final Status status, final byte[] message, final boolean binaryString) {
        this.status = status.ordinal();
        this.messageType = binaryString ? MESSAGE_TYPE_BINARY_STRING_SEVEN : MESSAGE_TYPE_ARRAYBUFFER_SIX;
        // Bytes are Base64-encoded without line breaks; the type is 7 instead of 6 when
        // binaryString is true.
        this.encodedMessage = Base64.encodeToString(message, Base64.NO_WRAP);
    }

    /**
     * Neither payload field is set; the parts are read with getMultipartMessage and
     * getMultipartMessagesSize.
     */
    public PluginResult(final Status status, final List<PluginResult> pluginResults) {
        this.status = status.ordinal();
        this.messageType = MESSAGE_TYPE_MULTIPART_EIGHT;
        this.multipartMessages = pluginResults;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setKeepCallback(final boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public String getMessage() {
        // Quotes the raw string once and caches it, so later calls return the same text; for
        // example the text say hi becomes "say hi" with quote marks.
        if (encodedMessage == null) {
            encodedMessage = JSONObject.quote(stringMessage);
        }
        return encodedMessage;
    }

    public String getStringMessage() {
        return stringMessage;
    }

    /**
     * Only valid for type 8, since the other constructors leave the list null.
     */
    public PluginResult getMultipartMessage(final int index) {
        return multipartMessages.get(index);
    }

    public int getMultipartMessagesSize() {
        return multipartMessages.size();
    }

    public static class HwbrErrorInfo {
        private static final String TAG = "HwbrErrorInfo";

        private final int errorCode;

        private final String errorInfo;

        public HwbrErrorInfo(final int errorCode, final String info) {
            this.errorCode = errorCode;
            // A null info is stored as an empty string, so the JSON always carries an errorInfo
            // field.
            this.errorInfo = info == null ? "" : info;
        }

        /**
         * Uses the status ordinal as the code; for example STATUS_ERROR gives 8.
         */
        public HwbrErrorInfo(final Status status, final String info) {
            this(status.ordinal(), info);
        }

        public JSONObject getJsonObject() {
            JSONObject errorJson = new JSONObject();

            try {
                errorJson.put("errorCode", errorCode);
                errorJson.put("errorInfo", errorInfo);
            } catch (JSONException e) {
                HwLog.error(TAG, "json exception");
            }
            return errorJson;
        }
    }
}
