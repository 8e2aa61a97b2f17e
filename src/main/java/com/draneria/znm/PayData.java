/*
 * Maps a fixed set of in-game purchase keys, such as gold_1 or Hero_3, to per-channel values: a
 * display name, an integer index and string codes for the Cmccmm, Unicom and telecom lookups. Each
 * method is stateless and independent of the others. Each one builds a fresh HashMap on every
 * call, fills it with literal entries and returns the entry for the given key, so no state is
 * shared and calls can come in any order. A key missing from a table yields null, not an
 * exception.
 */
package com.draneria.znm;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付类
 * 
 *
 */
public class PayData {


	/**
	 * Returns the display text for a key; for example, getName("gold_0") gives "900金币". The same
	 * 25 keys appear in the Cmccmm, Unicom and telecom tables, so any key with a name also has a
	 * code in each of them.
	 */
	public static  String getName(String code) {



		Map<String, String> paydata =new HashMap<String, String>();
		paydata.put("gold_1", "2700金币");
		paydata.put("gold_2", "8888金币");
		paydata.put("gold_3", "15888金币");
		paydata.put("gold_01","888金币");
		paydata.put("life_1", "体力补满");
		paydata.put("lifeTop", "体力上限");
		paydata.put("Ticket_car", "交通关卡购买车票");
		paydata.put("gold_0", "900金币");
		paydata.put("randgold", "金币礼包");
		paydata.put("revival", "关卡失败复活");
		paydata.put("Hero_1", "主角形象心心相印");
		paydata.put("Hero_2", "主角形象雏菊");
		paydata.put("Hero_3", "主角形象魔法少女");
		paydata.put("Hero_4", "主角形象福星高照");
		paydata.put("Hero_5", "主角形象外星MM");
		paydata.put("Hero_6", "主角形象马上有钱");

		paydata.put("lifeTopTop", "体力上限从8点增至10点");
		paydata.put("faultreward", "关卡补偿礼包");

		paydata.put("shuijing_2", "20水晶");
		paydata.put("shuijing_18", "190水晶");
		paydata.put("shuijing_29", "320水晶");
		paydata.put("Hero_7", "主角形象容错高手");
		paydata.put("gift_01", "豪华礼包");
		paydata.put("Hero_11", "巅峰赛专属形象");
		paydata.put("Preference_01", "特惠晶石礼包");




		// HashMap.get returns null for an unknown key, and also for a null code, because no null
		// key is ever stored.
		return paydata.get(code);
	}
	

	/**
	 * Covers only 21 of the 25 keys. gold_01, Hero_7, Hero_11 and Preference_01 return null, so a
	 * caller that unboxes the Integer to int must check for null first.
	 */
	public static  Integer getQQPayIndex(String codeName) {

		Map<String, Integer> paydata =new HashMap<String, Integer>();
		paydata.put("gold_1", 3);
		paydata.put("gold_2", 4);
		paydata.put("gold_3", 5);
		paydata.put("life_1", 6);
		paydata.put("lifeTop", 7);
		paydata.put("Ticket_car", 9);
		paydata.put("gold_0",2 );
		paydata.put("randgold", 1);
		paydata.put("revival", 10);
		
		// Indexes are not unique per key. Hero_1 and Hero_2 both give 11, faultreward shares 3
		// with gold_1, and gift_01 shares 1 with randgold, so the index alone cannot tell those
		// items apart.
		paydata.put("Hero_1", 11);
		paydata.put("Hero_2", 11);
		paydata.put("Hero_3", 15);
		paydata.put("Hero_4", 15);
		paydata.put("Hero_5", 16);
		paydata.put("Hero_6", 16);
		
		paydata.put("lifeTopTop", 8);
		paydata.put("faultreward", 3);

		paydata.put("shuijing_2", 20);
		paydata.put("shuijing_18", 190);
		paydata.put("shuijing_29", 320);
		paydata.put("gift_01", 1);



		

		return paydata.get(codeName);
	}
	
	
	/**
	 * Returns this table's code for a key; for example, "revival" yields "30000813865609". Codes
	 * are kept as strings rather than parsed into numbers.
	 */
	public static  String getCmccmmPaycode(String codeName) {

		Map<String, String> paydata =new HashMap<String, String>();
		paydata.put("gold_01", "30000813865619");
		paydata.put("gold_1", "30000813865601");
		paydata.put("gold_2", "30000813865602");
		paydata.put("gold_3", "30000813865603");
		paydata.put("life_1", "30000813865604");
		paydata.put("lifeTop", "30000813865605");
		paydata.put("Ticket_car", "30000813865606");
		paydata.put("gold_0","30000813865608" );
		paydata.put("randgold", "30000813865607");
		paydata.put("revival", "30000813865609");
		
		paydata.put("Hero_1", "30000813865612");
		paydata.put("Hero_2", "30000813865613");
		paydata.put("Hero_3", "30000813865614");
		paydata.put("Hero_4", "30000813865615");
		paydata.put("Hero_5", "30000813865616");
		paydata.put("Hero_6", "30000813865617");
		
		paydata.put("lifeTopTop", "30000813865611");
		paydata.put("faultreward", "30000813865610");

		paydata.put("shuijing_2", "30000813865620");
		paydata.put("shuijing_18", "30000813865621");
		paydata.put("shuijing_29", "30000813865622");
		paydata.put("Hero_7", "30000813865623");
		paydata.put("gift_01", "30000813865624");
		paydata.put("Hero_11", "30000813865625");
		paydata.put("Preference_01","30000813865626");

		
		return paydata.get(codeName);
	}
	

