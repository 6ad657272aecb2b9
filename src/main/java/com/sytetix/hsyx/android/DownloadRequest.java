package com.sytetix.hsyx.android;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * An HTTP request whose headers HttpRequestFactory can fill in.
 */
public interface DownloadRequest extends HttpUriRequest {
}
