/*
 * Declares an empty public class with no fields or methods.
 */
package com.landalin.graphics;

public class TimePicker {
}
