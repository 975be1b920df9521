/*
 * Turns an OkHttp response into a SubscribeInfo. parseResponse reads the whole body into a String
 * and closes it. It then parses that text as a JSON object with an int "status" and a string
 * "endDate", copying both into a new SubscribeInfo.
 */
package com.ixderia.billing;

import com.ixderia.billing.rest.dto.response.SubscribeInfo;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeInfoParser {

  private static String readBody(final Response response) throws IOException {
    // Decodes with the platform default charset, ignoring any charset the response declares.
    final String body = new String(response.body().bytes());
    response.body().close();
    return body;
  }

  public static SubscribeInfo parseResponse(final Response response) throws IOException, JSONException {
    final String body = readBody(response);
    return parseJson(body);
  }

  private static SubscribeInfo parseJson(final String json) throws JSONException {
    final JSONObject jObj = new JSONObject(json);
    // getInt and getString throw JSONException when a key is missing, so both fields are required.
    final int status = jObj.getInt("status");
    final String endDate = jObj.getString("endDate");
    final SubscribeInfo subscribeInfo = new SubscribeInfo();
    subscribeInfo.status = status;
    subscribeInfo.endDate = endDate;
    return subscribeInfo;
  }
}
