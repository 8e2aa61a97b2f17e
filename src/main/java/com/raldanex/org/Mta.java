/*
 * Sends three kinds of custom key-value events to StatService. Each event is built as a Properties
 * map holding the id from ZNM2.uid, and the ZNM2 instance is passed as the context. Any field the
 * caller does not supply is filled with the literal "0".
 */
package com.raldanex.org;

import com.tencent.stat.StatService;

import java.util.Properties;

public class Mta {
	public static void onUserUpgrade(String  ulv ){
		/*
		 * uid :角色编号
		 * wid :区服编号
		 * ulv :角色等级
		 * udu :持续时间
		 * xp  :经验值累计
		 * lvxp:当前等级经验值
		 */
		System.out.println("Mta ulv:"+ulv);
		    // Properties extends Hashtable, so setProperty with a null value throws
		    // NullPointerException. Callers must therefore pass non-null strings for every
		    // argument.
		    Properties prop = new Properties();
		    prop.setProperty("uid", ZNM2.uid);  
		    prop.setProperty("wid", "0");  
		    prop.setProperty("ulv", ulv);
		    prop.setProperty("udu", "0");
		    prop.setProperty("xp", "0");
		    prop.setProperty("lvxp", "0");
		    // The event is recorded under the name "onGameUserUpgrade", not the method name, so
		    // any reporting on it has to use that key.
		    StatService.trackCustomKVEvent(ZNM2.getInstance(), "onGameUserUpgrade", prop);  
	}
	public static void onGameRaid(String  raidid,String  status ){
		/*
		 * uid :角色编号
		 * wid :区服编号
		 * ulv :角色等级
		 * raidid :副本ID
		 * status  :完成状态
		 */
		System.out.println("Mta raidid:"+raidid+" status: "+status);
		    Properties prop = new Properties();
		    prop.setProperty("uid", ZNM2.uid);  
		    prop.setProperty("wid", "0");  
		    prop.setProperty("ulv", "0");
		    prop.setProperty("raidid", raidid);
		    prop.setProperty("status", status);
		    // The event key "onGameRaid" matches the method name. The level is always sent as "0"
		    // here.
		    StatService.trackCustomKVEvent(ZNM2.getInstance(), "onGameRaid", prop);  
	}
	
	public static void onShop(String  ulv,String  itemId,String  amount ){
		/*
		 * uid :角色编号
		 * wid :区服编号
		 * ulv :角色等级
		 * itemId :物品编号
		 * amount  :物品数额
		 */
		System.out.println("Mta ulv:"+ulv+" status: "+itemId+" amount:"+amount);
		    Properties prop = new Properties();
		    prop.setProperty("uid", ZNM2.uid);  
		    prop.setProperty("wid", "0");  
		    prop.setProperty("ulv", ulv);
		    prop.setProperty("itemId", itemId);
		    prop.setProperty("amount", amount);
		    // The shop event is recorded under the key "onGameShop".
		    StatService.trackCustomKVEvent(ZNM2.getInstance(), "onGameShop", prop);  
	}
}
