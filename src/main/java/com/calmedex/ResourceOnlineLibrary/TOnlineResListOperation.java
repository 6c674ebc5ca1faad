package com.calmedex.ResourceOnlineLibrary;

import com.google.gson.Gson;
import com.calmedex.model.res.TResInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The operation over one type's stored list of infos, kept as JSON through FileManager. Without a
 * network it only keeps the stored list.
 */
public class TOnlineResListOperation extends TOnlineResOperationInterface {
    private final EOnlineResType _type;
    private final Type _listType;
    private final TBaseNetwork _network;
    private List<TResInfo> _infos = new ArrayList<TResInfo>();

    /**
     * listType is the Gson type of the stored list, such as List<TDFSceneInfo>.
     */
    public TOnlineResListOperation(EOnlineResType type, Type listType, TBaseNetwork network) {
        _type = type;
        _listType = listType;
        _network = network;
        if (_network != null) {
            _network.setmDelegate(this);
        }
        unarchive();
    }

    @Override
    public EOnlineResType getType() {
        return _type;
    }

    @Override
    public List<TResInfo> AllInfos() {
        return _infos;
    }

    @Override
    public void unarchive() {
        String archive = FileManager.getInstance().unarchive(_type);
        _infos = archive != null ? new Gson().<List<TResInfo>>fromJson(archive, _listType)
                : new ArrayList<TResInfo>();
    }

    @Override
    public void archive() {
        FileManager.getInstance().archive(_type, new Gson().toJson(_infos));
    }

    @Override
    public void update() {
        if (_network != null) {
            _network.requestUpdate(new ArrayList<Object>(_infos));
        }
    }

    @Override
    public void downloadRes(TResInfo info) {
        if (_network != null) {
            _network.requestDownloadWithInfo(info);
        }
    }
}
