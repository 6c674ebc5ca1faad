package com.calmedex.model.res.collage;

import android.graphics.Rect;

import com.calmedex.model.res.TResInfo;

import java.util.List;

/**
 * A collage layout: one frame a photo, in a 306 x 306 space. Magazine templates also carry their
 * size and how often they were used.
 */
public class TPhotoComposeInfo extends TResInfo {
    public int width;
    public int height;
    public int useCount;
    private float roundRadius;
    private List<Rect> photoFrameArray;

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setPhotoFrameArray(List<Rect> photoFrameArray) {
        this.photoFrameArray = photoFrameArray;
    }

    public List<Rect> getPhotoFrameArray() {
        return photoFrameArray;
    }
}
