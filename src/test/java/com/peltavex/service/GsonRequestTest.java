/*
 * Checks that GsonRequest decodes a JSON body as UTF-8 when the Content-Type header names no
 * charset.
 */
package com.peltavex.service;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.peltavex.entity.post.PostAuthorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    @Test
    public void bodyWithoutACharsetIsReadAsUtf8() {
        GsonRequest<PostAuthorEntity> request = new GsonRequest<>(Request.Method.GET, "http://localhost/",
                PostAuthorEntity.class, null, response -> { }, error -> { });
        // The name has non-ASCII letters that take two bytes each in UTF-8. Read with Volley's
        // default ISO-8859-1, each would become two wrong characters and the assertion would fail.
        byte[] body = "{\"display_name\":\"Zoë Søren\"}".getBytes(StandardCharsets.UTF_8);

        PostAuthorEntity author = request.parseNetworkResponse(
                new NetworkResponse(body, Map.of("Content-Type", "application/json"))).result;

        assertEquals("Zoë Søren", author.getDisplay_name());
    }
}
