/*
 * Parses a free-collage style description from XML in two passes. dependencesResWithXml reads the
 * style's name and icon. It also collects the URLs of the resources the style depends on and adds
 * their declared sizes to _totalExpectedBytes. infoWithContinueRestProcess then writes background,
 * border, margin, frame, flag and decorator settings into the same TPhotoFreeComposeStyleInfo held
 * in _resInfo. That second pass returns null unless _resInfo is already set, and the first pass
 * creates _resInfo when it is absent, so the first pass has to run first. convertToColor turns
 * red, green, blue and alpha attributes into one packed ARGB int for every color property.
 */
package com.calmedex.ResourceOnlineLibrary.freeStyle;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.calmedex.ResourceOnlineLibrary.EOnlineResType;
import com.calmedex.ResourceOnlineLibrary.TDownloadAssistent;
import com.calmedex.ResourceOnlineLibrary.xmlReader;
import com.calmedex.model.res.EResType;
import com.calmedex.model.res.TPhotoFreeComposeStyleInfo;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TFreeStyleDownloadAssistant extends
		TDownloadAssistent {

	/**
	 * Looks only at the root's direct children. A style element gives the name and icon
	 * attributes. Each res element under dependences adds its url to the returned list and its
	 * trimmed size, parsed as an int, to _totalExpectedBytes. Element names must match exactly,
	 * while attribute names are compared ignoring case.
	 */
	@Override
	protected ArrayList<Object> dependencesResWithXml(xmlReader xmlReaderRes) {
		Element rootElement = xmlReaderRes.getrootElement();
		TPhotoFreeComposeStyleInfo styleInfo = (TPhotoFreeComposeStyleInfo) _resInfo;
		String urlString = "";
		int sizeInt = 0;
		ArrayList<Object> urlList = new ArrayList<Object>();
		if (null != rootElement) {
			NodeList childNodes = rootElement.getChildNodes();
			// Creates the style on first use and stores it in _resInfo, so the later property pass
			// fills this same instance; it is tagged EResType.NETWORK.
			if (null == styleInfo) {
				styleInfo = new TPhotoFreeComposeStyleInfo();
				styleInfo.setResType(EResType.NETWORK);
				_resInfo = styleInfo;
			}

			for (int j = 0; j < childNodes.getLength(); j++) {
				if ("style".equals(childNodes.item(j).getNodeName())) {
					Node styleNode = childNodes.item(j);
					if (styleNode.hasAttributes()) {
						NamedNodeMap actionAttributes = styleNode
								.getAttributes();
						Log.v("childNodes Attributes getLength() ",
								String.format("%d",
										actionAttributes.getLength()));
						for (int k = 0; k < actionAttributes.getLength(); k++) {
							Node n = actionAttributes.item(k);
							String nodeName = n.getNodeName();
							String nodeValue = n.getNodeValue();
							if ("name".equalsIgnoreCase(nodeName)) {
								styleInfo.name = nodeValue;
							}
							else if ("icon".equalsIgnoreCase(nodeName)) {
								styleInfo.icon = nodeValue;
							}
						}
					}

				} else if ("dependences"
						.equals(childNodes.item(j).getNodeName())) {
					Node depNode = childNodes.item(j);
					NodeList depChildNoList = depNode.getChildNodes();
					for (int k = 0; k < depChildNoList.getLength(); k++) {
						if ("res".equals(depChildNoList.item(k).getNodeName())) {
							Node resNode = depChildNoList.item(k);
							if (resNode.hasAttributes()) {
								NamedNodeMap actionAttributes = resNode
										.getAttributes();
								Log.v("resNode Attributes getLength() ",
										String.format("%d",
												actionAttributes.getLength()));
								for (int ra = 0; ra < actionAttributes
										.getLength(); ra++) {
									Node n = actionAttributes.item(ra);
									String nodeName = n.getNodeName();
									String nodeValue = n.getNodeValue();
									if ("url".equalsIgnoreCase(nodeName)) {
										urlString = nodeValue;
										urlList.add(urlString);
									}

									else if ("size"
											.equalsIgnoreCase(nodeName)) {
										// A size that is not an integer throws
										// NumberFormatException; two res entries with sizes 1200
										// and 800 add 2000 to the expected total.
										sizeInt = Integer.parseInt(nodeValue
												.trim());
										_totalExpectedBytes += sizeInt;

									}
								}
							}
						}
					}

					// The style icon is appended after the res URLs, so a dependences element with
					// two res entries yields [url1, url2, icon], provided the style element came
					// earlier in the document.
					urlList.add(styleInfo.icon);// 更新增加url

				}
				// Assigned on every child iteration, so dependencesRes refers to urlList even when
				// the root has no dependences element.
				styleInfo.dependencesRes = urlList;
			}
		}
		return styleInfo.dependencesRes;
	}

	/**
	 * Reads the children of each property element into the style set up by dependencesResWithXml.
	 * Each recognised child overwrites its field, and unknown children are ignored. Text values
	 * are trimmed, and a number that fails to parse throws instead of being skipped.
	 */
	@Override
	protected Object infoWithContinueRestProcess(xmlReader xmlReaderRes) {
		TPhotoFreeComposeStyleInfo styleInfo = (TPhotoFreeComposeStyleInfo) _resInfo;

		if (null == styleInfo) {
			return null;
		}

		Element rootElement = xmlReaderRes.getrootElement();

		if (null != rootElement) {
			NodeList childNodes = rootElement.getChildNodes();

			for (int j = 0; j < childNodes.getLength(); j++) {
				if ("property".equals(childNodes.item(j).getNodeName())) {
					Node propertyNode = childNodes.item(j);
					NodeList propertyChildNodes = propertyNode.getChildNodes();
					for (int k = 0; k < propertyChildNodes.getLength(); k++) {
						Node childNode = propertyChildNodes.item(k);
						if ("bgurl".equals(childNode.getNodeName())) {
							String bgurl = childNode.getTextContent().trim();
							styleInfo.backgroundImageURL = bgurl;
						} else if ("bgcolor".equals(childNode.getNodeName())) {
							NamedNodeMap nodeAttributes = childNode
									.getAttributes();
							// A color element without attributes leaves the field as it was
							// instead of resetting it to black.
							if (nodeAttributes.getLength() > 0) {
								styleInfo.backgroundColor = convertToColor(nodeAttributes);
							}
						} else if ("bgbordercolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap nodeAttributes = childNode
									.getAttributes();
							if (nodeAttributes.getLength() > 0) {
								styleInfo.backgroundBorderColor = convertToColor(nodeAttributes);
							}

						} else if ("bgborderwidth".equals(childNode
								.getNodeName())) {
							String nodeValue = childNode.getTextContent()
									.trim();
							styleInfo.backgroundBorderWidth = Float
									.parseFloat(nodeValue);
						} else if ("bordercolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap nodeAttributes = childNode
									.getAttributes();
							if (nodeAttributes.getLength() > 0) {
								styleInfo.borderColor = convertToColor(nodeAttributes);
							}
						} else if ("borderwidth".equals(childNode.getNodeName())) {
							String nodeValue = childNode.getTextContent()
									.trim();
							styleInfo.borderWidth = Float.parseFloat(nodeValue);
						} else if ("margin".equals(childNode.getNodeName())) {
							NamedNodeMap marginAttributes = childNode
									.getAttributes();

							// Sides that are not given default to 0, so <margin left="4" top="2"/>
							// gives RectF(4, 2, 0, 0), in left, top, right, bottom order.
							int left = 0;
							int top = 0;
							int right = 0;
							int bottom = 0;
							for (int ra = 0; ra < marginAttributes.getLength(); ra++) {
								Node n = marginAttributes.item(ra);
								String nodeName = n.getNodeName().trim();
								String nodeValue = n.getNodeValue().trim();
								if ("bottom".equalsIgnoreCase(nodeName)) {
									bottom = Integer.parseInt(nodeValue);
								} else if ("left".equalsIgnoreCase(nodeName)) {
									left = Integer.parseInt(nodeValue);
								} else if ("right".equalsIgnoreCase(nodeName)) {
									right = Integer.parseInt(nodeValue);
								} else if ("top".equalsIgnoreCase(nodeName)) {
									top = Integer.parseInt(nodeValue);
								}
							}

							styleInfo.margin = new RectF(left, top, right,
									bottom);
						} else if ("photobgcolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap nodeAttributes = childNode
									.getAttributes();
							if (nodeAttributes.getLength() > 0) {
								styleInfo.photoBackgroundColor = convertToColor(nodeAttributes);
							}
						} else if ("frameurl".equals(childNode.getNodeName())) {
							String frameurl = childNode.getTextContent().trim();
							styleInfo.photoFrameImageURL = frameurl;
						} else if ("istile".equals(childNode.getNodeName())) {
							String istile = childNode.getTextContent().trim();
							// Only the exact text 0 clears the flag; any other text, including
							// empty text, sets it.
							if (istile.equalsIgnoreCase("0")) {
								styleInfo.isTiledBgImage = false;
							} else {
								styleInfo.isTiledBgImage = true;
							}
						} else if ("isavl".equals(childNode.getNodeName())) {
							String isavl = childNode.getTextContent().trim();
							if (isavl.equalsIgnoreCase("0")) {
								styleInfo.isAvailable = false;
							} else {
								styleInfo.isAvailable = true;
							}
						} else if ("decorators".equals(childNode.getNodeName())) {
							NodeList decorNodeList = childNode.getChildNodes();
							// A new list is made for each decorators element, so a later
							// decorators element that has at least one decorator replaces the
							// earlier list.
							ArrayList<Object> decoratorList = new ArrayList<Object>();

							for (int n = 0; n < decorNodeList.getLength(); n++) {
								Node decoratorNode = decorNodeList.item(n);
								String decoratorNodeName = decoratorNode
										.getNodeName();
								if (decoratorNodeName
										.equalsIgnoreCase("decorator")) {
									TPhotoDecorator decorator = new TPhotoDecorator();
									NamedNodeMap nodeAttributes = decoratorNode
											.getAttributes();
									for (int ra = 0; ra < nodeAttributes
											.getLength(); ra++) {
										Node attributeNode = nodeAttributes
												.item(ra);
										String nodeName = attributeNode
												.getNodeName().trim();
										String nodeValue = attributeNode
												.getNodeValue().trim();
										if ("uid".equalsIgnoreCase(nodeName)) {
											decorator.uid = Integer
													.parseInt(nodeValue);
										} else if ("url"
												.equalsIgnoreCase(nodeName)) {
											decorator.imageURL = nodeValue;
										} else if ("tm"
												.equalsIgnoreCase(nodeName)) {
											decorator.tm = Integer
													.parseInt(nodeValue);
										}

										else if ("zpos"
												.equalsIgnoreCase(nodeName)) {
											int order = Integer
													.parseInt(nodeValue);

											// zpos is an index into
											// TPhotoFreeComposeZOrder.values(). An index equal to
											// or greater than the number of constants leaves zpos
											// unchanged; with three constants, zpos="3" is
											// ignored.
											if (order < TPhotoDecorator.TPhotoFreeComposeZOrder.values().length) {
												TPhotoDecorator.TPhotoFreeComposeZOrder zOrder = TPhotoDecorator.TPhotoFreeComposeZOrder
														.values()[order];
												decorator.zpos = zOrder;
											}

										} else if ("isattach"
												.equalsIgnoreCase(nodeName)) {
											// Boolean.parseBoolean gives true only for "true" in
											// any case, and false for every other value.
											decorator.isAttachToPhoto = Boolean
													.parseBoolean(nodeValue);
										} else if ("hasusername"
												.equalsIgnoreCase(nodeName)) {
											decorator.isShwoUserName = Boolean
													.parseBoolean(nodeValue);
										} else if ("fontcolor"
												.equalsIgnoreCase(nodeName)) {
											// Color.parseColor accepts forms such as #RRGGBB or
											// #AARRGGBB and throws IllegalArgumentException on
											// text it cannot parse.
											decorator.fontColor = Color.parseColor(nodeValue);

										} else if ("shadowcolor"
												.equalsIgnoreCase(nodeName)) {
											decorator.textShadowColor = Color.parseColor(nodeValue);
										}
									}

									decoratorList.add(decorator);
									// Reassigned after each decorator, so the field holds the list
									// as soon as the first decorator is parsed.
									styleInfo.decoratorArray = decoratorList;

								}
							}
						}
					}
				}
			}
		}

		return styleInfo;
	}

	@Override
	protected EOnlineResType downloadAssistResType() {
		return EOnlineResType.FREE_COLLAGE_STYLE;
	}

	/**
	 * Each component is a fraction scaled by 255 and truncated. red="1" green="0.5" blue="0" with
	 * no alpha gives argb(255, 255, 127, 0). Missing color components count as 0, and a missing
	 * alpha counts as 1.0, which is opaque.
	 */
	private int convertToColor(NamedNodeMap nodeAttributes) {
		float red = 0;
		float green = 0;
		float blue = 0;
		float alpha = 1.0f;

		for (int ra = 0; ra < nodeAttributes.getLength(); ra++) {
			Node n = nodeAttributes.item(ra);
			String nodeName = n.getNodeName().trim();
			String nodeValue = n.getNodeValue().trim();
			if ("red".equalsIgnoreCase(nodeName)) {
				red = Float.parseFloat(nodeValue);
			} else if ("green".equalsIgnoreCase(nodeName)) {
				green = Float.parseFloat(nodeValue);
			} else if ("blue".equalsIgnoreCase(nodeName)) {
				blue = Float.parseFloat(nodeValue);
			} else if ("alpha".equalsIgnoreCase(nodeName)) {
				alpha = Float.parseFloat(nodeValue);
			}
		}

		return Color.argb((int) (alpha * 255),
				(int) (red * 255), (int)(green * 255),  (int)(blue * 255));

	}

}
