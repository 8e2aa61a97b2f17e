/*
 * Holds no state; each getter asks the BattleClient singleton, so values reflect that client when
 * called.
 */
package com.gallalia.gk.battle.model;

import com.gallalia.gk.battle.BattleClient;

import java.util.ArrayList;

/**
 * 房间...
 */

public class Room {

  public String getRoomId() {
    return BattleClient.getInstance().getRoomID();
  }

  public ArrayList<Participant> getParticipants() {
    return BattleClient.getInstance().getParticipants();
  }
}
