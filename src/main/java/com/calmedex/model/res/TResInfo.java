package com.calmedex.model.res;

/**
 * The base the resource infos share: a name, an icon and where the files are.
 */
public class TResInfo {
    public String name;
    public String icon;
    private EResType resType;

    public void setResType(EResType resType) {
        this.resType = resType;
    }

    public EResType getResType() {
        return resType;
    }
}
