package com.calmedex.piprender;

/**
 * How a picture-in-picture scene is drawn.
 */
public enum ESceneMode {
    SCENE_MODE1
}
