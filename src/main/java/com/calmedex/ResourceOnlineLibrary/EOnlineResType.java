/*
 * The online resource kinds that operations and stored files are keyed by.
 */
package com.calmedex.ResourceOnlineLibrary;

public enum EOnlineResType {
    MAG_MASK_INFO,
    PIP_SCENE,
    FREE_COLLAGE_STYLE
}
