/*
 * Holds no state or behaviour beyond a no-argument constructor.
 */
package com.landalin.timers;

public class TimePicker
{
    public TimePicker()
    {
        
    }
}
