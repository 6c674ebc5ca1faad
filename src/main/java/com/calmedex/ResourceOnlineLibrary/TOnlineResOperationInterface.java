package com.calmedex.ResourceOnlineLibrary;

import com.calmedex.model.res.TResInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of online resource: its stored list of infos, kept through FileManager, and the
 * requests that update it from the material server and download a resource. It is the delegate
 * its network reports to, on the main thread.
 */
public abstract class TOnlineResOperationInterface {

    public abstract EOnlineResType getType();

    /**
     * The live list of infos, not a copy.
     */
    public abstract List<?> AllInfos();

    public abstract void unarchive();

    public abstract void archive();

    public abstract void update();

    public abstract void downloadRes(TResInfo info);

    public void deleteInfo(TResInfo info) {
        AllInfos().remove(info);
        archive();
    }

    /**
     * The infos that an update brought, which the device did not have, join the list.
     */
    @SuppressWarnings("unchecked")
    public void updateFinished(ArrayList<Object> infos) {
        ((List<Object>) AllInfos()).addAll(infos);
        archive();
    }

    /**
     * A downloaded info is kept: added when the list does not hold it yet.
     */
    @SuppressWarnings("unchecked")
    public void downloadFinished(Object info) {
        if (!AllInfos().contains(info)) {
            ((List<Object>) AllInfos()).add(info);
        }
        archive();
    }

    /**
     * The type's word in the material server's URLs and in the names of the stored files.
     */
    public static String getStringByResType(EOnlineResType type) {
        switch (type) {
            case MAG_MASK_INFO:
                return "magmask";
            case PIP_SCENE:
                return "pip";
            default:
                return "freestyle";
        }
    }
}
