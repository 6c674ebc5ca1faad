/*
 * Keeps a catalogue of fixed photo-collage layouts in one in-memory list. Each layout is a
 * TPhotoComposeInfo with an icon path, a name, a corner radius and a list of Rect frames. The list
 * is filled lazily: allItems and itemsOfPhotoNumber install thirty preset layouts the first time
 * they find it empty. The presets go in as four-frame, three-frame, two-frame and one-frame
 * groups, in that order. itemsOfPhotoNumber filters the list by how many frames a layout has.
 * Frame coordinates are written as origin plus size inside a 306-by-306 square, and one helper
 * turns them into Rect bounds.
 */
package com.calmedex.service.collage;

import android.graphics.Rect;

import com.calmedex.model.res.EResType;
import com.calmedex.model.res.collage.TPhotoComposeInfo;

import java.util.ArrayList;
import java.util.List;

public class FixComposeResourceManager {
    /**
     * Single store for both preset and caller-added layouts, and its order is the order every
     * query returns. Emptiness is the only test preInstall relies on. If add or addFront runs
     * before the first query, the list is no longer empty and the presets are never installed.
     */
    private List<TPhotoComposeInfo> mFixComposeList = new ArrayList<TPhotoComposeInfo>();

    /**
     * Appends after any presets already installed. The layout then also shows up in
     * itemsOfPhotoNumber results whose count equals the size of its frame list.
     */
    public void add(TPhotoComposeInfo info) {
        mFixComposeList.add(info);
    }

    /**
     * Inserts at index 0 and shifts every existing layout one place. The new layout then comes
     * first in allItems and in any itemsOfPhotoNumber result it matches.
     */
    public void addFront(TPhotoComposeInfo info){
        mFixComposeList.add(0,info);
    }

    /**
     * Returns a new list holding the same layout objects whose frame list has exactly frameCount
     * entries, kept in store order. With only the presets, 4 yields eleven layouts, 3 yields six,
     * 2 yields six and 1 yields seven. Zero, a negative number or any other count yields an empty
     * list, not null.
     */
    public List<TPhotoComposeInfo> itemsOfPhotoNumber(int frameCount) {
        // Called only so the presets get installed when the store is empty. The return value is
        // ignored because the loop below reads the field directly.
        allItems();
        List<TPhotoComposeInfo> resultArray = new ArrayList<TPhotoComposeInfo>();
        for (int i = 0; i < mFixComposeList.size(); i++) {
            TPhotoComposeInfo item = mFixComposeList.get(i);
            // A stored layout whose getPhotoFrameArray returns null would throw a
            // NullPointerException here. Every preset sets a non-empty frame list.
            if (item.getPhotoFrameArray().size() == frameCount) {
                resultArray.add(item);
            }
        }
        return resultArray;
    }

    /**
     * Returns the internal list itself rather than a copy. Changes a caller makes to it change the
     * store and what itemsOfPhotoNumber sees.
     */
    public List<TPhotoComposeInfo> allItems() {
        // Installation happens once. After it the size is non-zero, so the presets are not added
        // again unless a caller empties the returned list.
        if (mFixComposeList.size() == 0) {
            preInstall();
        }
        return mFixComposeList;
    }


    public void save() {

    }

    public void reload() {

    }

