/*
 * Enumerates the signaling message kinds exchanged with the server and ties each one to the string
 * that names it on the wire. A lookup table is built once, when the enum loads, and maps those
 * strings back to constants. getValue gives the name for an outgoing type, and fromValue turns an
 * incoming name into its type.
 */
package com.qiniu.droid.rtc.signal;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {

  @VisibleForTesting
  TEST("client-mock-test"),

  DISCONNECT("disconnect"),
  PING("ping"),
  PONG("pong"),
  AUTH("auth"),
  AUTH_RES("auth-res"),
  ON_PLAYER_IN("on-player-in"),
  ON_PLAYER_OUT("on-player-out"),

  PUB_PC("pubpc"),
  PUB_PC_RES("pubpc-res"),
  PUB_PC_CLOSE("pubpc-close"),
  PUB_PC_CLOSE_RES("pubpc-close-res"),
  PUB_PC_RESTART("pubpc-restart"),
  PUB_PC_RESTART_RES("pubpc-restart-res"),
  ON_PUB_PC_CONNECTED("on-pubpc-connected"),
  ON_PUB_PC_DISCONNECTED("on-pubpc-disconnected"),
  ON_PUB_PC_RESTART_NOTIFY("on-pubpc-restart-notify"),
  PUB_TRACKS("pub-tracks"),
  PUB_TRACKS_RES("pub-tracks-res"),
  UNPUB_TRACKS("unpub-tracks"),
  UNPUB_TRACKS_RES("unpub-tracks-res"),
  MUTE_TRACKS("mute-tracks"),
  MUTE_TRACKS_RES("mute-tracks-res"),
  ON_ADD_TRACKS("on-add-tracks"),
  ON_REMOVE_TRACKS("on-remove-tracks"),

  SUB_PC("subpc"),
  SUB_PC_RES("subpc-res"),
  SUB_PC_CLOSE("subpc-close"),
  SUB_PC_CLOSE_RES("subpc-close-res"),
  SUB_PC_RESTART("subpc-restart"),
  SUB_PC_RESTART_RES("subpc-restart-res"),
  ON_SUB_PC_CONNECTED("on-subpc-connected"),
  ON_SUB_PC_DISCONNECTED("on-subpc-disconnected"),
  ON_SUB_PC_RESTART_NOTIFY("on-subpc-restart-notify"),
  SUB_TRACKS("sub-tracks"),
  SUB_TRACKS_RES("sub-tracks-res"),
  UNSUB_TRACKS("unsub-tracks"),
  UNSUB_TRACKS_RES("unsub-tracks-res"),

  CREATE_MERGE_JOB("create-merge-job"),
  CREATE_MERGE_JOB_RES("create-merge-job-res"),
  STOP_MERGE_STREAM("stop-merge"),
  UPDATE_MERGE_TRACKS("update-merge-tracks"),
  UPDATE_MERGE_TRACKS_RES("update-merge-tracks-res"),

  CONTROL("control"),
  CONTROL_RES("control-res"),
  CONTROL_KICK_OUT_USER("kickplayer"),

  SEND_QOS_MESSAGE("send-qos-message"),
  ON_QOS_MESSAGE("on-qos-messages"),

  SEND_MESSAGE("send-message"),
  ON_MESSAGE("on-messages");

  private final String value;

  MessageType(String value) {
    this.value = value;
  }

  /**
   * Filled by the static block below after every constant exists. Wire strings must be unique,
   * since a duplicate would make the later constant overwrite the earlier entry.
   */
  private static final Map<String, MessageType> valuesByName = new HashMap<>();

  static {
    for (MessageType type : values()) {
      valuesByName.put(type.getValue(), type);
    }
  }

  public String getValue() {
    return value;
  }

  /**
   * Returns null for any string not in the table, so callers must check the result before using
   * it.
   */
  public static MessageType fromValue(String value) {
    return valuesByName.get(value);
  }
}
