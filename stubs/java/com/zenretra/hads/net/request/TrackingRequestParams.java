// Stand-in for the zenretra ad SDK (com.zenretra.hads): options of a tracking request (none are set).
package com.zenretra.hads.net.request;

public class TrackingRequestParams {
}
