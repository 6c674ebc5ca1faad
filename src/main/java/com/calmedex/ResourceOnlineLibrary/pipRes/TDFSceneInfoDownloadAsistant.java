/*
 * Reads the XML description of a single picture-in-picture scene into a TDFSceneInfo held in the
 * inherited _resInfo field. dependencesResWithXml fills the scene's name, icon, ID, price and
 * preview URL and collects the URLs of its dependent resources. It also adds their declared sizes
 * to _totalExpectedBytes, creating the info when none is held yet. infoWithContinueRestProcess
 * adds the layout data (scene size, frame rectangle, frame path and mask path) to that same
 * object, but only once an info exists; otherwise it returns null. Only direct children of the
 * root element are examined, and element names match case-sensitively while attribute names do
 * not.
 */
package com.calmedex.ResourceOnlineLibrary.pipRes;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.calmedex.ResourceOnlineLibrary.EOnlineResType;
import com.calmedex.ResourceOnlineLibrary.TDownloadAssistent;
import com.calmedex.ResourceOnlineLibrary.xmlReader;
import com.calmedex.model.res.EResType;
import com.calmedex.model.res.pip.TDFSceneInfo;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TDFSceneInfoDownloadAsistant extends TDownloadAssistent {
    @Override
    protected ArrayList<Object> dependencesResWithXml(xmlReader parser){
        // A root that could not be read yields an empty URL list and leaves _resInfo untouched.
        Element rootElement = parser.getrootElement();
        TDFSceneInfo sceneInfo = (TDFSceneInfo)_resInfo;
        ArrayList<Object> urlList = new ArrayList<Object>();
        if (rootElement != null) {
            NodeList childNodes = rootElement.getChildNodes();
            // The info created here is stored in _resInfo because infoWithContinueRestProcess
            // returns null when no info exists.
            if (sceneInfo == null) {
                sceneInfo = new TDFSceneInfo();
                sceneInfo.setResType(EResType.NETWORK);
                _resInfo = sceneInfo;
            }
            // Elements other than scene and dependences, such as the layout elements read by
            // infoWithContinueRestProcess, are passed over here.
            for (int j = 0; j < childNodes.getLength(); j++) {
                if ("scene".equals(childNodes.item(j).getNodeName())) {
                    Node sceneNode = childNodes.item(j);
                    if (sceneNode.hasAttributes()) {
                        NamedNodeMap actionAttributes = sceneNode.getAttributes();
                        Log.v("childNodes Attributes getLength() ", String.format("%d", actionAttributes.getLength()));
                        for (int k = 0; k < actionAttributes.getLength(); k++) {
                            Node n = actionAttributes.item(k);

                            String attributeName = n.getNodeName();
                            String attributeValue = n.getNodeValue();
                            if ("name".equalsIgnoreCase(attributeName)) {
                                sceneInfo.name = attributeValue;
                            }
                            else if ("icon".equalsIgnoreCase(attributeName)) {
                                sceneInfo.icon = attributeValue;
                            }else if("ID".equalsIgnoreCase(attributeName)){
                                // Integer.valueOf throws NumberFormatException on text that is not
                                // a plain integer. Unlike size below, ID and price are not trimmed
                                // first.
                                sceneInfo.resId = Integer.valueOf(attributeValue);
                            }else if("price".equalsIgnoreCase(attributeName)){
                                sceneInfo.price = Integer.valueOf(attributeValue);
                            }else if("previewUrl".equalsIgnoreCase(attributeName)){
                                sceneInfo.previewUrl = attributeValue;
                            }
                        }
                    }
                }
                else if ("dependences".equals(childNodes.item(j).getNodeName()))
                {

                    Node dependences = childNodes.item(j);
                    NodeList depChildNoList = dependences.getChildNodes();
                    for (int k = 0; k < depChildNoList.getLength(); k++) {
                        // Each res child contributes its url to the download list. A res without
                        // url adds no entry, and one without size adds nothing to the byte total.
                        if ("res".equals(depChildNoList.item(k).getNodeName()))
                        {
                            Node resNode = depChildNoList.item(k);
                            if(resNode.hasAttributes()){
                                NamedNodeMap actionAttributes = resNode.getAttributes();
                                Log.v("resNode Attributes getLength() ", String.format("%d", actionAttributes.getLength()));
                                for (int ra = 0; ra < actionAttributes.getLength(); ra++) {
                                    Node n = actionAttributes.item(ra);

                                    String attributeName = n.getNodeName();
                                    String attributeValue = n.getNodeValue();
                                    if ("url".equalsIgnoreCase(attributeName)) {
                                        urlList.add(attributeValue);
                                    }else if ("size".equalsIgnoreCase(attributeName)) {
                                        // Sizes are summed over every res; sizes 1200 and 800 add
                                        // 2000 to _totalExpectedBytes. The value is trimmed, so
                                        // surrounding spaces are accepted.
                                        int size = Integer.parseInt(attributeValue.trim());
                                        _totalExpectedBytes += size;
                                    }
                                }
                            }
                        }
                    }
                    // The icon is queued after the dependency URLs with whatever value
                    // sceneInfo.icon holds at this point. The scene element must therefore come
                    // before dependences for its icon to be the one added. Each dependences
                    // element appends the icon once more.
                    urlList.add(sceneInfo.icon);
                }
            }
        }
        return urlList;
    }

    /**
     * Returns the same object held in _resInfo, so fields set here are visible through it. With no
     * info held, nothing is parsed and null is returned.
     */
    protected Object infoWithContinueRestProcess(xmlReader parser)
    {
        TDFSceneInfo sceneInfo = (TDFSceneInfo)_resInfo;
        if (sceneInfo != null) {
            Element rootElement = parser.getrootElement();
            if (rootElement != null) {
                NodeList childNodes = rootElement.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    if ("scenesize".equals(childNodes.item(j).getNodeName())) {
                        Node sizeNode = childNodes.item(j);
                        NamedNodeMap processAttributes = sizeNode.getAttributes();
                        // 612 is used for any dimension the scenesize element does not give. For
                        // example, height="800" alone gives a Point with width 612 and height 800.
                        int sceneHeight = 612, sceneWidth = 612;
                        for (int ra = 0; ra < processAttributes.getLength(); ra++) {
                            Node n = processAttributes.item(ra);

                            // Names and values are trimmed, so " 640 " still parses. A non-numeric
                            // value throws NumberFormatException.
                            String attributeName = n.getNodeName().trim();
                            String attributeValue = n.getNodeValue().trim();
                            if ("height".equalsIgnoreCase(attributeName)) {
                                sceneHeight = Integer.parseInt(attributeValue);
                            }
                            else if ("width".equalsIgnoreCase(attributeName)) {
                                sceneWidth = Integer.parseInt(attributeValue);
                            }
                        }
                        sceneInfo.sceneSize = new Point(sceneWidth, sceneHeight);
                    }
                    else if ("framerect".equals(childNodes.item(j).getNodeName())) {
                        NamedNodeMap processAttributes = childNodes.item(j).getAttributes();
                        // Any framerect attribute that is missing defaults to zero.
                        int height = 0, width = 0, top = 0, left = 0;

                        for (int ra = 0; ra < processAttributes.getLength(); ra++) {
                            Node n = processAttributes.item(ra);

                            String attributeName = n.getNodeName().trim();
                            String attributeValue = n.getNodeValue().trim();
                            if ("height".equalsIgnoreCase(attributeName)) {
                                height = Integer.parseInt(attributeValue);
                            }
                            else if ("width".equalsIgnoreCase(attributeName)) {
                                width = Integer.parseInt(attributeValue);
                            }else if("left".equalsIgnoreCase(attributeName)){
                                left = Integer.parseInt(attributeValue);
                            }else if("top".equalsIgnoreCase(attributeName)){
                                top = Integer.parseInt(attributeValue);
                            }
                        }
                        Log.v("rect",String.format("left: %d top:%d width:%d, height:%d", left, top, width, height));
                        // The element gives position and extent, while Rect takes right and bottom
                        // edges, so those are summed. Left 10, top 20, width 100 and height 50
                        // give Rect(10, 20, 110, 70).
                        sceneInfo.frameRect = new Rect(left, top, width + left, height+ top);
                    }else if("framepath".equals(childNodes.item(j).getNodeName())){
                        NamedNodeMap processAttributes = childNodes.item(j).getAttributes();
                        for (int ra = 0; ra < processAttributes.getLength(); ra++) {
                            Node n = processAttributes.item(ra);

                            String attributeName = n.getNodeName();
                            String attributeValue = n.getNodeValue();
                            // Only the url attribute is kept. If the element repeats, the last one
                            // read wins.
                            if ("url".equalsIgnoreCase(attributeName)) {
                                sceneInfo.framePath = attributeValue;
                            }
                        }
                    }else if("mask".equals(childNodes.item(j).getNodeName())){
                        NamedNodeMap processAttributes = childNodes.item(j).getAttributes();
                        for (int ra = 0; ra < processAttributes.getLength(); ra++) {
                            Node n = processAttributes.item(ra);

                            String attributeName = n.getNodeName();
                            String attributeValue = n.getNodeValue();
                            if ("url".equalsIgnoreCase(attributeName)) {
                                // The mask's URL is stored as the alpha texture path.
                                sceneInfo.alphaTexturePath = attributeValue;
                            }
                        }
                    }
                }
            }
        }
        return sceneInfo;
    }

    /**
     * Marks the downloads made by this assistant as picture-in-picture scenes.
     */
    protected EOnlineResType downloadAssistResType(){
        return EOnlineResType.PIP_SCENE;
    }
}
