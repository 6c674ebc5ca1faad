package com.calmedex.ResourceOnlineLibrary.freeStyle;

import android.net.Uri;
import android.util.Log;

import com.calmedex.ResourceOnlineLibrary.TBaseNetwork;
import com.calmedex.ResourceOnlineLibrary.TDownloadAssistent;
import com.calmedex.ResourceOnlineLibrary.TServiceUrls;
import com.calmedex.ResourceOnlineLibrary.xmlReader;
import com.calmedex.model.res.EResType;
import com.calmedex.model.res.TPhotoFreeComposeStyleInfo;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lists and downloads free-compose style resources. The list response is XML in which each "style"
 * child of a "styles" element describes one style.
 */
public class TPhotoFreeComposeStyleNetwork extends TBaseNetwork {

    /**
     * All existing style names go into one "&styles=" parameter, separated by commas. For infos
     * named a and b the suffix is "&styles=a,b". An empty list adds no styles parameter at all.
     */
    protected String updateURL(ArrayList<Object> existedInfoes){
        StringBuilder filterNames = new StringBuilder();
        String userInfo = TServiceUrls.getUserSystemInfo();
        for (int i = 0; i < existedInfoes.size(); i++) {
            TPhotoFreeComposeStyleInfo info = (TPhotoFreeComposeStyleInfo)existedInfoes.get(i);
            String filterName = info.name;
            // An empty builder marks the first name, which gets the parameter prefix. Every later
            // name gets a comma.
            if (filterNames.length() != 0) {
                filterNames.append(",");
            }
            else {
                filterNames.append("&styles=");
            }
            filterNames.append(Uri.encode(filterName));
        }

        // The styles suffix already begins with its own "&", so it is appended with no separator.
        String  requestURL = String.format("%s&%s%s", TServiceUrls.kGetStyleList, userInfo,
                filterNames.toString());
        return requestURL;
    }

    protected String downloadURL(Object info) {
        TPhotoFreeComposeStyleInfo fInfo = (TPhotoFreeComposeStyleInfo)info;
        String  userInfo = TServiceUrls.getUserSystemInfo();
        // The style is identified by its name, which infoesWithData fills from the "uid"
        // attribute.
        String requestURL = String.format("%s&uid=%s&%s", TServiceUrls.kStyleDownload, Uri.encode(fInfo.name), userInfo);
        return  requestURL;
    }

    /**
     * Each "style" element under any "styles" element becomes one info marked NETWORK. Attribute
     * names match case-insensitively, and unknown attributes are ignored.
     */
    protected ArrayList<Object> infoesWithData(InputStream data) {
        ArrayList<Object>   filtersInfo = new ArrayList<Object>();
        xmlReader parser = new xmlReader();
        try {
            // A ParserConfigurationException is only printed. Processing then goes on with
            // whatever root element the reader returns.
            parser.parseXMLFileAtData(data);
        } catch ( ParserConfigurationException e) {
            e.printStackTrace();
        }
        Element rootElement = parser.getrootElement();
        Log.v("xml parse success", "xml parse success");
        NodeList filterNodes = rootElement.getElementsByTagName("styles");
        Log.v("filterNodes length", String.format("%d", filterNodes.getLength()));
        for (int i = 0; i < filterNodes.getLength(); i++) {
            Element filterElement = (Element)filterNodes.item(i);
            NodeList childNodes = filterElement.getChildNodes();
            Log.v("childNodes", String.format("%d", childNodes.getLength()));
            for (int j = 0; j < childNodes.getLength(); j++) {
                // Skips whitespace and text nodes, so only element children are examined.
                if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {

                    if ("style".equalsIgnoreCase(childNodes.item(j).getNodeName())) {

                        TPhotoFreeComposeStyleInfo info = new TPhotoFreeComposeStyleInfo();
                        info.setResType(EResType.NETWORK);

                        Node filterNode = childNodes.item(j);
                        if (filterNode.hasAttributes()) {
                            NamedNodeMap actionAttributes = filterNode.getAttributes();
                            Log.v("childNodes Attributes getLength() ", String.format("%d", actionAttributes.getLength()));
                            for (int k = 0; k < actionAttributes.getLength(); k++) {
                                Node n = actionAttributes.item(k);

                                String attributeName = n.getNodeName();
                                String attributeValue = n.getNodeValue();

                                if ("uid".equalsIgnoreCase(attributeName)) {
                                    info.name = attributeValue;
                                }
                                else if ("icon".equalsIgnoreCase(attributeName)) {
                                    info.icon = attributeValue;
                                }else if("vip".equalsIgnoreCase(attributeName)){
                                    // Only "true", in any case, gives true. Any other value, or no
                                    // vip attribute, leaves false.
                                    info.isVip = Boolean.parseBoolean(attributeValue);
                                }
                            }
                        }

                        filtersInfo.add(info);

                        Log.v("info.name:", String.valueOf(info.name));
                    }
                }
            }
        }
        return filtersInfo;
    }

    protected TDownloadAssistent downloadAssistent() {
        return new TFreeStyleDownloadAssistant();
    }

    /**
     * Counts exactly the elements infoesWithData turns into infos. Both methods must use the same
     * filter, or the counts stop matching.
     */
    protected int infoesCountWithData(InputStream data) {

        xmlReader parser = new xmlReader();
        try {
            parser.parseXMLFileAtData(data);
        } catch ( ParserConfigurationException e) {
            e.printStackTrace();
        }
        Element rootElement = parser.getrootElement();
        int count = 0;
        if (rootElement == null) {
            return count;
        }
        NodeList filterNodes = rootElement.getElementsByTagName("styles");
        for (int i = 0; i < filterNodes.getLength(); i++) {
            Element filterElement = (Element)filterNodes.item(i);
            NodeList childNodes = filterElement.getChildNodes();
            for (int j = 0; j < childNodes.getLength(); j++) {
                if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {

                    if ("style".equalsIgnoreCase(childNodes.item(j).getNodeName())) {
                        ++count;
                    }
                }
            }
        }
        return count ;
    }
}