	/**
	 * Codes are three-digit strings with leading zeros; for example, "gold_0" gives "008".
	 * Returning a String keeps the zeros that an int would drop.
	 */
	public static  String getUnicomPaycode(String codeName) {

		Map<String, String> paydata =new HashMap<String, String>();
		paydata.put("gold_01", "018");
		paydata.put("gold_1", "001");
		paydata.put("gold_2", "002");
		paydata.put("gold_3", "003");
		paydata.put("life_1", "004");
		paydata.put("lifeTop", "005");
		paydata.put("Ticket_car", "006");
		paydata.put("gold_0","008" );
		paydata.put("randgold", "007");
		paydata.put("revival", "009");
		
		paydata.put("Hero_1", "012");
		paydata.put("Hero_2", "013");
		paydata.put("Hero_3", "014");
		paydata.put("Hero_4", "015");
		paydata.put("Hero_5", "016");
		paydata.put("Hero_6", "017");
		
		paydata.put("lifeTopTop", "011");
		paydata.put("faultreward", "010");
		
		paydata.put("shuijing_2", "019");
		paydata.put("shuijing_18","020");
		paydata.put("shuijing_29","021");
		paydata.put("Hero_7", "022");
		paydata.put("gift_01", "025");
		paydata.put("Hero_11", "027");
		paydata.put("Preference_01","028");



		
		return paydata.get(codeName);
	}
	

	/**
	 * The values are strings because some are not numeric, such as "TOOL24" for Hero_11.
	 */
	public static  String gettelecomPaycode(String codeName,Boolean isOwn) {

		Map<String, String> paydata =new HashMap<String, String>();

			paydata.put("gold_01", "123055");
			paydata.put("gold_1", "123055");
			paydata.put("gold_2", "125146");
			paydata.put("gold_3", "158616");
			paydata.put("life_1", "123053");
			paydata.put("lifeTop", "158617");
			paydata.put("Ticket_car", "123054");
			paydata.put("gold_0","131170" );
			paydata.put("randgold", "131169");
			paydata.put("revival", "131171");

			paydata.put("Hero_1", "131174");
			paydata.put("Hero_2", "131175");
			paydata.put("Hero_3", "131176");
			paydata.put("Hero_4", "131177");
			paydata.put("Hero_5", "131178");
			paydata.put("Hero_6", "131179");

			paydata.put("lifeTopTop", "131173");
			paydata.put("faultreward", "131172");

			paydata.put("shuijing_2","5020989");
			paydata.put("shuijing_18","5020990");
			paydata.put("shuijing_29","5020991");
			paydata.put("Hero_7", "5020992");
			paydata.put("gift_01", "5136095");
			paydata.put("Hero_11", "TOOL24");
			paydata.put("Preference_01","TOOL25");




			// Returns null for any key outside the 25 entries above.
			return paydata.get(codeName);

	}
	
	


}
