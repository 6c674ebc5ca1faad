/*
 * Holds a free-collage style's drawing settings as public fields that Gson fills and writes; only
 * the decorator list gets a custom reader, so its stored entries come back as typed objects.
 */
package com.calmedex.model.res;

import android.graphics.RectF;

import com.calmedex.ResourceOnlineLibrary.freeStyle.TPhotoDecorator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A free-collage style: its background, photo frames, borders, margin and decorators.
 */
public class TPhotoFreeComposeStyleInfo extends TResInfo {
    public int uid;
    public boolean isVip;
    public boolean isAvailable;
    public int backgroundColor;
    public String backgroundImageURL;
    public boolean isTiledBgImage;
    public int backgroundBorderColor;
    public float backgroundBorderWidth;
    public int borderColor;
    public float borderWidth;
    public RectF margin;
    public int photoBackgroundColor;
    public String photoFrameImageURL;
    /**
     * Given no adapter, these elements are read with Gson's default handling of Object.
     */
    public ArrayList<Object> dependencesRes;
    @JsonAdapter(DecoratorsDeserializer.class)
    public ArrayList<Object> decoratorArray;

    /**
     * Reads the stored decorators back as TPhotoDecorator rather than as maps.
     */
    static class DecoratorsDeserializer implements JsonDeserializer<ArrayList<Object>> {
        @Override
        public ArrayList<Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ArrayList<Object> decorators = new ArrayList<Object>();
            // Each element goes back through the context, so TPhotoDecorator's own fields, its
            // z-order enum included, follow Gson's normal rules; a JSON value that is not an array
            // makes getAsJsonArray throw.
            for (JsonElement element : json.getAsJsonArray()) {
                decorators.add(context.deserialize(element, TPhotoDecorator.class));
            }
            return decorators;
        }
    }
}
