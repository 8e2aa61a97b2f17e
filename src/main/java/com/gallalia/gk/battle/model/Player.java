/*
 * Plain mutable holder for a user's uid, nickname and avatar Uri, with no checks on any setter.
 */
package com.gallalia.gk.battle.model;

import android.net.Uri;

/**
 * 参与者信息.
 * 用户
 */

public class Player {

  /**
   * Protected so subclasses such as Participant can reach the fields directly.
   */
  protected String rk_uid;
  protected String nickname;
  protected Uri avatar;


  public String getNickname() {
    return nickname;
  }

  public void setNickname(final String nickname) {
    this.nickname = nickname;
  }

  public Uri getAvatar() {
    return avatar;
  }

  public void setAvatar(final Uri avatar) {
    this.avatar = avatar;
  }

  public String getRkUid() {
    return rk_uid;
  }

  public void setRkUid(final String rk_uid) {
    this.rk_uid = rk_uid;
  }
}
