/*
 * Builds the publisher's SDP answer by walking the local offer line by line. It copies group lines
 * and, for each media section, its mid, codecs, rtcp-mux and a mirrored direction, and adds the
 * server's address, ICE credentials, first DTLS fingerprint, setup role and host candidates. The
 * pubpc-res JSON is kept, and an ICE restart reply swaps in only its ICE keys. setLocalSdp must
 * come before createAnswer.
 */
package com.qiniu.droid.rtn.sdp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * The publisher's remote side in SDP: the answer to a local offer, written from the offer's media
 * sections and what the server gave in pubpc-res (iceParameters {usernameFragment, password},
 * dtlsParameters {role, fingerprints [{algorithm, value}]}, iceCandidates [{foundation, protocol,
 * priority, ip, port}]); an ICE restart's reply gives new iceParameters.
 */
public class PubRemoteSdp {
    private final String origin;
    /**
     * Raised before each answer, so the first answer carries origin version 1.
     */
    private int version;
    private String localSdp;
    private JSONObject server = new JSONObject();

    public PubRemoteSdp(String origin) {
        this.origin = origin;
    }

    public void setLocalSdp(String offerSdp) {
        localSdp = offerSdp;
    }

    public void setPubPcResponse(String json) {
        // Malformed JSON throws before the assignment, so the earlier server data stays.
        server = parse(json);
    }

    public void setRestartResponse(String json) {
        JSONObject restart = parse(json);
        // Only these two keys are replaced, so dtlsParameters from the first reply stays, as does
        // any key the restart reply lacks.
        for (String name : new String[]{"iceParameters", "iceCandidates"}) {
            if (restart.has(name)) {
                server.remove(name);
                try {
                    server.put(name, restart.get(name));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
    }

    public SessionDescription createAnswer() {
        return createAnswerForOffer(localSdp);
    }

    public SessionDescription createAnswerForOffer(String offerSdp) {
        JSONObject ice = server.optJSONObject("iceParameters");
        JSONObject dtls = server.optJSONObject("dtlsParameters");
        JSONArray candidates = server.optJSONArray("iceCandidates");
        // Only the first fingerprint is used; with no dtls or no fingerprint list, the line is
        // left out.
        JSONObject fingerprint = dtls == null || dtls.optJSONArray("fingerprints") == null ? null : dtls.optJSONArray("fingerprints").optJSONObject(0);
        String address = candidates == null || candidates.length() == 0 ? "0.0.0.0" : candidates.optJSONObject(0).optString("ip");
        // The hash is widened to long before abs, so even Integer.MIN_VALUE gives a positive
        // origin id.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs((long) origin.hashCode()) + " " + (++version)
                + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean inMedia = false;
        for (String line : offerSdp.split("\r\n")) {
            if (line.startsWith("a=group:")) {
                sdp.append(line).append("\r\n");
            } else if (line.startsWith("m=")) {
                // Candidates close the previous media section before the next m= line opens a new
                // one.
                if (inMedia) {
                    appendCandidates(sdp, candidates);
                }
                inMedia = true;
                sdp.append(line).append("\r\nc=IN IP4 ").append(address).append("\r\n");
                if (ice != null) {
                    sdp.append("a=ice-ufrag:").append(ice.optString("usernameFragment")).append("\r\n")
                            .append("a=ice-pwd:").append(ice.optString("password")).append("\r\n");
                }
                if (fingerprint != null) {
                    sdp.append("a=fingerprint:").append(fingerprint.optString("algorithm")).append(' ')
                            .append(fingerprint.optString("value")).append("\r\n");
                }
                // A server DTLS role becomes passive in the answer; any other or missing role
                // gives active.
                sdp.append("a=setup:").append(dtls != null && "server".equals(dtls.optString("role")) ? "passive" : "active").append("\r\n");
            } else if (inMedia && (line.startsWith("a=mid:") || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")
                    || line.equals("a=rtcp-mux"))) {
                sdp.append(line).append("\r\n");
            } else if (inMedia && line.matches("a=(sendonly|sendrecv|recvonly|inactive)")) {
                // The answer mirrors the offer: sendonly or sendrecv becomes recvonly, and
                // recvonly or inactive becomes inactive.
                sdp.append(line.equals("a=recvonly") || line.equals("a=inactive") ? "a=inactive" : "a=recvonly").append("\r\n");
            }
        }
        // The last section's candidates go after the loop; an offer with no m= line gets none.
        if (inMedia) {
            appendCandidates(sdp, candidates);
        }
        return new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString());
    }

    private static void appendCandidates(StringBuilder sdp, JSONArray candidates) {
        for (int i = 0; candidates != null && i < candidates.length(); i++) {
            JSONObject candidate = candidates.optJSONObject(i);
            // Each candidate is written as component 1, type host. A missing foundation falls back
            // to its 1-based index and a missing protocol to udp, so the first candidate without
            // them starts "a=candidate:1 1 udp".
            sdp.append("a=candidate:").append(candidate.optString("foundation", String.valueOf(i + 1))).append(" 1 ")
                    .append(candidate.optString("protocol", "udp")).append(' ').append(candidate.optLong("priority"))
                    .append(' ').append(candidate.optString("ip")).append(' ').append(candidate.optInt("port"))
                    .append(" typ host\r\n");
        }
    }

    public void release() {
        // Clears the offer and server data; the version counter keeps counting.
        localSdp = null;
        server = new JSONObject();
    }

    private static JSONObject parse(String json) {
        try {
            // Malformed text becomes an unchecked IllegalArgumentException.
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
