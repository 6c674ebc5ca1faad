/*
 * Keeps a process-wide catalogue of tile backgrounds and tile templates, built once by the
 * constructor. Backgrounds sit in one list that holds 24 packed ARGB color ints followed by 18
 * asset file names ("bg_1.jpg" to "bg_18.jpg"), so callers must check each element's type. Tile
 * templates are grouped in a map keyed by THEME_TYPE ordinal. The default group starts with a
 * "none" tile and then reuses TileModel objects that also belong to the themed groups. The random
 * pickers draw from these lists, and a file name taken from the background list can be loaded as a
 * Bitmap from the "gridback/" asset folder.
 */
package com.jalmetro.activity.model.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import com.jalmetro.activity.model.enums.THEME_TYPE;
import com.jalmetro.application.JalmeTroApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds tile backgrounds and tile models grouped by theme type.
 */
public class TileManager
{
	/**
	 * Created lazily by instance(); it is never reset once set.
	 */
	private static TileManager instance = null;
	private static final String TAG = "TileManager";
	
	/**
	 * Integer colors occupy indexes 0 to 23 and String image names occupy 24 to 41; the list is
	 * typed Object so it can hold both.
	 */
	private ArrayList<Object> tileBackArray = null;
	/**
	 * Keyed by THEME_TYPE.ordinal(), so every lookup must also use ordinal() for the keys to
	 * match.
	 */
	Map<Integer, List<TileModel>> dict = null;
	
	public Object lastTileBack;
	
	/**
	 * Each collection must be created before its init method runs, because both init methods add
	 * to the field directly.
	 */
	public TileManager()
	{
		tileBackArray = new ArrayList<Object>(50);
		initTileBack();
		
		dict = new HashMap<Integer, List<TileModel> >(50);
		initTileModel();
		
	}
	
