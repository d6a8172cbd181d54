/*
 * Plain holder for battery readings, where Integer.MIN_VALUE marks an unfilled field.
 */
package com.brimemex.tzyxmznew;

public class BatteryInfo {
    public int temperature = Integer.MIN_VALUE;
    public int level = Integer.MIN_VALUE;
    public int voltage = Integer.MIN_VALUE;
}
