/*
 * A POST request built from a URL string, typed as DownloadRequest like HttpGetRequest.
 */
package com.sytetix.hsyx.android;

import org.apache.http.client.methods.HttpPost;

public class HttpPostRequest extends HttpPost implements DownloadRequest {
    public HttpPostRequest(final String url) {
        super(url);
    }
}
