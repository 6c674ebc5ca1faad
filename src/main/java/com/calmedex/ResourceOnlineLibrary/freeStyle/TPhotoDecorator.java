package com.calmedex.ResourceOnlineLibrary.freeStyle;

/**
 * An image a free-collage style lays over its collage, optionally with the user's name.
 */
public class TPhotoDecorator {
    /**
     * Where a decorator is drawn: below the photos or above them.
     */
    public enum TPhotoFreeComposeZOrder {
        BELOW_PHOTOS,
        ABOVE_PHOTOS
    }

    public int uid;
    public String imageURL;
    public int tm;
    public TPhotoFreeComposeZOrder zpos;
    public boolean isAttachToPhoto;
    public boolean isShwoUserName;
    public int fontColor;
    public int textShadowColor;
}
