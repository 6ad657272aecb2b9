/*
 * Builds each kind of request through HttpRequestFactory and reads it back with the Apache HTTP
 * classes. body turns a POST entity into text with EntityUtils, so each check compares exactly
 * what would be sent. The other tests cover parameter encoding, header replacement by name, and
 * the user agent built from the Robolectric device or a fallback.
 */
package com.sytetix.hsyx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestFactoryTest {
    private static final String URL = "http://example.com/p";

    private static String body(HttpPostRequest r) throws Exception {
        return EntityUtils.toString(r.getEntity());
    }

    @Test
    public void buildsEachRequestKind() throws Exception {
        HttpGetRequest get = HttpRequestFactory.newGetRequest(URL);
        assertEquals("GET", get.getMethod());
        assertEquals(URL, get.getURI().toString());
        HttpPostRequest s = HttpRequestFactory.newStringPostRequest(URL, "a b");
        assertEquals("POST", s.getMethod());
        assertEquals("a b", body(s));
        // A plain string body carries an ISO-8859-1 content type. Form and pair bodies are
        // percent-encoded as UTF-8, so 中 becomes %E4%B8%AD.
        assertTrue(s.getEntity().getContentType().getValue().contains("ISO-8859-1"));
        NameValuePair cn = new BasicNameValuePair("k", "中");
        assertEquals("k=%E4%B8%AD", body(HttpRequestFactory.newFormPostRequest(URL, Arrays.asList(cn))));
        assertEquals("x", body(HttpRequestFactory.newEntityPostRequest(URL, new StringEntity("x"))));
        assertEquals("raw", body(HttpRequestFactory.newBytesPostRequest(URL, "raw".getBytes("UTF-8"))));
        // The pair b has a null value and is left out, so only a and n appear, joined with &.
        assertEquals("a=1&n=%E4%B8%AD%E6%96%87", body(HttpRequestFactory.newPairsPostRequest(URL,
                new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", null), new BasicNameValuePair("n", "中文"))));
    }

    @Test
    public void encodesParamsWithoutNullValues() {
        // A space is encoded as '+', so "中 d" becomes %E4%B8%AD+d. No pairs at all give the empty
        // string.
        assertEquals("a=1&c=%E4%B8%AD+d", HttpRequestFactory.encodeParams(new BasicNameValuePair("a", "1"),
                new BasicNameValuePair("b", null), new BasicNameValuePair("c", "中 d")));
        assertEquals("", HttpRequestFactory.encodeParams());
    }

    @Test
    public void headersReplaceByName() {
        HttpGetRequest r = HttpRequestFactory.newGetRequest(URL);
        r.addHeader("A", "old");
        // A header whose name is already present is replaced rather than added again: A goes from
        // old to new and B from 1 to 2. The null list changes nothing, so two headers remain.
        HttpRequestFactory.addHeaderList(r, Arrays.asList(new BasicHeader("A", "new"), new BasicHeader("B", "1")));
        HttpRequestFactory.addHeaderArray(r, new Header[] { new BasicHeader("B", "2") });
        HttpRequestFactory.addHeaderList(r, null);
        assertEquals(2, r.getAllHeaders().length);
        assertEquals("new", r.getFirstHeader("A").getValue());
        assertEquals("2", r.getFirstHeader("B").getValue());
    }

    @Test
    public void userAgentFromDeviceOrFallback() {
        String ua = HttpRequestFactory.getUserAgent(RuntimeEnvironment.getApplication());
        // With a context, the agent is built from Build.VERSION.RELEASE, Build.MODEL and Build.ID.
        // With a null context, a fixed fallback string comes back.
        assertEquals("Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; en-us; " + Build.MODEL
                + " Build/" + Build.ID + ") UC AppleWebKit/533.1 (KHTML, like Gecko) Mobile Safari/533.1", ua);
        assertTrue(HttpRequestFactory.getUserAgent(null).contains("Chrome/36"));
    }
}