    /**
     * Group order fixes the overall order when the store starts empty: indices 0 to 10 are
     * four-frame layouts, 11 to 16 three-frame, 17 to 22 two-frame and 23 to 29 one-frame. Within
     * a group, layouts are added in the order written, not by the number in their names.
     */
    private void preInstall() {
        preinstall4();
        preinstall3();
        preinstall2();
        preinstall1();

    }
    /**
     * Most layouts here use a 10-unit outer margin and 5-unit gaps inside the 306 square. Each
     * layout is tagged EResType.ASSET, and its icon is a relative path in the fixComposeStyle
     * folder.
     */
    private void preinstall4() {
        TPhotoComposeInfo f_info1 = new TPhotoComposeInfo();
        f_info1.setRoundRadius(15f);
        f_info1.setResType(EResType.ASSET);
        f_info1.icon = "fixComposeStyle/fourframe_1.jpg";
        f_info1.name = "fourframe_1";

        List<Rect> frames = new ArrayList<Rect>();
        // Columns span 10 to 150 and 155 to 296, with a 5-unit gap between them and 10 units left
        // on the right (296 + 10 = 306). Rows follow the same split vertically.
        frames.add(iphoneToRect(10, 10, 140, 140));
        frames.add(iphoneToRect(155, 10, 141, 140));
        frames.add(iphoneToRect(10, 155, 140, 141));
        frames.add(iphoneToRect(155, 155, 141, 141));
        f_info1.setPhotoFrameArray(frames);
        mFixComposeList.add(f_info1);

        TPhotoComposeInfo four_info2 = new TPhotoComposeInfo();
        four_info2.setRoundRadius(15f);
        four_info2.setResType(EResType.ASSET);
        four_info2.icon = "fixComposeStyle/fourframe_2.jpg";
        four_info2.name = "fourframe_2";

        List<Rect> four_frames_2 = new ArrayList<Rect>();
        // Three 92-wide cells on top: 10 to 102, 107 to 199 and 204 to 296. Two 5-unit gaps make
        // them add up to the 286-wide strip below.
        four_frames_2.add(iphoneToRect(10, 10, 92, 140));
        four_frames_2.add(iphoneToRect(107, 10, 92, 140));
        four_frames_2.add(iphoneToRect(204, 10, 92, 140));
        four_frames_2.add(iphoneToRect(10, 155, 286, 141));
        four_info2.setPhotoFrameArray(four_frames_2);
        mFixComposeList.add(four_info2);

        TPhotoComposeInfo four_info3 = new TPhotoComposeInfo();
        four_info3.setRoundRadius(15f);
        four_info3.setResType(EResType.ASSET);
        four_info3.icon = "fixComposeStyle/fourframe_3.jpg";
        four_info3.name = "fourframe_3";

        List<Rect> four_frames_3 = new ArrayList<Rect>();
        four_frames_3.add(iphoneToRect(10, 10, 100, 100));
        four_frames_3.add(iphoneToRect(115, 10, 181, 100));
        four_frames_3.add(iphoneToRect(10, 115, 181, 181));
        four_frames_3.add(iphoneToRect(196, 115, 100, 181));
        four_info3.setPhotoFrameArray(four_frames_3);
        mFixComposeList.add(four_info3);

        // The first frame covers the whole 286-square inner area, and the other three lie inside
        // it, so frames in this layout overlap. The small frames form a column from x 20 to 102,
        // placed at y 20, 112 and 204, each 82 tall with 10 units between them.
        TPhotoComposeInfo four_info8 = new TPhotoComposeInfo();
        four_info8.setRoundRadius(12f);
        four_info8.setResType(EResType.ASSET);
        four_info8.icon = "fixComposeStyle/fourframe_8.jpg";
        four_info8.name = "fourframe_8";

        List<Rect> four_frames_8 = new ArrayList<Rect>();
        four_frames_8.add(iphoneToRect(10, 10, 286, 286));
        four_frames_8.add(iphoneToRect(20, 20, 82, 82));
        four_frames_8.add(iphoneToRect(20, 112, 82, 82));
        four_frames_8.add(iphoneToRect(20, 204, 82, 82));
        four_info8.setPhotoFrameArray(four_frames_8);
        mFixComposeList.add(four_info8);

        // Same overlapping pattern as fourframe_8, but the three small frames run along the bottom
        // row. They all start at y 204 and end at 286, which stays inside the large frame's bottom
        // edge at 296.
        TPhotoComposeInfo four_info11 = new TPhotoComposeInfo();
        four_info11.setRoundRadius(12f);
        four_info11.setResType(EResType.ASSET);
        four_info11.icon = "fixComposeStyle/fourframe_11.jpg";
        four_info11.name = "fourframe_11";

        List<Rect> four_frames_11 = new ArrayList<Rect>();
        four_frames_11.add(iphoneToRect(10, 10, 286, 286));
        four_frames_11.add(iphoneToRect(20, 204, 82, 82));
        four_frames_11.add(iphoneToRect(112, 204, 82, 82));
        four_frames_11.add(iphoneToRect(204, 204, 82, 82));
        four_info11.setPhotoFrameArray(four_frames_11);
        mFixComposeList.add(four_info11);

        TPhotoComposeInfo four_info4 = new TPhotoComposeInfo();
        four_info4.setRoundRadius(15f);
        four_info4.setResType(EResType.ASSET);
        four_info4.icon = "fixComposeStyle/fourframe_4.jpg";
        four_info4.name = "fourframe_4";

        List<Rect> four_frames_4 = new ArrayList<Rect>();
        four_frames_4.add(iphoneToRect(10, 10, 100, 120));
        four_frames_4.add(iphoneToRect(115, 10, 181, 120));
        four_frames_4.add(iphoneToRect(10, 135, 100, 161));
        four_frames_4.add(iphoneToRect(115, 135, 181, 161));
        four_info4.setPhotoFrameArray(four_frames_4);
        mFixComposeList.add(four_info4);

        TPhotoComposeInfo four_info5 = new TPhotoComposeInfo();
        four_info5.setRoundRadius(15f);
        four_info5.setResType(EResType.ASSET);
        four_info5.icon = "fixComposeStyle/fourframe_5.jpg";
        four_info5.name = "fourframe_5";

        List<Rect> four_frames_5 = new ArrayList<Rect>();
        four_frames_5.add(iphoneToRect(10, 10, 92, 92));
        four_frames_5.add(iphoneToRect(10, 107, 92, 92));
        four_frames_5.add(iphoneToRect(10, 204, 92, 92));
        four_frames_5.add(iphoneToRect(107, 10, 189, 286));
        four_info5.setPhotoFrameArray(four_frames_5);
        mFixComposeList.add(four_info5);

        // Uses 3-unit gaps instead of 5. The bottom widths 93, 93 and 94 plus two gaps add up to
        // 286, ending at 296.
        TPhotoComposeInfo four_info6 = new TPhotoComposeInfo();
        four_info6.setRoundRadius(10f);
        four_info6.setResType(EResType.ASSET);
        four_info6.icon = "fixComposeStyle/fourframe_6.jpg";
        four_info6.name = "fourframe_6";

        List<Rect> four_frames_6 = new ArrayList<Rect>();
        four_frames_6.add(iphoneToRect(10, 10, 286, 141));
        four_frames_6.add(iphoneToRect(10, 154, 93, 142));
        four_frames_6.add(iphoneToRect(106, 154, 93, 142));
        four_frames_6.add(iphoneToRect(202, 154, 94, 142));
        four_info6.setPhotoFrameArray(four_frames_6);
        mFixComposeList.add(four_info6);

        TPhotoComposeInfo four_info7 = new TPhotoComposeInfo();
        four_info7.setRoundRadius(12f);
        four_info7.setResType(EResType.ASSET);
        four_info7.icon = "fixComposeStyle/fourframe_7.jpg";
        four_info7.name = "fourframe_7";

        List<Rect> four_frames_7 = new ArrayList<Rect>();
        four_frames_7.add(iphoneToRect(10, 10, 93, 94));
        four_frames_7.add(iphoneToRect(106, 10, 93, 94));
        four_frames_7.add(iphoneToRect(202, 10, 94, 94));
        four_frames_7.add(iphoneToRect(10, 107, 286, 189));
        four_info7.setPhotoFrameArray(four_frames_7);
        mFixComposeList.add(four_info7);

        // Overlapping pattern again, with the small frames in a right-hand column at x 204 to 286.
        TPhotoComposeInfo four_info9 = new TPhotoComposeInfo();
        four_info9.setRoundRadius(12f);
        four_info9.setResType(EResType.ASSET);
        four_info9.icon = "fixComposeStyle/fourframe_9.jpg";
        four_info9.name = "fourframe_9";

        List<Rect> four_frames_9 = new ArrayList<Rect>();
        four_frames_9.add(iphoneToRect(10, 10, 286, 286));
        four_frames_9.add(iphoneToRect(204, 20, 82, 82));
        four_frames_9.add(iphoneToRect(204, 112, 82, 82));
        four_frames_9.add(iphoneToRect(204, 204, 82, 82));
        four_info9.setPhotoFrameArray(four_frames_9);
        mFixComposeList.add(four_info9);

        // Overlapping pattern with the small frames along the top row at y 20 to 102.
        TPhotoComposeInfo four_info10 = new TPhotoComposeInfo();
        four_info10.setRoundRadius(12f);
        four_info10.setResType(EResType.ASSET);
        four_info10.icon = "fixComposeStyle/fourframe_10.jpg";
        four_info10.name = "fourframe_10";

        List<Rect> four_frames_10 = new ArrayList<Rect>();
        four_frames_10.add(iphoneToRect(10, 10, 286, 286));
        four_frames_10.add(iphoneToRect(20, 20, 82, 82));
        four_frames_10.add(iphoneToRect(112, 20, 82, 82));
        four_frames_10.add(iphoneToRect(204, 20, 82, 82));
        four_info10.setPhotoFrameArray(four_frames_10);
        mFixComposeList.add(four_info10);
    }

