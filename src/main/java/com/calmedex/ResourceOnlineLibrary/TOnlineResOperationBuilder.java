/*
 * Caches one operation per resource type in a static map behind the class lock, building it on the
 * first request: the free-collage style manager, a scene list backed by its network, or a template
 * list kept only from storage.
 */
package com.calmedex.ResourceOnlineLibrary;

import com.google.gson.reflect.TypeToken;
import com.calmedex.ResourceOnlineLibrary.freeStyle.TPhotoFreeComposeStyleManager;
import com.calmedex.ResourceOnlineLibrary.pipRes.TDFSceneInfoNetwork;
import com.calmedex.model.res.collage.TPhotoComposeInfo;
import com.calmedex.model.res.pip.TDFSceneInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out one shared operation per online resource type, made on first use.
 */
public class TOnlineResOperationBuilder {
    /**
     * Only operationByType touches this map, under the class lock, and nothing removes entries, so
     * each type's operation lives as long as the process.
     */
    private static final Map<EOnlineResType, TOnlineResOperationInterface> operations =
            new HashMap<EOnlineResType, TOnlineResOperationInterface>();

    public static synchronized TOnlineResOperationInterface operationByType(EOnlineResType type) {
        TOnlineResOperationInterface operation = operations.get(type);
        if (operation == null) {
            switch (type) {
                case FREE_COLLAGE_STYLE:
                    operation = new TPhotoFreeComposeStyleManager();
                    break;
                case PIP_SCENE:
                    TDFSceneInfoNetwork network = new TDFSceneInfoNetwork();
                    // The network's material type mirrors the operation's type, with "scene" as
                    // its name.
                    network.materialType.resType = type;
                    network.materialType.name = "scene";
                    // The anonymous TypeToken subclass keeps the element type, so Gson rebuilds
                    // TDFSceneInfo objects from the stored JSON instead of generic maps.
                    operation = new TOnlineResListOperation(type,
                            new TypeToken<List<TDFSceneInfo>>() {}.getType(), network);
                    break;
                default:
                    // No network serves the magazine templates: only their stored list is kept.
                    operation = new TOnlineResListOperation(type,
                            new TypeToken<List<TPhotoComposeInfo>>() {}.getType(), null);
                    break;
            }
            operations.put(type, operation);
        }
        return operation;
    }
}
