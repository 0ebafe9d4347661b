/*
 * Callbacks a transport raises to its owner: errors, readiness with its local id, the producers
 * touched by publish, failed publish, unpublish and mute, and stats reports one at a time or as a
 * list.
 */
package com.qiniu.droid.rtc.peer;

import com.qiniu.droid.rtc.TrackStatsReport;
import com.qiniu.droid.rtc.session.RtcError;
import com.qiniu.droid.rtc.track.TrackProducer;

import java.util.List;

/**
 * What a transport tells its owner.
 */
public interface PeerCallback {
    void onError(RtcError error);

    void onTransportReady(String localId);

    void onPublished(List<TrackProducer> producers);

    void onPublishFailed(List<TrackProducer> producers);

    void onUnpublished(List<TrackProducer> producers);

    void onMuted(List<TrackProducer> producers);

    void onStatsReport(TrackStatsReport report);

    void onProducerStatsReports(List<TrackStatsReport> reports);
}
