/*
 * Talks to the material service for picture-in-picture scenes. It builds the list request, which
 * carries the material type and the names of scenes already held, and the download request for one
 * scene. It also parses a list reply into TDFSceneInfo objects set to SCENE_MODE1 and counts the
 * entries of such a reply. Both URLs take their type parameter from the inherited materialType
 * field. infoesWithData and infoesCountWithData walk the same elements, the picInPic children of
 * any picInPics element, so the count matches the list size. The download of a chosen scene goes
 * to a TDFSceneInfoDownloadAsistant.
 */
package com.calmedex.ResourceOnlineLibrary.pipRes;

import android.net.Uri;
import android.util.Log;

import com.calmedex.ResourceOnlineLibrary.TBaseNetwork;
import com.calmedex.ResourceOnlineLibrary.TDownloadAssistent;
import com.calmedex.ResourceOnlineLibrary.TOnlineResOperationInterface;
import com.calmedex.ResourceOnlineLibrary.TServiceUrls;
import com.calmedex.ResourceOnlineLibrary.xmlReader;
import com.calmedex.model.res.pip.TDFSceneInfo;
import com.calmedex.piprender.ESceneMode;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TDFSceneInfoNetwork extends TBaseNetwork {

    /**
     * The materialtype value is materialType.name inserted as it is. Each scene name is encoded
     * and joined after "&existNames=" with commas, so names "x" and "y z" give
     * "&existNames=x,y%20z". With no held scenes, the existNames parameter is omitted.
     */
    protected String updateURL(ArrayList<Object> existedInfoes){
        StringBuilder sceneNames = new StringBuilder();
        String userInfo = TServiceUrls.getUserSystemInfo();
        for (int i = 0; i < existedInfoes.size(); i++) {
            TDFSceneInfo info = (TDFSceneInfo)existedInfoes.get(i);
            String sceneName = info.name;
            if (sceneNames.length() != 0) {
                sceneNames.append(",");
            }
            else {
                sceneNames.append("&existNames=");
            }
            sceneNames.append(Uri.encode(sceneName));
        }

        return String.format("%s&type=%s&materialtype=%s&%s%s", TServiceUrls.kGetMaterialList,TOnlineResOperationInterface.getStringByResType(materialType.resType ), materialType.name, userInfo,
                sceneNames.toString());
    }

    /**
     * Identifies the scene by its encoded name, the value read from the name attribute of a list
     * entry. It sends the same type string as the list request.
     */
    protected String downloadURL(Object info) {
        TDFSceneInfo fInfo = (TDFSceneInfo)info;
        String userInfo = TServiceUrls.getUserSystemInfo();
        return  String.format("%s&type=%s&name=%s&%s", TServiceUrls.kMaterialDownload, TOnlineResOperationInterface.getStringByResType(materialType.resType) , Uri.encode(fInfo.name), userInfo);
    }

    /**
     * An unreadable root yields an empty list. Each entry is created even without attributes. The
     * ID and price attributes go through Integer.valueOf, which throws NumberFormatException on
     * non-numeric text and so ends the whole parse.
     */
    protected ArrayList<Object> infoesWithData(InputStream data) {
        ArrayList<Object>   sceneInfos = new ArrayList<Object>();
        xmlReader parser =  new xmlReader();
        try {
            parser.parseXMLFileAtData(data);
        } catch ( ParserConfigurationException e) {
            e.printStackTrace();
        }
        Element rootElement = parser.getrootElement();
        Log.v("xml parse success", "xml parse success");
        if (rootElement != null) {
            NodeList listNodes = rootElement.getElementsByTagName("picInPics");
            Log.v("listNodes length", String.format("%d", listNodes.getLength()));
            for (int i = 0; i < listNodes.getLength(); i++) {
                Element listElement = (Element)listNodes.item(i);
                NodeList childNodes = listElement.getChildNodes();
                Log.v("childNodes", String.format("%d", childNodes.getLength()));
                for (int j = 0; j < childNodes.getLength(); j++) {
                    // Only element nodes are tested, so whitespace text between entries is
                    // ignored. The tag match ignores case.
                    if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {

                        if ("picInPic".equalsIgnoreCase(childNodes.item(j).getNodeName())) {

                            TDFSceneInfo info = new TDFSceneInfo();
                            // Every scene from a list reply starts in SCENE_MODE1, and no
                            // attribute of the reply changes it.
                            info.setMode(ESceneMode.SCENE_MODE1);
                            Node sceneNode = childNodes.item(j);

                            if (sceneNode.hasAttributes()) {
                                NamedNodeMap actionAttributes = sceneNode.getAttributes();
                                Log.v("childNodes Attributes getLength() ", String.format("%d", actionAttributes.getLength()));
                                for (int k = 0; k < actionAttributes.getLength(); k++) {
                                    Node n = actionAttributes.item(k);

                                    String attributeName = n.getNodeName();
                                    String attributeValue = n.getNodeValue();

                                    if ("name".equalsIgnoreCase(attributeName)) {
                                        info.name = attributeValue;
                                    }
                                    else if ("icon".equalsIgnoreCase(attributeName)) {
                                        info.icon = attributeValue;
                                    }
                                    else if("vip".equalsIgnoreCase(attributeName)){
                                        // Only the text true, in any case, sets isVip. Every other
                                        // value leaves it false.
                                        info.isVip = Boolean.parseBoolean(attributeValue);
                                    } else if("ID".equalsIgnoreCase(attributeName)){
                                        info.resId = Integer.valueOf(attributeValue);
                                    }else if("price".equalsIgnoreCase(attributeName)){
                                        info.price = Integer.valueOf(attributeValue);
                                    }else if("previewUrl".equalsIgnoreCase(attributeName)){
                                        info.previewUrl = attributeValue;
                                    }
                                }
                            }

                            sceneInfos.add(info);

                            Log.v("info.name:", String.valueOf(info.name));
                        }
                    }
                }
            }
        }
        return sceneInfos;
    }

    protected TDownloadAssistent downloadAssistent() {
        // A new assistant is returned per call, so each download parses into its own _resInfo
        // field.
        return new TDFSceneInfoDownloadAsistant();
    }

    /**
     * Counts picInPic entries the same way infoesWithData finds them, without building infos. A
     * null root gives zero.
     */
    protected int infoesCountWithData(InputStream data) {
        xmlReader parser =  new xmlReader();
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

        NodeList listNodes = rootElement.getElementsByTagName("picInPics");
        for (int i = 0; i < listNodes.getLength(); i++) {
            Element listElement = (Element)listNodes.item(i);
            NodeList childNodes = listElement.getChildNodes();
            for (int j = 0; j < childNodes.getLength(); j++) {
                if (childNodes.item(j).getNodeType() == Node.ELEMENT_NODE) {

                    if ("picInPic".equalsIgnoreCase(childNodes.item(j).getNodeName())) {
                        ++count;
                    }
                }
            }
        }
        return count ;
    }

}
