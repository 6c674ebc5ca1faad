/*
 * Keeps a list of photo-compose entries for the MAG_MASK_INFO resource type, taking only entries
 * whose icon is non-empty. loadMaterials and reloadData fetch the entries through an operation
 * object from TOnlineResOperationBuilder and fill groupInfos. The query methods read that shared
 * list and return new lists built from it, chosen either by exact size or by use count. Deletion
 * goes through a cached operation object that is rebuilt when the requested type differs.
 */
package com.calmedex.ResourceOnlineLibrary.compose;

import com.calmedex.ResourceOnlineLibrary.EOnlineResType;
import com.calmedex.ResourceOnlineLibrary.TOnlineResOperationBuilder;
import com.calmedex.ResourceOnlineLibrary.TOnlineResOperationInterface;
import com.calmedex.model.res.TResInfo;
import com.calmedex.model.res.collage.TPhotoComposeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TPhotoMagListModel {
    /**
     * Read by both query methods; they never change it, only copy matching entries out.
     */
    private ArrayList<TPhotoComposeInfo> groupInfos = new ArrayList<TPhotoComposeInfo>(0);
    /**
     * Set by loadMaterials, reloadData and deleteResinfo; the last one reuses it only when its
     * type matches the request.
     */
    private TOnlineResOperationInterface _onlineInterface;

    private TPhotoMagListModelCallback mCallback;

    public void setModelCallback(TPhotoMagListModelCallback callback){
        mCallback=callback;
    }
    public TPhotoMagListModelCallback getModelCallback(){
        return mCallback;
    }

    public interface TPhotoMagListModelCallback{
        public void modeldidFinished(ArrayList<TPhotoComposeInfo> results);
    }

    /**
     * Adds to groupInfos without clearing it first, then passes that same list object to the
     * callback, so later changes to groupInfos show through the callback's reference.
     */
    public void loadMaterials(){
        _onlineInterface = TOnlineResOperationBuilder.operationByType(EOnlineResType.MAG_MASK_INFO);

        List<?> infos = _onlineInterface.AllInfos();
        if (infos!=null) {
            for (int k = 0;k<infos.size();k++) {
                // The cast requires every entry returned for MAG_MASK_INFO to be a
                // TPhotoComposeInfo, or it throws ClassCastException.
                TPhotoComposeInfo info = (TPhotoComposeInfo) infos.get(k);
                if (info.icon!=null&&info.icon.length()>0) {
                    groupInfos.add(info);
                }
            }
        }

        if (mCallback!=null) {
            mCallback.modeldidFinished(groupInfos);
        }

    }

    /**
     * Filters the same way as loadMaterials but clears the list first and does not notify the
     * callback.
     */
    public void reloadData(){
        _onlineInterface = TOnlineResOperationBuilder.operationByType(EOnlineResType.MAG_MASK_INFO);

        groupInfos.clear();

        List<?> infos = _onlineInterface.AllInfos();
        if (infos!=null) {
            for (int k = 0;k<infos.size();k++) {
                TPhotoComposeInfo info = (TPhotoComposeInfo) infos.get(k);
                if (info.icon!=null&&info.icon.length()>0) {
                    groupInfos.add(info);
                }
            }
        }
    }

    /**
     * Builds and caches a new operation object whenever none exists or its type differs from
     * resType, so later calls with the same type reuse it.
     */
    public void deleteResinfo(TResInfo resinfo, EOnlineResType resType) {
        if (_onlineInterface!=null&&_onlineInterface.getType()==resType) {
            _onlineInterface.deleteInfo(resinfo);
        }else {
            _onlineInterface = TOnlineResOperationBuilder.operationByType(resType);
            _onlineInterface.deleteInfo(resinfo);
        }
    }

    /**
     * Matches on exact width and height: rect is 320x480, square 320x320, landscape 320x214, and
     * any other type yields an empty list. An entry of 320x320 appears only for SQ_LIB_SIZE_TYPE.
     */
    public List<TPhotoComposeInfo> getItemsByInstaMagType(InstaMagType magType){
        List<TPhotoComposeInfo> infolist = new ArrayList<TPhotoComposeInfo>(0);
        if (magType==InstaMagType.RECT_LIB_SIZE_TYPE) {
            for (int k=0;k<groupInfos.size();k++) {
                TPhotoComposeInfo composeinfo = groupInfos.get(k);
                if (composeinfo.width==320&&composeinfo.height==480) {
                    infolist.add(composeinfo);
                }
            }

            return infolist;
        }else if (magType==InstaMagType.SQ_LIB_SIZE_TYPE) {
            for (int k=0;k<groupInfos.size();k++) {
                TPhotoComposeInfo composeinfo = groupInfos.get(k);
                if (composeinfo.width==320&&composeinfo.height==320) {
                    infolist.add(composeinfo);
                }
            }
        }else if (magType==InstaMagType.LANDSCAPE_LIB_SIZE_TYPE) {
            for (int k=0;k<groupInfos.size();k++) {
                TPhotoComposeInfo composeinfo = groupInfos.get(k);
                if (composeinfo.width==320&&composeinfo.height==214) {
                    infolist.add(composeinfo);
                }
            }
        }

        return infolist;
    }

    public List<TPhotoComposeInfo> getFavoriteItems() {
        List<TPhotoComposeInfo> sortInfos = new ArrayList<TPhotoComposeInfo>(0);

        for (int k=0;k<groupInfos.size();k++) {
            TPhotoComposeInfo composeinfo = groupInfos.get(k);
            // Entries with a useCount of zero or less are left out.
            if (composeinfo.useCount>0) {
                sortInfos.add(composeinfo);
            }
        }

        // Sorts by useCount in descending order, and equal counts compare as 0. Because
        // Collections.sort is stable, ties keep their groupInfos order, so counts 3, 0, 5 give [5,
        // 3].
        Collections.sort(sortInfos, new Comparator<Object>() {
            public int compare(Object d1, Object d2) {
                int compare = 0;
                if (d1 instanceof TPhotoComposeInfo && d2 instanceof TPhotoComposeInfo) {
                    TPhotoComposeInfo info1 = (TPhotoComposeInfo) d1;
                    TPhotoComposeInfo info2 = (TPhotoComposeInfo) d2;

                    if (info1.useCount > info2.useCount) {
                        compare = -1;
                    } else {
                        if (info1.useCount != info2.useCount) {
                            compare = 1;
                        }
                    }
                }

                return compare;
            }
        });

        return sortInfos;
    }

}
