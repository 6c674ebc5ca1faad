/*
 * Keeps the ordered in-memory list of free-collage styles. It restores the list from a Gson JSON
 * archive held by FileManager, or falls back to a built-in set of asset styles when there is no
 * archive or the list is empty. The constructor loads the list first, then creates the
 * TPhotoFreeComposeStyleNetwork and registers this manager as its delegate. update sends every
 * stored style to that network, and downloadRes forwards a single info. archive writes the current
 * list back as JSON under FREE_COLLAGE_STYLE.
 */
package com.calmedex.ResourceOnlineLibrary.freeStyle;

import android.graphics.Color;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calmedex.ResourceOnlineLibrary.EOnlineResType;
import com.calmedex.ResourceOnlineLibrary.FileManager;
import com.calmedex.ResourceOnlineLibrary.TOnlineResOperationInterface;
import com.calmedex.model.res.EResType;
import com.calmedex.model.res.TPhotoFreeComposeStyleInfo;
import com.calmedex.model.res.TResInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TPhotoFreeComposeStyleManager extends
		TOnlineResOperationInterface {

	/**
	 * Field initializers run before this body, so _styleInfoArray already exists when unarchive
	 * either replaces it with the decoded list or has preInstall append to it.
	 */
	public TPhotoFreeComposeStyleManager() {
		unarchive();
		_network = new TPhotoFreeComposeStyleNetwork();
		_network.setmDelegate(this);
	}

	/**
	 * The list's order is the order that allItem and AllInfos return, which is why add and
	 * addFront differ.
	 */
	ArrayList<TPhotoFreeComposeStyleInfo> _styleInfoArray = new ArrayList<TPhotoFreeComposeStyleInfo>();

	/**
	 * Created after unarchive; downloadRes checks it for null before using it.
	 */
	TPhotoFreeComposeStyleNetwork _network;

	/*
	 * 添加到 最后
	 */
	public void add(TPhotoFreeComposeStyleInfo style) {
		_styleInfoArray.add(style);
	}

	/*
	 * 添加到 最前面
	 */
	public void addFront(TPhotoFreeComposeStyleInfo style) {
		_styleInfoArray.add(0, style);
	}

	/*
	 * 拼图样式资源管理
	 */
	public List<TPhotoFreeComposeStyleInfo> allItem() {

		// An empty list is refilled with the built-in styles here, so a call that finds the list
		// empty returns the twelve presets.
		if (0 == _styleInfoArray.size()) {
			preInstall();
		}
		return _styleInfoArray;
	}

	@Override
	public EOnlineResType getType() {
		return EOnlineResType.FREE_COLLAGE_STYLE;
	}

	@Override
	public List<TPhotoFreeComposeStyleInfo> AllInfos() {
		return allItem();
	}

	@Override
	public void unarchive() {
		String archive = FileManager.getInstance()
				.unarchive(EOnlineResType.FREE_COLLAGE_STYLE);

		// When an archive exists, the decoded list replaces the current one entirely, so built-in
		// styles appear only if they were archived.
		if (archive != null) {
			Gson gson = new Gson();
			// 解析并赋值
			_styleInfoArray = gson.fromJson(archive,
					new TypeToken<List<TPhotoFreeComposeStyleInfo>>() {
					}.getType());

		} else {
			preInstall();
		}
	}

	@Override
	public void archive() {
		// An empty list is never written, so emptying the list in memory leaves the previous
		// archive on disk.
		if (_styleInfoArray != null && _styleInfoArray.size() > 0) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(_styleInfoArray);
			FileManager.getInstance().archive(
					EOnlineResType.FREE_COLLAGE_STYLE, jsonString);
		}
	}

	@Override
	public void update() {
		if (_styleInfoArray.size() > 0) {
			// Copies the styles into a List<Object> of the same length for the network; no request
			// is sent when there are no styles.
			ArrayList<Object> infos = new ArrayList<Object>(
					_styleInfoArray.size());
			Iterator<TPhotoFreeComposeStyleInfo> iter = _styleInfoArray
					.iterator();
			while (iter.hasNext()) {
				TPhotoFreeComposeStyleInfo info = iter.next();
				infos.add(info);
			}
			_network.requestUpdate(infos);
		}
	}

	@Override
	public void downloadRes(TResInfo info) {
		if (null != _network) {
			_network.requestDownloadWithInfo(info);
		}
	}

	/**
	 * Appends twelve asset styles with uid 0, 1 and 3 to 12; no uid 2 is created. It adds to
	 * whatever the list already holds, and the callers shown here call it only when the list is
	 * empty or has just been created.
	 */
	public void preInstall() {
		// 预置样式
		TPhotoFreeComposeStyleInfo info = new TPhotoFreeComposeStyleInfo();
		info.uid = 0;
		info.setResType(EResType.ASSET);
		info.icon = "freestyle/icon_white.png";
		info.backgroundColor = Color.WHITE;
		info.photoFrameImageURL = null;
		info.isTiledBgImage = false;
		info.photoBackgroundColor = Color.TRANSPARENT;
		// RectF arguments are left, top, right, bottom, so this style has no margin on any side.
		info.margin = new RectF(0, 0, 0, 0);
		info.isAvailable = true;
		_styleInfoArray.add(info);

		TPhotoFreeComposeStyleInfo info1 = new TPhotoFreeComposeStyleInfo();
		info1.uid = 1;
		info1.setResType(EResType.ASSET);
		info1.icon = "freestyle/icon_black.png";
		info1.backgroundColor = Color.BLACK;
		info1.photoFrameImageURL = null;
		info1.isTiledBgImage = false;
		info1.photoBackgroundColor = Color.WHITE;
		info1.margin = new RectF(2, 2, 2, 2);
		info1.isAvailable = true;
		_styleInfoArray.add(info1);

		TPhotoFreeComposeStyleInfo info3 = new TPhotoFreeComposeStyleInfo();
		info3.uid = 3;
		info3.setResType(EResType.ASSET);
		info3.icon = "freestyle/freestyle_icon0.jpg";
		info3.backgroundImageURL = "freestyle/freestyle_bg0.jpg";
		info3.photoFrameImageURL = null;
		info3.isTiledBgImage = false;
		info3.photoBackgroundColor = Color.WHITE;
		info3.margin = new RectF(3, 3, 3, 3);
		info3.isAvailable = true;
		_styleInfoArray.add(info3);

		TPhotoFreeComposeStyleInfo info4 = new TPhotoFreeComposeStyleInfo();
		info4.uid = 4;
		info4.setResType(EResType.ASSET);
		info4.icon = "freestyle/freestyle_icon1.jpg";
		info4.backgroundImageURL = "freestyle/freestyle_bg1.jpg";
		info4.photoFrameImageURL = null;
		info4.isTiledBgImage = false;
		info4.photoBackgroundColor = Color.BLACK;
		info4.margin = new RectF( 3, 3, 3, 3);
		info4.isAvailable = true;
		_styleInfoArray.add(info4);

		TPhotoFreeComposeStyleInfo info5 = new TPhotoFreeComposeStyleInfo();
		info5.uid = 5;
		info5.setResType(EResType.ASSET);
		info5.icon = "freestyle/freestyle_icon2.jpg";
		info5.backgroundImageURL = "freestyle/freestyle_bg2.jpg";
		info5.photoFrameImageURL = null;
		info5.isTiledBgImage = false;
		info5.photoBackgroundColor = Color.WHITE;
		info5.margin = new RectF(3, 3, 3, 3);
		info5.isAvailable = true;
		_styleInfoArray.add(info5);

		TPhotoFreeComposeStyleInfo info6 = new TPhotoFreeComposeStyleInfo();
		info6.uid = 6;
		info6.setResType(EResType.ASSET);
		info6.icon = "freestyle/freestyle_icon3.jpg";
		info6.backgroundImageURL = "freestyle/freestyle_bg3.jpg";
		info6.photoFrameImageURL = null;
		info6.isTiledBgImage = false;
		info6.photoBackgroundColor = Color.WHITE;
		info6.margin = new RectF( 3, 3, 3, 3);
		info6.isAvailable = true;
		_styleInfoArray.add(info6);

		TPhotoFreeComposeStyleInfo info7 = new TPhotoFreeComposeStyleInfo();
		info7.uid = 7;
		info7.setResType(EResType.ASSET);
		info7.icon = "freestyle/freestyle_icon4.jpg";
		info7.backgroundImageURL = "freestyle/freestyle_bg4.jpg";
		info7.photoFrameImageURL = null;
		info7.isTiledBgImage = false;
		info7.photoBackgroundColor = Color.WHITE;
		info7.margin = new RectF( 3, 3, 3, 3);
		info7.isAvailable = true;
		_styleInfoArray.add(info7);

		TPhotoFreeComposeStyleInfo info8 = new TPhotoFreeComposeStyleInfo();
		info8.uid = 8;
		info8.setResType(EResType.ASSET);
		info8.icon = "freestyle/freestyle_icon5.jpg";
		info8.backgroundImageURL = "freestyle/freestyle_bg5.jpg";
		info8.photoFrameImageURL = null;
		info8.isTiledBgImage = false;
		info8.photoBackgroundColor = Color.argb(255, 247, 161, 76);
		info8.margin = new RectF( 3, 3, 3, 3);
		info8.isAvailable = true;
		_styleInfoArray.add(info8);

		TPhotoFreeComposeStyleInfo info9 = new TPhotoFreeComposeStyleInfo();
		info9.uid = 9;
		info9.setResType(EResType.ASSET);
		info9.icon = "freestyle/icon_jute.jpg";
		info9.backgroundImageURL = "freestyle/jutebg.jpg";
		// This style uses a frame image and a tiled background; photoBackgroundColor is not set
		// and keeps its default.
		info9.photoFrameImageURL = "freestyle/paperbg.jpg";
		info9.isTiledBgImage = true;// 是平铺的还是拉伸的
		info9.margin = new RectF( 3, 3, 3, 3);
		info9.isAvailable = true;
		_styleInfoArray.add(info9);
		
		TPhotoFreeComposeStyleInfo info10 = new TPhotoFreeComposeStyleInfo();
		info10.uid = 10;
		info10.setResType(EResType.ASSET);
		info10.icon = "freestyle/freestyle_icon6.jpg";
		info10.backgroundImageURL = "freestyle/freestyle_icon6.jpg";
		info10.photoFrameImageURL = null;
		info10.isTiledBgImage = false;
		info10.photoBackgroundColor = Color.WHITE;
		// The bottom margin is 20 while the other sides are 3, which leaves a wider strip under
		// the photo.
		info10.margin = new RectF( 3, 3, 3, 20);
		info10.isAvailable = true;
		_styleInfoArray.add(info10);
		
		TPhotoFreeComposeStyleInfo info11 = new TPhotoFreeComposeStyleInfo();
		info11.uid = 11;
		info11.setResType(EResType.ASSET);
		info11.icon = "freestyle/freestyle_icon7.jpg";
		info11.backgroundImageURL = "freestyle/freestyle_bg7.jpg";
		info11.photoFrameImageURL = null;
		info11.isTiledBgImage = false;
		info11.photoBackgroundColor = Color.WHITE;
		info11.margin = new RectF( 3, 3, 3, 3);
		info11.isAvailable = true;
		// Inserted at index 2 instead of appended. After the ten appends the list is uid 0, 1, 3
		// to 10, so uid 11 becomes third. With uid 12 inserted next at index 3, the final order is
		// 0, 1, 11, 12, 3, 4, 5, 6, 7, 8, 9, 10.
		_styleInfoArray.add(2, info11);
		
		TPhotoFreeComposeStyleInfo info12 = new TPhotoFreeComposeStyleInfo();
		info12.uid = 12;
		info12.setResType(EResType.ASSET);
		info12.icon = "freestyle/freestyle_icon8.jpg";
		info12.backgroundImageURL = "freestyle/freestyle_bg8.jpg";
		info12.photoFrameImageURL = null;
		info12.isTiledBgImage = false;
		info12.photoBackgroundColor = Color.argb(255, 255, 163, 176);
		info12.margin = new RectF( 3, 3, 3, 3);
		info12.isAvailable = true;
		_styleInfoArray.add(3, info12);
	}

}
