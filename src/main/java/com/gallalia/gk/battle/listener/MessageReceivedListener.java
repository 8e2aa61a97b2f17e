package com.gallalia.gk.battle.listener;

import com.gallalia.gk.battle.model.RealTimeMessage;

/**
 *
 * 接收消息
 */

public interface MessageReceivedListener {

  /**
   * 收到游戏内的消息
   *
   * @param message 收到的消息
   */
  public void onMessageReceived(RealTimeMessage message);

  /**
   * 初始化完成
   * @param complete 是否初始化成功
   */
  public void onInitCompleted(boolean complete);
}
