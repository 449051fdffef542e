/*
 * Result envelope for MCP calls with a code, message, data and commands, where only code 0 counts
 * as success.
 */
package com.hihonor.android.totemweather.mcp;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WeatherMcpResult {
    /**
     * Starts at -1, so a new result reports isSuccess false until setSuccess or setCode(0) is
     * called.
     */
    private int code = -1;
    /**
     * 命令
     */
    private List<Object> commands;
    /**
     * 返回的数据
     */
    private Object data;
    /**
     * 返回的消息
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public List<Object> getCommands() {
        return commands;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * setCode, setData and setSuccess return this for chaining, while setCommands and setMsg
     * return void.
     */
    public WeatherMcpResult setCode(int code) {
        this.code = code;
        return this;
    }

    public void setCommands(List<Object> commands) {
        this.commands = commands;
    }

    public WeatherMcpResult setData(Object data) {
        this.data = data;
        return this;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Overwrites msg with "success" but leaves data and commands as they were.
     */
    public WeatherMcpResult setSuccess() {
        this.code = 0;
        this.msg = "success";
        return this;
    }
}
