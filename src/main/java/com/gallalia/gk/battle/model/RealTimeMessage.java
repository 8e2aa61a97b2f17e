/*
 * Carries one in-game message: a sender uid and a byte payload, copied on construction.
 */
package com.gallalia.gk.battle.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TODO: 需要优化
 */

public final class RealTimeMessage implements Parcelable {

  private String rk_uid;

  private byte[] messageData;


  public RealTimeMessage(final String rk_uid, final byte[] messageData) {
    this.rk_uid = rk_uid;
    // A null payload throws NullPointerException here.
    this.messageData = messageData.clone();
  }


  /**
   * Returns the stored copy itself, so writes by the caller change this message.
   */
  public byte[] getMessageData() {
    return messageData;
  }

  public String getRkUid() {
    return rk_uid;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {

  }

}
