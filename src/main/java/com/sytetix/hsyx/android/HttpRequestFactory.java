/*
 * Creates GET and POST request objects, giving each POST a body made from a string, a UTF-8
 * URL-encoded form, raw bytes or a caller's HttpEntity. Also offers helpers for a device-based
 * User-Agent, query-string encoding and merging headers into a DownloadRequest. nonNullPairs drops
 * pairs whose value is null and feeds both newPairsPostRequest and encodeParams. When building an
 * entity throws UnsupportedEncodingException, the exception is swallowed and the request is
 * returned without a body.
 */
package com.sytetix.hsyx.android;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public class HttpRequestFactory {
    public static HttpGetRequest newGetRequest(final String url) {
        return new HttpGetRequest(url);
    }
    
    public static HttpPostRequest newStringPostRequest(final String url, final String str) {
        final HttpPostRequest postReq = new HttpPostRequest(url);
        try {
            // No charset is passed here, unlike in the form builders, so the entity's default
            // charset applies.
            postReq.setEntity(new StringEntity(str));
        }
        catch (UnsupportedEncodingException ex) {}
        return postReq;
    }
    
    /**
     * The list is encoded as given, so pairs with null values are kept, unlike in
     * newPairsPostRequest.
     */
    public static HttpPostRequest newFormPostRequest(final String url, final List<? extends NameValuePair> nvps) {
        final HttpPostRequest postReq = new HttpPostRequest(url);
        try {
            postReq.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {}
        return postReq;
    }
    
    public static HttpPostRequest newEntityPostRequest(final String url, final HttpEntity httpEntity) {
        final HttpPostRequest postReq = new HttpPostRequest(url);
        postReq.setEntity(httpEntity);
        return postReq;
    }
    
    public static HttpPostRequest newBytesPostRequest(final String url, final byte[] bytes) {
        final HttpPostRequest postReq = new HttpPostRequest(url);
        postReq.setEntity(new ByteArrayEntity(bytes));
        return postReq;
    }
    
    public static HttpPostRequest newPairsPostRequest(final String url, final NameValuePair... nvps) {
        final HttpPostRequest postReq = new HttpPostRequest(url);
        try {
            // Encoded as UTF-8, like newFormPostRequest; null-valued pairs are dropped first.
            postReq.setEntity(new UrlEncodedFormEntity(nonNullPairs(nvps), "UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {}
        return postReq;
    }
    
    /**
     * Builds the bracketed platform part from DeviceInfo2 values: with release "4.4.4", language
     * "ZH", region "CN", model "M1" and build "KTU84P" it becomes "4.4.4; zh-cn; M1 Build/KTU84P".
     */
    public static String getUserAgent(final Context context) {
        String androidUA = "";
        try {
            final StringBuffer buffer = new StringBuffer();
            final String os_ver = DeviceInfo2.getOsRelease();
            // An empty release becomes "1.0"; a null language becomes "en" and skips the region,
            // and an empty build id drops the " Build/" part.
            if (os_ver.length() > 0) {
                buffer.append(os_ver);
            }
            else {
                buffer.append("1.0");
            }
            buffer.append("; ");
            final String os_lang = DeviceInfo2.getLocaleLanguage(context);
            if (os_lang != null) {
                buffer.append(os_lang.toLowerCase());
                final String os_area = DeviceInfo2.getLocaleRegion(context);
                if (os_area != null) {
                    buffer.append("-");
                    buffer.append(os_area.toLowerCase());
                }
            }
            else {
                buffer.append("en");
            }
            final String os_model = DeviceInfo2.getModel();
            String os_build = DeviceInfo2.getBuildId();
            if (os_build.length() > 0) {
                buffer.append("; " + os_model + " Build/");
                buffer.append(os_build);
            }
            else {
                buffer.append("; " + os_model);
            }
            androidUA = String.format("Mozilla/5.0 (Linux; U; Android %s) UC AppleWebKit/533.1 (KHTML, like Gecko) Mobile Safari/533.1", buffer);
        }
        catch (Exception ex) {}
        if (AppUtils.isEmpty(androidUA)) {
            androidUA = "Mozilla/5.0 (Linux; Android 4.4.4; SCT21 Build/KTU84P) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.534 Safari/537.36";
        }
        return androidUA;
    }
    
    public static String encodeParams(final NameValuePair... params) {
        // Pairs with null values are dropped before form-encoding, so (a,"1"), (b,null), (c,"x y")
        // gives "a=1&c=x+y".
        return URLEncodedUtils.format(nonNullPairs(params), "UTF-8");
    }
    
    public static void consumeHeaders(final DownloadRequest request) {
        for (final Header header : request.getAllHeaders()) {}
    }
    
    public static void addHeaderList(final DownloadRequest request, final List<? extends Header> headers) {
        if (headers != null) {
            for (final Header header : headers) {
                // A name already on the request goes through setHeader and any other name through
                // addHeader, so the list updates existing names instead of adding duplicates; a
                // null list does nothing.
                if (request.containsHeader(header.getName())) {
                    request.setHeader(header);
                }
                else {
                    request.addHeader(header);
                }
            }
        }
    }
    
    public static void addHeaderArray(final DownloadRequest request, final Header[] headers) {
        if (headers != null) {
            for (final Header header : headers) {
                // Follows the same rule as addHeaderList, but for an array.
                if (request.containsHeader(header.getName())) {
                    request.setHeader(header);
                }
                else {
                    request.addHeader(header);
                }
            }
        }
    }
    
    public static void consumeResponseHeaders(final HttpResponse response) {
        for (final Header header : response.getAllHeaders()) {}
    }
    
    public static List<NameValuePair> nonNullPairs(final NameValuePair... params) {
        final List<NameValuePair> kvs = new ArrayList<NameValuePair>();
        // Keeps the input order; a null value is the only reason a pair is skipped.
        for (int i = 0; i < params.length; ++i) {
            final NameValuePair kv = params[i];
            if (kv.getValue() != null) {
                kvs.add(kv);
            }
        }
        return kvs;
    }
}