    private void preinstall3() {
        TPhotoComposeInfo three_info1 = new TPhotoComposeInfo();
        three_info1.setRoundRadius(15f);
        three_info1.setResType(EResType.ASSET);
        three_info1.icon = "fixComposeStyle/threeframe_1.jpg";
        three_info1.name = "threeframe_1";

        // List index and position differ: index 1 is the full-width bottom strip and index 2 is
        // the top-right cell. Anything that pairs frames with photos by index follows this order,
        // not left-to-right.
        List<Rect> t1_frames = new ArrayList<Rect>();
        t1_frames.add(iphoneToRect(10, 10, 171, 140));
        t1_frames.add(iphoneToRect(10, 155, 286, 141));
        t1_frames.add(iphoneToRect(186, 10, 110, 140));
        three_info1.setPhotoFrameArray(t1_frames);
        mFixComposeList.add(three_info1);

        TPhotoComposeInfo info2 = new TPhotoComposeInfo();
        info2.setRoundRadius(10f);
        info2.setResType(EResType.ASSET);
        info2.icon = "fixComposeStyle/threeframe_2.jpg";
        info2.name = "threeframe_2";

        List<Rect> frames2 = new ArrayList<Rect>();
        frames2.add(iphoneToRect(10, 10, 169, 286));
        frames2.add(iphoneToRect(184, 10, 112, 114));
        frames2.add(iphoneToRect(184, 129, 112, 167));
        info2.setPhotoFrameArray(frames2);
        mFixComposeList.add(info2);

        TPhotoComposeInfo info3 = new TPhotoComposeInfo();
        info3.setRoundRadius(15f);
        info3.setResType(EResType.ASSET);
        info3.icon = "fixComposeStyle/threeframe_3.jpg";
        info3.name = "threeframe_3";

        List<Rect> frames3 = new ArrayList<Rect>();
        frames3.add(iphoneToRect(10, 10, 140, 169));
        frames3.add(iphoneToRect(10, 184, 140, 112));
        frames3.add(iphoneToRect(155, 10, 141, 286));
        info3.setPhotoFrameArray(frames3);
        mFixComposeList.add(info3);

        TPhotoComposeInfo info4 = new TPhotoComposeInfo();
        info4.setRoundRadius(15f);
        info4.setResType(EResType.ASSET);
        info4.icon = "fixComposeStyle/threeframe_4.jpg";
        info4.name = "threeframe_4";

        List<Rect> frames4 = new ArrayList<Rect>();
        // Three full-height columns with widths 84, 108 and 84 span 10 to 94, 99 to 207 and 212 to
        // 296.
        frames4.add(iphoneToRect(10, 10, 84, 286));
        frames4.add(iphoneToRect(99, 10, 108, 286));
        frames4.add(iphoneToRect(212, 10, 84, 286));
        info4.setPhotoFrameArray(frames4);
        mFixComposeList.add(info4);

        TPhotoComposeInfo info5 = new TPhotoComposeInfo();
        info5.setRoundRadius(12f);
        info5.setResType(EResType.ASSET);
        info5.icon = "fixComposeStyle/threeframe_5.jpg";
        info5.name = "threeframe_5";

        List<Rect> frames5 = new ArrayList<Rect>();
        // The left column is 141 wide, and the right pair starts at 154, so the gap here is 3
        // units. 141 + 142 + 3 would reach 296 only if the first width were 141, which it is: 10 +
        // 141 + 3 + 142 = 296.
        frames5.add(iphoneToRect(10, 10, 141, 286));
        frames5.add(iphoneToRect(154, 10, 142, 141));
        frames5.add(iphoneToRect(154, 154, 142, 142));
        info5.setPhotoFrameArray(frames5);
        mFixComposeList.add(info5);

        TPhotoComposeInfo info6 = new TPhotoComposeInfo();
        info6.setRoundRadius(12f);
        info6.setResType(EResType.ASSET);
        info6.icon = "fixComposeStyle/threeframe_6.jpg";
        info6.name = "threeframe_6";

        List<Rect> frames6 = new ArrayList<Rect>();
        frames6.add(iphoneToRect(10, 10, 286, 141));
        frames6.add(iphoneToRect(10, 154, 141, 142));
        frames6.add(iphoneToRect(154, 154, 142, 142));
        info6.setPhotoFrameArray(frames6);
        mFixComposeList.add(info6);
    }

