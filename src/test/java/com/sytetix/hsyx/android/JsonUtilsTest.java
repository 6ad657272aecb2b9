/*
 * Checks JsonUtils' key tests on one parsed object. hasNonNull rejects a JSON null and an absent
 * key. hasNonEmptyString accepts the number 3 but rejects a blank string and null. Parsing empty
 * text throws JSONException.
 */
package com.sytetix.hsyx.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void testsKeys() throws Exception {
        JSONObject o = JsonUtils.parseJson("{\"a\":\"x\",\"n\":null,\"s\":\"  \",\"i\":3}");
        assertTrue(JsonUtils.hasNonNull(o, "a"));
        assertFalse(JsonUtils.hasNonNull(o, "n"));
        assertFalse(JsonUtils.hasNonNull(o, "missing"));
        assertTrue(JsonUtils.hasNonEmptyString(o, "i"));
        assertFalse(JsonUtils.hasNonEmptyString(o, "s"));
        assertFalse(JsonUtils.hasNonEmptyString(o, "n"));
    }

    @Test(expected = JSONException.class)
    public void emptyTextIsNoJson() throws Exception {
        JsonUtils.parseJson("");
    }
}
