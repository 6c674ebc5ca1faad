package com.calmedex.ResourceOnlineLibrary;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Parses one XML reply or material file into a DOM.
 */
public class xmlReader {
    private Element rootElement;

    /**
     * Data that is not well-formed XML is logged and leaves no root element.
     */
    public void parseXMLFileAtData(InputStream data) throws ParserConfigurationException {
        rootElement = null;
        try {
            rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data)
                    .getDocumentElement();
        } catch (SAXException e) {
            Log.e("xmlReader", "not XML", e);
        } catch (IOException e) {
            Log.e("xmlReader", "read failed", e);
        }
    }

    /**
     * Returns null when nothing could be parsed.
     */
    public Element getrootElement() {
        return rootElement;
    }
}