    private void preinstall2() {

        // twoframe_2 and twoframe_4 are added before twoframe_1, so name order and list order
        // differ in this group as well.
        TPhotoComposeInfo info2 = new TPhotoComposeInfo();
        info2.setRoundRadius(15f);
        info2.setResType(EResType.ASSET);
        info2.icon = "fixComposeStyle/twoframe_2.jpg";
        info2.name = "twoframe_2";
        List<Rect> frames2 = new ArrayList<Rect>();
        frames2.add(iphoneToRect(10, 10, 140, 286));
        frames2.add(iphoneToRect(156, 10, 140, 286));
        info2.setPhotoFrameArray(frames2);
        mFixComposeList.add(info2);

        TPhotoComposeInfo info4 = new TPhotoComposeInfo();
        info4.setRoundRadius(15f);
        info4.setResType(EResType.ASSET);
        info4.icon = "fixComposeStyle/twoframe_4.jpg";
        info4.name = "twoframe_4";
        List<Rect> frames4 = new ArrayList<Rect>();
        frames4.add(iphoneToRect(10, 10, 286, 140));
        frames4.add(iphoneToRect(10, 156, 286, 140));
        info4.setPhotoFrameArray(frames4);
        mFixComposeList.add(info4);

        TPhotoComposeInfo two_info1 = new TPhotoComposeInfo();
        two_info1.setRoundRadius(15f);
        two_info1.setResType(EResType.ASSET);
        two_info1.icon = "fixComposeStyle/twoframe_1.jpg";
        two_info1.name = "twoframe_1";
        List<Rect> two1_frames = new ArrayList<Rect>();
        // The frames are 187 tall and start at y 60, so they end at 247, leaving 60 units above
        // and 59 below in the 306 square.
        two1_frames.add(iphoneToRect(10, 60, 140, 187));
        two1_frames.add(iphoneToRect(156, 60, 140, 187));
        two_info1.setPhotoFrameArray(two1_frames);
        mFixComposeList.add(two_info1);

        TPhotoComposeInfo info3 = new TPhotoComposeInfo();
        info3.setRoundRadius(12f);
        info3.setResType(EResType.ASSET);
        info3.icon = "fixComposeStyle/twoframe_3.jpg";
        info3.name = "twoframe_3";
        List<Rect> frames3 = new ArrayList<Rect>();
        // Diagonal placement: the first frame ends at x 153, and the second starts at that same x
        // and at y 156, so the two touch only at a corner column boundary.
        frames3.add(iphoneToRect(10, 10, 143, 140));
        frames3.add(iphoneToRect(153, 156, 143, 140));
        info3.setPhotoFrameArray(frames3);
        mFixComposeList.add(info3);

        TPhotoComposeInfo info6 = new TPhotoComposeInfo();
        info6.setRoundRadius(12f);
        info6.setResType(EResType.ASSET);
        info6.icon = "fixComposeStyle/twoframe_6.jpg";
        info6.name = "twoframe_6";
        List<Rect> frames6 = new ArrayList<Rect>();
        frames6.add(iphoneToRect(10, 10, 110, 286));
        frames6.add(iphoneToRect(126, 10, 160, 286));
        info6.setPhotoFrameArray(frames6);
        mFixComposeList.add(info6);

        // Same two rectangles as twoframe_2. Only the corner radius differs, 60 instead of 15.
        TPhotoComposeInfo info5 = new TPhotoComposeInfo();
        info5.setRoundRadius(60f);
        info5.setResType(EResType.ASSET);
        info5.icon = "fixComposeStyle/twoframe_5.jpg";
        info5.name = "twoframe_5";
        List<Rect> frames5 = new ArrayList<Rect>();
        frames5.add(iphoneToRect(10, 10, 140, 286));
        frames5.add(iphoneToRect(156, 10, 140, 286));
        info5.setPhotoFrameArray(frames5);
        mFixComposeList.add(info5);

    }

