package com.calmedex.ResourceOnlineLibrary.compose;

/**
 * The magazine template sizes: 320x480 rectangle, 320x320 square, 320x214 landscape.
 */
public enum InstaMagType {
    RECT_LIB_SIZE_TYPE,
    SQ_LIB_SIZE_TYPE,
    LANDSCAPE_LIB_SIZE_TYPE
}
