package com.calmedex.model.res;

/**
 * Where a resource's files are: in the app's assets, or downloaded from the material server.
 */
public enum EResType {
    ASSET,
    NETWORK
}
