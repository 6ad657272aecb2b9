/*
 * A GET request built from a URL string and typed as DownloadRequest.
 */
package com.sytetix.hsyx.android;

import org.apache.http.client.methods.HttpGet;

public class HttpGetRequest extends HttpGet implements DownloadRequest {
    public HttpGetRequest(final String url) {
        super(url);
    }
}
