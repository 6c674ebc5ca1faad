/*
 * Talks to the style service for free-compose layouts. It builds the list and download request
 * URLs from the names of styles already held, turns an XML list reply into
 * TPhotoFreeComposeStyleInfo objects, and counts the entries of such a reply. Both parsers walk
 * the same path: every element named styles anywhere under the root, then that element's direct
 * style children. So the count returned for a reply equals the size of the list built from it.
 * Downloads of a single style go to a TFreeStyleDownloadAssistant.
 */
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

public class TPhotoFreeComposeStyleNetwork extends TBaseNetwork {

    /**
     * Names are joined into one styles parameter placed after the user info. The first name adds
     * the "&styles=" prefix and each later one adds a comma. For names "a b" and "c" the suffix is
     * "&styles=a%20b,c". Uri.encode also turns a comma inside a name into %2C, so only the
     * separators stay literal. An empty list leaves the parameter out, and the URL ends with the
     * user info.
     */
    protected String updateURL(ArrayList<Object> existedInfoes){
        StringBuilder styleNames = new StringBuilder();
        String userInfo = TServiceUrls.getUserSystemInfo();
        for (int i = 0; i < existedInfoes.size(); i++) {
            TPhotoFreeComposeStyleInfo info = (TPhotoFreeComposeStyleInfo)existedInfoes.get(i);
            String styleName = info.name;
            if (styleNames.length() != 0) {
                styleNames.append(",");
            }
            else {
                styleNames.append("&styles=");
            }
            styleNames.append(Uri.encode(styleName));
        }

        return String.format("%s&%s%s", TServiceUrls.kGetStyleList, userInfo,
                styleNames.toString());
    }

    /**
     * The style is named by the uid parameter because infoesWithData stores each entry's uid
     * attribute in name. The value sent back is therefore the one the server gave.
     */
    protected String downloadURL(Object info) {
        TPhotoFreeComposeStyleInfo fInfo = (TPhotoFreeComposeStyleInfo)info;
        String  userInfo = TServiceUrls.getUserSystemInfo();
        return String.format("%s&uid=%s&%s", TServiceUrls.kStyleDownload, Uri.encode(fInfo.name), userInfo);
    }

    /**
     * Each direct style child of a styles element becomes one info marked as a network resource,
     * even when it carries no attributes. Element and attribute names match without regard to
     * case, and unknown attributes are ignored. A ParserConfigurationException is only printed,
     * and parsing goes on with whatever root the reader then holds.
     */
    protected ArrayList<Object> infoesWithData(InputStream data) {
        ArrayList<Object>   styleInfos = new ArrayList<Object>();
        xmlReader parser = new xmlReader();
        try {
            parser.parseXMLFileAtData(data);
        } catch ( ParserConfigurationException e) {
            e.printStackTrace();
        }
        Element rootElement = parser.getrootElement();
        Log.v("xml parse success", "xml parse success");
        NodeList listNodes = rootElement.getElementsByTagName("styles");
        Log.v("listNodes length", String.format("%d", listNodes.getLength()));
        for (int i = 0; i < listNodes.getLength(); i++) {
            Element listElement = (Element)listNodes.item(i);
            NodeList childNodes = listElement.getChildNodes();
            Log.v("childNodes", String.format("%d", childNodes.getLength()));
            for (int j = 0; j < childNodes.getLength(); j++) {
                // Text and comment nodes between elements are skipped here, so whitespace in the
                // reply does not create entries.
                if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {

                    if ("style".equalsIgnoreCase(childNodes.item(j).getNodeName())) {

                        TPhotoFreeComposeStyleInfo info = new TPhotoFreeComposeStyleInfo();
                        info.setResType(EResType.NETWORK);

                        Node styleNode = childNodes.item(j);
                        if (styleNode.hasAttributes()) {
                            NamedNodeMap actionAttributes = styleNode.getAttributes();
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
                                    // Boolean.parseBoolean yields true only for the text true, in
                                    // any case. Any other value, including 1, gives false.
                                    info.isVip = Boolean.parseBoolean(attributeValue);
                                }
                            }
                        }

                        styleInfos.add(info);

                        // String.valueOf keeps this log call working when no uid attribute set the
                        // name and it is null.
                        Log.v("info.name:", String.valueOf(info.name));
                    }
                }
            }
        }
        return styleInfos;
    }

    protected TDownloadAssistent downloadAssistent() {
        // A fresh assistant is created on every call, so calls share no download state.
        return new TFreeStyleDownloadAssistant();
    }

    /**
     * Counts entries with the same traversal as infoesWithData without building them. A reply
     * whose root could not be read counts as zero.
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
        NodeList listNodes = rootElement.getElementsByTagName("styles");
        for (int i = 0; i < listNodes.getLength(); i++) {
            Element listElement = (Element)listNodes.item(i);
            NodeList childNodes = listElement.getChildNodes();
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