	/**
	 * The unlocked check skips locking once the instance exists. The second check inside the lock
	 * stops two threads that both saw null from each building a catalogue.
	 */
	public static TileManager instance()
	{
		if( instance == null )
		{
			synchronized (TileManager.class) 
			{
				if( instance == null )
				{
					instance = new TileManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Appends 24 opaque colors and then 18 image names; calling it again appends duplicates
	 * instead of resetting the list.
	 */
	public void initTileBack()
	{
		tileBackArray.add( this.colorWithRGB(31.0f, 174.0f, 255.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(86.0f, 197.0f, 255.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(0.0f, 216.0f, 204.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(145.0f, 209.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(225.0f, 183.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(255.0f, 118.0f, 189.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(0.0f, 164.0f, 164.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(255.0f, 125.0f, 35.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(0.0f, 106.0f, 193.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(0.0f, 130.0f, 135.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(25.0f, 153.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(0.0f, 193.0f, 63.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(255.0f, 152.0f, 29.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(255.0f, 46.0f, 18.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(255.0f, 45.0f, 119.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(170.0f, 64.0f, 255.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(244.0f, 179.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(120.0f, 187.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(38.0f, 115.0f, 236.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(174.0f, 25.0f, 61.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(99.0f, 47.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(176.0f, 30.0f, 0.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(114.0f, 34.0f, 172.0f, 1.0f) );
		tileBackArray.add( this.colorWithRGB(70.0f, 33.0f, 180.0f, 1.0f) );
		
		
		// Produces "bg_1.jpg" through "bg_18.jpg" at indexes 24 to 41, which are names that
		// getBackgroundBitmapByName can load.
		for (int i = 1; i <= 18; i++)
        {
            String backImagePath = String.format("bg_%d.jpg", i);
            tileBackArray.add(backImagePath);
        }
	}
	
	
	/**
	 * The default list is put into the map first and filled as the method runs. Its final order is
	 * the none tile, three mood tiles, three weather tiles, one food tile, one travel tile and one
	 * check-in tile, for 10 entries.
	 */
	public void initTileModel()
	{
		ArrayList<TileModel> defaultArray = new ArrayList<TileModel>();
		
		dict.put( THEME_TYPE.THEME_DEFAULT_TYPE.ordinal(), defaultArray );
		
		//none tile
		TileModel model = new TileModel();
		
		// zh-CN gets the _cn icon, any other zh locale gets the _zh icon, and every other language
		// gets the plain icon.
		model.icon = (WTIsSimpleChinese())?"materials/gr_icon_none_cn.png":((WTIsTraditionalChinese()) ? "materials/gr_icon_none_zh.png" : "materials/gr_icon_none.png");
		// An empty nibName together with THEME_NONE_TYPE marks this as the placeholder at index 0
		// of the default list, which randomTileModel skips.
		model.nibName = "";
		model.themeType = THEME_TYPE.THEME_NONE_TYPE;
		
		defaultArray.add(model);
		
		//mood
		ArrayList<TileModel> arr = new ArrayList<TileModel>();

		// Only model3, model17 and model20 are also added to the default list; model1, model21,
		// model23 and model24 appear only in the mood list.
		TileModel model1 = new TileModel();
		
		model1.icon = "materials/self/styles_self_1_icon.png";
		model1.nibName = "MoodInfoView1";
		model1.themeType = THEME_TYPE.THEME_MOOD_TYPE;

		arr.add(model1);
		
		TileModel model3 = new TileModel();
		
		model3.icon = "materials/self/styles_self_2_icon.png";
		model3.nibName = "MoodInfoView2";
		model3.themeType = THEME_TYPE.THEME_MOOD_TYPE;

		arr.add(model3);
		
		// The same object is added to both lists, so a change made through one list is visible in
		// the other.
		defaultArray.add(model3);
		
		
		
		TileModel model17 = new TileModel();
		
		model17.icon = "materials/self/styles_self_5_icon.png";
		model17.nibName = "MoodInfoView5";
		model17.themeType = THEME_TYPE.THEME_MOOD_TYPE;
		
		arr.add(model17);
		
		defaultArray.add(model17);

		TileModel model20 = new TileModel();

		model20.icon = "materials/self/styles_self_6_icon.png";
		model20.nibName = "MoodInfoView6";
		model20.themeType = THEME_TYPE.THEME_MOOD_TYPE;

		arr.add(model20);

        defaultArray.add(model20);
		
		
        TileModel model21 = new TileModel();
		
		model21.icon = "materials/self/styles_self_7_icon.png";
		model21.nibName = "MoodInfoView7";
		model21.themeType = THEME_TYPE.THEME_MOOD_TYPE;
		
		arr.add(model21);
		
        TileModel model23 = new TileModel();
		
		model23.icon = "materials/self/styles_self_8_icon.png";
		model23.nibName = "MoodInfoView8";
		model23.themeType = THEME_TYPE.THEME_MOOD_TYPE;
		
		arr.add(model23);
		
        TileModel model24 = new TileModel();
		
		model24.icon = "materials/self/styles_self_9_icon.png";
		model24.nibName = "MoodInfoView9";
		model24.themeType = THEME_TYPE.THEME_MOOD_TYPE;
		
		arr.add(model24);
		
		dict.put( THEME_TYPE.THEME_MOOD_TYPE.ordinal(), arr );
		
		//weather tile
		ArrayList<TileModel> arr1 = new ArrayList<TileModel>();
		// Icon numbers and view numbers do not line up in this group (for example, icon 2 pairs
		// with WeatherInfoView6), so each pairing must be kept as written. item1, item3 and item8
		// are shared with the default list.
		TileModel item1 = new TileModel();
		
		item1.icon = "weainfo/styles_weather_1_icon.png";
		item1.nibName = "WeatherInfoView1";
		item1.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		arr1.add(item1);
		defaultArray.add(item1);
		
		
		TileModel item3 = new TileModel();
		
		item3.icon = "weainfo/styles_weather_2_icon.png";
		item3.nibName = "WeatherInfoView6";
		item3.themeType = THEME_TYPE.THEME_WEATHER_TYPE;

		arr1.add(item3);
		defaultArray.add(item3);
         
		TileModel item6 = new TileModel();
		
		item6.icon = "weainfo/styles_weather_3_icon.png";
		item6.nibName = "WeatherInfoView5";
		item6.themeType = THEME_TYPE.THEME_WEATHER_TYPE;

		arr1.add(item6);
		

		TileModel item7 = new TileModel();
		
		item7.icon = "weainfo/styles_weather_4_icon.png";
		item7.nibName = "WeatherInfoView4";
		item7.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item7);
		
		TileModel item8 = new TileModel();
		
		item8.icon = "weainfo/styles_weather_6_icon.png";
		item8.nibName = "WeatherInfoView2";
		item8.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item8);
		defaultArray.add(item8);

		
		TileModel item9 = new TileModel();
		
		item9.icon = "weainfo/styles_weather_7_icon.png";
		item9.nibName = "WeatherInfoView10";
		item9.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item9);
		
		TileModel item11 = new TileModel();
		
		item11.icon = "weainfo/styles_weather_8_icon.png";
		item11.nibName = "WeatherInfoView7";
		item11.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item11);
		
		TileModel item12 = new TileModel();
		
		item12.icon = "weainfo/styles_weather_9_icon.png";
		item12.nibName = "WeatherInfoView8";
		item12.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item12);
		
		
		TileModel item13 = new TileModel();
		
		item13.icon = "weainfo/styles_weather_10_icon.png";
		item13.nibName = "WeatherInfoView9";
		item13.themeType = THEME_TYPE.THEME_WEATHER_TYPE;
		
		arr1.add(item13);
		
		dict.put( THEME_TYPE.THEME_WEATHER_TYPE.ordinal(), arr1);
		
		
		//food tile
		ArrayList<TileModel> arr2 = new ArrayList<TileModel>();
		// food1 pairs the _0 icon with FoodInfoView1. Of this group, only food3 goes into the
		// default list, right after the weather entries.
		TileModel food1 = new TileModel();
		
		food1.icon = "materials/food/styles_food_0_icon.png";
		food1.nibName = "FoodInfoView1";
		food1.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food1);
		
		TileModel food3 = new TileModel();
		
		food3.icon = "materials/food/styles_food_2_icon.png";
		food3.nibName = "FoodInfoView2";
		food3.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		
		arr2.add(food3);

        defaultArray.add(food3);
		
		
		TileModel food2 = new TileModel();
		
		food2.icon = "materials/food/styles_food_3_icon.png";
		food2.nibName = "FoodInfoView3";
		food2.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food2);
		
		
		TileModel food4 = new TileModel();
		
		food4.icon = "materials/food/styles_food_4_icon.png";
		food4.nibName = "FoodInfoView4";
		food4.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food4);
		
		
		TileModel food5 = new TileModel();
		
		food5.icon = "materials/food/styles_food_5_icon.png";
		food5.nibName = "FoodInfoView5";
		food5.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food5);
		
		
		TileModel food6 = new TileModel();
		
		food6.icon = "materials/food/styles_food_6_icon.png";
		food6.nibName = "FoodInfoView6";
		food6.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food6);
		
		TileModel food7 = new TileModel();
		
		food7.icon = "materials/food/styles_food_7_icon.png";
		food7.nibName = "FoodInfoView7";
		food7.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food7);
		
		
		TileModel food8 = new TileModel();
		
		food8.icon = "materials/food/styles_food_8_icon.png";
		food8.nibName = "FoodInfoView8";
		food8.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food8);
		
		
		TileModel food10 = new TileModel();
		
		food10.icon = "materials/food/styles_food_10_icon.png";
		food10.nibName = "FoodInfoView10";
		food10.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food10);

		TileModel food11 = new TileModel();
		
		food11.icon = "materials/food/styles_food_11_icon.png";
		food11.nibName = "FoodInfoView11";
		food11.themeType = THEME_TYPE.THEME_FOOD_TYPE;
		arr2.add(food11);
		
		
		
		dict.put( THEME_TYPE.THEME_FOOD_TYPE.ordinal(), arr2 );
		
		
		//travel tile
		ArrayList<TileModel> arr3 = new ArrayList<TileModel>();
		
		// Only travel12 (icon 15, TravelInfoView15) is shared with the default list, where it
		// follows the food entry.
		TileModel travel0 = new TileModel();
		
		travel0.icon = "materials/travel/icon_travel_0_icon.png";
		travel0.nibName = "TravelView0";
		travel0.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;
		arr3.add(travel0);
		
		
		TileModel travel1 = new TileModel();
		
		travel1.icon = "materials/travel/icon_travel_1_icon.png";
		travel1.nibName = "TravelInfoView1";
		travel1.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;
		arr3.add(travel1);
		
		
		TileModel travel2 = new TileModel();
		
		travel2.icon = "materials/travel/icon_travel_2_icon.png";
		travel2.nibName = "TravelInfoView2";
		travel2.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel2);


		TileModel travel4 = new TileModel();
		
		travel4.icon = "materials/travel/icon_travel_8_icon.png";
		travel4.nibName = "TravelInfoView8";
		travel4.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel4);
		
		TileModel travel5 = new TileModel();
		
		travel5.icon = "materials/travel/icon_travel_9_icon.png";
		travel5.nibName = "TravelInfoView9";
		travel5.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel5);
		
		TileModel travel6 = new TileModel();
		
		travel6.icon = "materials/travel/icon_travel_10_icon.png";
		travel6.nibName = "TravelInfoView10";
		travel6.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel6);
		
		
		TileModel travel7 = new TileModel();
		
		travel7.icon = "materials/travel/icon_travel_12_icon.png";
		travel7.nibName = "TravelInfoView12";
		travel7.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel7);

		TileModel travel9 = new TileModel();
		
		travel9.icon = "materials/travel/icon_travel_14_icon.png";
		travel9.nibName = "TravelInfoView14";
		travel9.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel9);
		
		TileModel travel12 = new TileModel();
		
		travel12.icon = "materials/travel/icon_travel_15_icon.png";
		travel12.nibName = "TravelInfoView15";
		travel12.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel12);

        defaultArray.add(travel12);
		
		TileModel travel10 = new TileModel();
		
		travel10.icon = "materials/travel/icon_travel_16_icon.png";
		travel10.nibName = "TravelInfoView16";
		travel10.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel10);
		
		
		
		TileModel travel11 = new TileModel();
		
		travel11.icon = "materials/travel/icon_travel_17_icon.png";
		travel11.nibName = "TravelInfoView17";
		travel11.themeType = THEME_TYPE.THEME_TRAVEL_TYPE;		
		arr3.add(travel11);
		
		dict.put( THEME_TYPE.THEME_TRAVEL_TYPE.ordinal(), arr3 );
		
		//checkin tile
		ArrayList<TileModel> arr4 = new ArrayList<TileModel>();
		
		// place is the last entry added to the default list, which brings it to 10 items.
		TileModel place = new TileModel();
		
		place.icon = "materials/checkin/styles_checkin_1_icon.png";
		place.nibName = "PlaceInfoView1";
		place.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place);
        defaultArray.add(place);
		
		
		
		TileModel place1 = new TileModel();
		
		place1.icon = "materials/checkin/styles_checkin_30_icon.png";
		place1.nibName = "PlaceInfoView3";
		place1.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place1);
		
		
		
		TileModel place2 = new TileModel();
		
		place2.icon = "materials/checkin/styles_checkin_50_icon.png";
		place2.nibName = "PlaceInfoView9";
		place2.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place2);
		
		
		TileModel place3 = new TileModel();
		
		place3.icon = "materials/checkin/styles_checkin_10_icon.png";
		place3.nibName = "PlaceInfoView10";
		place3.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place3);
		
		
		TileModel place5 = new TileModel();
		
		place5.icon = "materials/checkin/styles_checkin_12_icon.png";
		place5.nibName = "PlaceInfoView12";
		place5.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place5);
	     
		TileModel place6 = new TileModel();
		
		place6.icon = "materials/checkin/styles_checkin_13_icon.png";
		place6.nibName = "PlaceInfoView13";
		place6.themeType = THEME_TYPE.THEME_CHECKIN_TYPE;		
		arr4.add(place6);
		
		dict.put( THEME_TYPE.THEME_CHECKIN_TYPE.ordinal(), arr4 );
		
	}
	
