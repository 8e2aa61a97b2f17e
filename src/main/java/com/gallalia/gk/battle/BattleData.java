/*
 * Lazily created singleton holding the current Room, which is created on first request and shared
 * by callers such as readyFight.
 */
package com.gallalia.gk.battle;

import com.gallalia.gk.battle.model.Room;

public class BattleData {
	private static BattleData self;
	
	private Room room;
	
	public static BattleData getInstance(){
		if (self == null) {
			self = new BattleData();
		}
		
		return self;
	}
	
	
	public Room getCurrentRoom(){
		if (room == null) {
			room = new Room();
		}
		
		return room;
	}
	
}
