/*
 * Stand-in for the Nokia UI API's DeviceControl, which Maven Central does not serve: there is no
 * backlight here, so setLights keeps the last level and prints it.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static int lastLight = -1;
    public static int lastLevel = -1;

    /**
     * No range check here, unlike Nokia's, which rejects an invalid light or level.
     */
    public static void setLights(int num, int level) {
        lastLight = num;
        lastLevel = level;
        System.out.println("lights " + num + " " + level);
    }
}
