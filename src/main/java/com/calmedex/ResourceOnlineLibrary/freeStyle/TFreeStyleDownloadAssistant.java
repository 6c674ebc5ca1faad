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

/**
 * Download helper for free-collage styles. The first pass collects the files to fetch. The second
 * pass fills in the display properties of the same style object.
 */
public class TFreeStyleDownloadAssistant extends
		TDownloadAssistent {

	@Override
	protected ArrayList<Object> dependencesResWithXml(xmlReader xmlReaderRes) {
		Element rootElement = xmlReaderRes.getrootElement();
		TPhotoFreeComposeStyleInfo filterInfo = (TPhotoFreeComposeStyleInfo) _filterInfo;
		String urlString = "";
		int sizeInt = 0;
		ArrayList<Object> urList = new ArrayList<Object>();
		if (null != rootElement) {
			NodeList childNodes = rootElement.getChildNodes();
			if (null == filterInfo) {
				filterInfo = new TPhotoFreeComposeStyleInfo();
				filterInfo.setResType(EResType.NETWORK);
				_filterInfo = filterInfo;
			}

			for (int j = 0; j < childNodes.getLength(); j++) {
				if ("style".equals(childNodes.item(j).getNodeName())) {
					Node filterNode = childNodes.item(j);
					if (filterNode.hasAttributes()) {
						NamedNodeMap actionAttributes = filterNode
								.getAttributes();
						Log.v("childNodes Attributes getLength() ",
								String.format("%d",
										actionAttributes.getLength()));
						for (int k = 0; k < actionAttributes.getLength(); k++) {
							Node n = actionAttributes.item(k);
							String nodeName = n.getNodeName();
							String nodeValue = n.getNodeValue();
							if ("name".equalsIgnoreCase(nodeName)) {
								filterInfo.name = nodeValue;
							}
							else if ("icon".equalsIgnoreCase(nodeName)) {
								filterInfo.icon = nodeValue;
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
										urList.add(urlString);
									}

									else if ("size"
											.equalsIgnoreCase(nodeName)) {
										String sizeString = nodeValue;
										// A size that is not an integer throws
										// NumberFormatException out of this method. A res without
										// a size adds nothing to the expected total.
										sizeInt = Integer.parseInt(sizeString
												.trim());
										_totalExpectedBytes += sizeInt;

									}
								}
							}
						}
					}

					// The icon goes after the dependency urls. It holds the parsed value only if
					// the style element comes before dependences, and each dependences element
					// appends it again.
					urList.add(filterInfo.icon);// 更新增加url

				}
				// Assigned on every child, always with the same list object.
				filterInfo.dependencesRes = urList;
			}
		}
		return filterInfo.dependencesRes;
	}

	@Override
	protected Object infoWithContinueRestProcess(xmlReader xmlReaderRes) {
		TPhotoFreeComposeStyleInfo sceneInfo = (TPhotoFreeComposeStyleInfo) _filterInfo;

		if (null == sceneInfo) {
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
							sceneInfo.backgroundImageURL = bgurl;
						} else if ("bgcolor".equals(childNode.getNodeName())) {
							NamedNodeMap NodeAttributes = childNode
									.getAttributes();
							if (NodeAttributes.getLength() > 0) {
								sceneInfo.backgroundColor = convertToColor(NodeAttributes);
							}
						} else if ("bgbordercolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap NodeAttributes = childNode
									.getAttributes();
							if (NodeAttributes.getLength() > 0) {
								sceneInfo.backgroundBorderColor = convertToColor(NodeAttributes);
							}

						} else if ("bgborderwidth".equals(childNode
								.getNodeName())) {
							String nodeValue = childNode.getTextContent()
									.trim();
							// Float.parseFloat throws on empty or non-numeric text.
							sceneInfo.backgroundBorderWidth = Float
									.parseFloat(nodeValue);
						} else if ("bordercolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap NodeAttributes = childNode
									.getAttributes();
							if (NodeAttributes.getLength() > 0) {
								sceneInfo.borderColor = convertToColor(NodeAttributes);
							}
						} else if ("borderwidth".equals(childNode.getNodeName())) {
							String nodeValue = childNode.getTextContent()
									.trim();
							sceneInfo.borderWidth = Float.parseFloat(nodeValue);
						} else if ("margin".equals(childNode.getNodeName())) {
							NamedNodeMap marginAttributes = childNode
									.getAttributes();

							// Sides not given as attributes stay 0.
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

							sceneInfo.margin = new RectF(left, top, right,
									bottom);
						} else if ("photobgcolor".equals(childNode
								.getNodeName())) {
							NamedNodeMap NodeAttributes = childNode
									.getAttributes();
							if (NodeAttributes.getLength() > 0) {
								sceneInfo.photoBackgroundColor = convertToColor(NodeAttributes);
							}
						} else if ("frameurl".equals(childNode.getNodeName())) {
							String frameurl = childNode.getTextContent().trim();
							sceneInfo.photoFrameImageURL = frameurl;
						} else if ("istile".equals(childNode.getNodeName())) {
							String istile = childNode.getTextContent().trim();
							// Any value other than "0", including empty text, turns tiling on.
							if (istile.equalsIgnoreCase("0")) {
								sceneInfo.isTiledBgImage = false;
							} else {
								sceneInfo.isTiledBgImage = true;
							}
						} else if ("isavl".equals(childNode.getNodeName())) {
							String isavl = childNode.getTextContent().trim();
							// Same rule as istile: only "0" marks the style unavailable.
							if (isavl.equalsIgnoreCase("0")) {
								sceneInfo.isAvailable = false;
							} else {
								sceneInfo.isAvailable = true;
							}
						} else if ("decorators".equals(childNode.getNodeName())) {
							NodeList decorNodeList = childNode.getChildNodes();
							ArrayList<Object> decoratorList = new ArrayList<Object>();

							for (int n = 0; n < decorNodeList.getLength(); n++) {
								Node decoratorNode = decorNodeList.item(n);
								String decoratoNodeName = decoratorNode
										.getNodeName();
								if (decoratoNodeName
										.equalsIgnoreCase("decorator")) {
									TPhotoDecorator decorator = new TPhotoDecorator();
									NamedNodeMap NodeAttributes = decoratorNode
											.getAttributes();
									for (int ra = 0; ra < NodeAttributes
											.getLength(); ra++) {
										Node attributeNode = NodeAttributes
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

											// Only indices below the enum count are applied.
											// Larger values leave zpos unchanged.
											if (order < TPhotoDecorator.TPhotoFreeComposeZOrder.values().length) {
												TPhotoDecorator.TPhotoFreeComposeZOrder Zorder = TPhotoDecorator.TPhotoFreeComposeZOrder
														.values()[order];
												decorator.zpos = Zorder;
											}

										} else if ("isattach"
												.equalsIgnoreCase(nodeName)) {
											// Boolean.parseBoolean gives true only for "true" in
											// any letter case, and false for anything else.
											decorator.isAttachToPhoto = Boolean
													.parseBoolean(nodeValue);
										} else if ("hasusername"
												.equalsIgnoreCase(nodeName)) {
											decorator.isShwoUserName = Boolean
													.parseBoolean(nodeValue);
										} else if ("fontcolor"
												.equalsIgnoreCase(nodeName)) {
											decorator.fontColor = Color.parseColor(nodeValue);

										} else if ("shadowcolor"
												.equalsIgnoreCase(nodeName)) {
											decorator.textShadowColor = Color.parseColor(nodeValue);
										}
									}

									decoratorList.add(decorator);
									// Set for each decorator, always to the same list. With no
									// decorator element, decoratorArray keeps its earlier value.
									sceneInfo.decoratorArray = decoratorList;

								}
							}
						}
					}
				}
			}
		}

		return sceneInfo;
	}

	@Override
	protected EOnlineResType downloadAssistResType() {
		return EOnlineResType.FREE_COLLAGE_STYLE;
	}

	/**
	 * Builds a color from channels given as fractions, each multiplied by 255 and truncated.
	 * Example: red="1", green="0.5", alpha="0.5" gives argb(127, 255, 127, 0). A missing channel
	 * is 0, a missing alpha is fully opaque, and values outside 0..1 are not clamped here.
	 */
	private int convertToColor(NamedNodeMap NodeAttributes) {
		float red = 0;
		float green = 0;
		float blue = 0;
		float alpha = 1.0f;

		for (int ra = 0; ra < NodeAttributes.getLength(); ra++) {
			Node n = NodeAttributes.item(ra);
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
