package com.pridelio.avatar.spoof;

/**
 * Keys that name the trial features in GuiseStore.
 */
public class GuiseKeys {
    /**
     * The device guise trial; any other key means the virtual location trial.
     */
    public static final String deviceGuiseKey = "device_guise_try";
}
