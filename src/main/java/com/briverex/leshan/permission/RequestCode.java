/*
 * Defines distinct integer request codes, one for each named permission category.
 */
package com.briverex.leshan.permission;

public interface RequestCode {
    int PHONE = 0;
    int LOCATION = 1;
    int CAMERA = 2;
    int AUDIO = 4;
    int EXTERNAL = 8;
    int MORE = 16;
}