	/**
	 * Channels are 0–255 floats and alpha is 0–1; alpha is scaled by 255 and every value is
	 * truncated to int. For example, (31, 174, 255, 1.0) gives argb(255, 31, 174, 255). The packed
	 * int is boxed to an Integer when it is stored in the background list.
	 */
	public int colorWithRGB(float r, float g, float b, float alpha)
	{
		return Color.argb((int) (alpha * 255), (int) r, (int) g, (int) b);
	}
	
	/**
	 * Returns the stored list itself, so a caller that modifies it changes the catalogue. It
	 * returns null for any theme without a list, such as THEME_NONE_TYPE.
	 */
	public List<TileModel> getTilesByType(THEME_TYPE type)
	{
		return dict.get(type.ordinal());
	}
	
	/**
	 * Returns the live background list, which mixes Integer colors and String file names.
	 */
	public List<Object> getColorList()
	{
		return tileBackArray;
	}
	
	public Object randomTileBack()
	{
		if( tileBackArray != null && tileBackArray.size() > 0 )
		{
			// Math.random() is in [0,1), so the cast already gives 0 to size-1. For example, with
			// 42 entries a draw of 0.6 gives 25.2, which becomes index 25, "bg_2.jpg".
			int gindex = (int) (Math.random()*tileBackArray.size())%tileBackArray.size();
			if( gindex < tileBackArray.size() )
				return tileBackArray.get(gindex);
		}
		
		// With no backgrounds, this returns the Integer 0, which a caller that reads it as a
		// packed color gets as transparent black.
		return 0;
	}
	
