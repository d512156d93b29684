/*
 * Calls JSONParser directly against the test server, reached through the proxy that AppTestCase
 * sets. It covers a GET, a form POST, and a request that fails.
 */
package com.vs2.olduniversitypaperquestion;

import android.content.ContentValues;

import com.vs2.olduniversitypaperquestion.utils.Constant;
import com.vs2.olduniversitypaperquestion.utils.JSONParser;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JSONParserTest extends AppTestCase {

    private final JSONParser parser = new JSONParser();

    @Test
    public void getReadsTheAnswer() throws Exception {
        // The query string is appended to Constant.GET_CONTENT. The answer carries status 1 and an
        // array of rows whose names are read with JS_RS_Name.
        JSONObject answer = parser.getJSONFromUrl(Constant.GET_CONTENT + "contentId=2&type=2", JSONParser.GET, null);
        assertEquals(1, answer.getInt(Constant.JS_RS_Status));
        assertEquals("Information Technology", answer.getJSONArray(Constant.JS_RS_Array).getJSONObject(0).getString(Constant.JS_RS_Name));
    }

    @Test
    public void postSendsItsFormBody() throws Exception {
        ContentValues values = new ContentValues();
        // The name contains an ampersand, so reading it back whole shows the values are encoded in
        // the form body rather than split at the ampersand.
        values.put("fullName", "Ravi & Sons");
        values.put("socialId", "s-1");
        values.put("socialType", "1");
        values.put("email", "ravi@example.com");
        values.put("userType", "2");
        JSONObject user = parser.getJSONFromUrl(Constant.POST_SOCIALLOGIN, JSONParser.POST, values, null)
                .getJSONObject(Constant.JS_RS_Array);
        assertEquals("Ravi & Sons", user.getString(Constant.JS_RS_fullName));
        assertEquals("ravi@example.com", user.getString(Constant.JS_RS_email));
    }

    @Test
    public void aFailedCallGivesNull() {
        // An unknown path makes getJSONFromUrl return null rather than throw.
        assertNull(parser.getJSONFromUrl(Constant.BASE_URL + "/unknown", JSONParser.GET, null));
    }
}
