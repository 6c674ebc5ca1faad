package com.calmedex.ResourceOnlineLibrary;

import com.calmedex.model.res.TResInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Downloads one resource from its XML: first the files it depends on, then its properties.
 */
public abstract class TDownloadAssistent {
    /**
     * The info being downloaded.
     */
    protected Object _resInfo;
    protected long _totalExpectedBytes;

    /**
     * The URLs of the files the resource depends on.
     */
    protected abstract ArrayList<Object> dependencesResWithXml(xmlReader xmlReaderRes);

    /**
     * Fills the rest of the info's properties and returns it.
     */
    protected abstract Object infoWithContinueRestProcess(xmlReader xmlReaderRes);

    protected abstract EOnlineResType downloadAssistResType();

    /**
     * Parses the XML once, fetches every dependency (a relative URL against downloadURL) into the
     * folder FileManager gives for the type and name, and returns the finished info.
     */
    public Object downloadWithXml(Object info, String downloadURL, byte[] xml)
            throws IOException, ParserConfigurationException {
        _resInfo = info;
        xmlReader parser = new xmlReader();
        parser.parseXMLFileAtData(new ByteArrayInputStream(xml));
        ArrayList<Object> urls = dependencesResWithXml(parser);
        File folder = FileManager.getInstance().resFolder(downloadAssistResType(),
                ((TResInfo) _resInfo).name);
        for (Object url : urls) {
            // The icon is listed even when the resource has none.
            if (url == null) {
                continue;
            }
            URL fileURL = new URL(new URL(downloadURL), (String) url);
            FileManager.writeAll(new File(folder, new File(fileURL.getPath()).getName()),
                    TBaseNetwork.getData(fileURL.toString()));
        }
        return infoWithContinueRestProcess(parser);
    }
}
