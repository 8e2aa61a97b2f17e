/*
 * Extends the player fields with a seat id, stored and returned unchanged.
 */
package com.gallalia.gk.battle.model;

/**
 * 参与者，也就是需要进行对决的对象。
 */

public class Participant extends Player {

  private String seat_id;

  public String getSeat_id() {
    return seat_id;
  }

  public void setSeat_id(String seat_id) {
    this.seat_id = seat_id;
  }
}
