/*
 * Declares a public class with no fields or methods of its own.
 */
package com.landalin.wallpaperslib.utils;

public class SaveImage {
}