	public TileModel randomTileModel(THEME_TYPE type )
	{
		List<TileModel> arr =  getTilesByType(type);
		
		if( arr != null && arr.size() > 0 )
		{
			// The draw is uniform over the list except in the default list, where index 0 is
			// redirected to 1. With 10 entries, index 1 therefore has a 2/10 chance and the none
			// tile is never returned.
			int gindex = (int) (Math.random()*arr.size())%arr.size();
			// index 0 of the default list is the "none" tile; skip it
			if (gindex == 0 && type == THEME_TYPE.THEME_DEFAULT_TYPE)
            {
                gindex = 1;
            }
			
			// This check matters only after the redirect: a default list holding just the none
			// tile would give index 1 and fall through to null.
			if( gindex < arr.size() )
				return arr.get(gindex);
		}
		
		// Returned when the theme has no list or an empty list.
		return null;
	}
	
	/**
	 * True only for language "zh" with country "CN", compared case-insensitively. It logs the
	 * locale at verbose level on each call.
	 */
	private boolean WTIsSimpleChinese()
	{
	    Locale l=Locale.getDefault();  
	    String langcode = l.getLanguage();  

		String countryCode = l.getCountry();
		Log.v(TAG, "TileManagerlangcode:"+langcode + " countryCode:"+countryCode);
		
		if (langcode.equalsIgnoreCase("zh"))
		{
			if (countryCode.equalsIgnoreCase("CN")) 
			{
				return true;
			}
			
		}
		
		return false;
	}
	
	
	/**
	 * True for "zh" with any country other than "CN", including an empty country code, so plain
	 * "zh" counts as traditional here.
	 */
	private boolean WTIsTraditionalChinese()
	{
	    Locale l=Locale.getDefault();  
	    String langcode = l.getLanguage();  

		String countryCode = l.getCountry();
		Log.v(TAG, "TileManagerlangcode:"+langcode + " countryCode:"+countryCode);
		
		if (langcode.equalsIgnoreCase("zh"))
		{
			if (countryCode.equalsIgnoreCase("CN")) 
			{
				return false;
			}
			else 
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Returns null for a null or empty name, a missing asset, or a stream that BitmapFactory
	 * cannot decode. JalmeTroApplication.context must be set before this is called.
	 */
	public static  Bitmap getBackgroundBitmapByName (String fileName)
	{
		if(fileName == null || fileName.length() == 0)
		{
			return null;
		}
		
		Context context = JalmeTroApplication.context;
		
		AssetManager am = context.getAssets();
		
		Bitmap bmp = null;
		
		// Names are resolved under the "gridback/" asset folder, so "bg_3.jpg" opens
		// "gridback/bg_3.jpg".
		String rightName = "gridback/" + fileName;
		
		InputStream is = null;
		
		try {
			is = am.open(rightName);
			
			if (is != null)
			{
				bmp = BitmapFactory.decodeStream(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The stream is closed after the catch, so it is released whether decoding succeeded or
		// not. When open throws, is stays null and there is nothing to close.
		if(is != null)
		{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return bmp;
	}
	
	
}
