/*
 * Stand-in for WebRTC (org.webrtc), a native media engine that cannot load here: a connection's stats entries by id, and their JSON (this code's WebRTC build has it).
 */
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }

    public String toJsonString() {
        StringBuilder json = new StringBuilder("[");
        for (RTCStats entry : stats.values()) {
            json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(entry.getId()).append("\",\"type\":\"")
                    .append(entry.getType()).append("\"");
            for (Map.Entry<String, Object> member : entry.getMembers().entrySet()) {
                json.append(",\"").append(member.getKey()).append("\":\"").append(member.getValue()).append('"');
            }
            json.append('}');
        }
        return json.append(']').toString();
    }
}
