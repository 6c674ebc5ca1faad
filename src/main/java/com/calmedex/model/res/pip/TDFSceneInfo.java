package com.calmedex.model.res.pip;

import android.graphics.Point;
import android.graphics.Rect;

import com.calmedex.model.res.TResInfo;
import com.calmedex.piprender.ESceneMode;

/**
 * A picture-in-picture scene: its scene image size, the frame the photo shows through, the frame
 * and mask images, and its listing on the material server.
 */
public class TDFSceneInfo extends TResInfo {
    public int resId;
    public int price;
    public String previewUrl;
    public boolean isVip;
    public Point sceneSize;
    public Rect frameRect;
    public String framePath;
    public String alphaTexturePath;
    private ESceneMode mode;

    public void setMode(ESceneMode mode) {
        this.mode = mode;
    }
}