    private void preinstall1() {
        TPhotoComposeInfo info1 = new TPhotoComposeInfo();
        // setRoundRadius is not called here, so this layout keeps whatever radius
        // TPhotoComposeInfo starts with.
        info1.setResType(EResType.ASSET);
        info1.icon = "fixComposeStyle/oneframe_1.jpg";
        info1.name = "oneframe_1";
        List<Rect> frames1 = new ArrayList<Rect>();
        // A single frame fills the whole 306 square with no margin. This is the extent that every
        // other preset's coordinates lie within.
        frames1.add(iphoneToRect(0, 0, 306, 306));
        info1.setPhotoFrameArray(frames1);
        mFixComposeList.add(info1);

        TPhotoComposeInfo info2 = new TPhotoComposeInfo();
        info2.setRoundRadius(12f);
        info2.setResType(EResType.ASSET);
        info2.icon = "fixComposeStyle/oneframe_2.jpg";
        info2.name = "oneframe_2";
        List<Rect> frames2 = new ArrayList<Rect>();
        // Portrait frame 225 by 300 at x 40 ends at 265, leaving 40 units on the left and 41 on
        // the right. oneframe_3 below swaps the axes for the landscape version.
        frames2.add(iphoneToRect(40, 3, 225, 300));
        info2.setPhotoFrameArray(frames2);
        mFixComposeList.add(info2);

        TPhotoComposeInfo info3 = new TPhotoComposeInfo();
        info3.setRoundRadius(12f);
        info3.setResType(EResType.ASSET);
        info3.icon = "fixComposeStyle/oneframe_3.jpg";
        info3.name = "oneframe_3";
        List<Rect> frames3 = new ArrayList<Rect>();
        frames3.add(iphoneToRect(3, 40, 300, 225));
        info3.setPhotoFrameArray(frames3);
        mFixComposeList.add(info3);

        TPhotoComposeInfo info4 = new TPhotoComposeInfo();
        info4.setRoundRadius(15f);
        info4.setResType(EResType.ASSET);
        info4.icon = "fixComposeStyle/oneframe_4.jpg";
        info4.name = "oneframe_4";
        List<Rect> frames4 = new ArrayList<Rect>();
        frames4.add(iphoneToRect(15, 15, 276, 276));
        info4.setPhotoFrameArray(frames4);
        mFixComposeList.add(info4);

        TPhotoComposeInfo info5 = new TPhotoComposeInfo();
        info5.setRoundRadius(15f);
        info5.setResType(EResType.ASSET);
        info5.icon = "fixComposeStyle/oneframe_5.jpg";
        info5.name = "oneframe_5";
        List<Rect> frames5 = new ArrayList<Rect>();
        frames5.add(iphoneToRect(80, 10, 146, 286));
        info5.setPhotoFrameArray(frames5);
        mFixComposeList.add(info5);

        TPhotoComposeInfo info6 = new TPhotoComposeInfo();
        info6.setRoundRadius(15f);
        info6.setResType(EResType.ASSET);
        info6.icon = "fixComposeStyle/oneframe_6.jpg";
        info6.name = "oneframe_6";
        List<Rect> frames6 = new ArrayList<Rect>();
        frames6.add(iphoneToRect(10, 40, 286, 146));
        info6.setPhotoFrameArray(frames6);
        mFixComposeList.add(info6);

        // Same rectangle as oneframe_5, 146 by 286 starting at x 80. Only the radius differs, 70
        // instead of 15.
        TPhotoComposeInfo info7 = new TPhotoComposeInfo();
        info7.setRoundRadius(70f);
        info7.setResType(EResType.ASSET);
        info7.icon = "fixComposeStyle/oneframe_7.jpg";
        info7.name = "oneframe_7";
        List<Rect> frames7 = new ArrayList<Rect>();
        frames7.add(iphoneToRect(80, 10, 146, 286));
        info7.setPhotoFrameArray(frames7);
        mFixComposeList.add(info7);

    }

    // Builds a Rect from origin and size (left, top, width, height).
    private Rect iphoneToRect(int x, int y, int width, int height) {
        // Example: (155, 10, 141, 140) becomes Rect(155, 10, 296, 150), and width() on it gives
        // back 141. Values pass through unscaled, so frames stay in the 306-unit square.
        return new Rect(x, y, x + width, y + height);
    }


}
