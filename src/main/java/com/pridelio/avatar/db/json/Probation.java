package com.pridelio.avatar.db.json;

import com.google.gson.annotations.SerializedName;

public class Probation {

    /**
     * Each serialized key is the same as its field name, so renaming a field keeps the JSON key
     * unchanged.
     */
    @SerializedName("channelID")
    private String channelID;
    @SerializedName("currentTime")
    private String currentTime;
    @SerializedName("lastTime")
    private String lastTime;


    /**
     *
     * @return
     * The channelID
     */
    public String getChannelID() {
        return channelID;
    }

    /**
     *
     * @param channelID
     * The channelID
     */
    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     *
     * @return
     * The currentTime
     */
    public String getCurrentTime() {
        return currentTime;
    }

    /**
     *
     * @param currentTime
     * The currentTime
     */
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     *
     * @return
     * The lastTime
     */
    public String getLastTime() {
        return lastTime;
    }

    /**
     *
     * @param lastTime
     * The lastTime
     */
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

}
