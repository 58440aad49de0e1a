/*
 * Sends form-encoded HTTP requests for the app and returns the reply as text. post packs a url and
 * a parameter map under the keys "url" and "method_parameters" and starts a CommonAsyncTask, whose
 * background step hands non-GET requests back to networkOperation. networkOperation uses the map's
 * "method" entry as the HTTP verb, writes the whole map as the body and returns the response text.
 * On a non-200 code or any exception it instead returns a one-element array
 * [{"STATUS":"ERROR","MSG":...}]. getXmlFromUrl is a separate synchronous POST with no body that
 * returns the raw reply, or null when a protocol or IO failure is caught.
 */
package com.wellano.careergeton;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {

    /**
     * Holds the most recently started task; each post call replaces it, so it refers only to the
     * last request even while earlier ones are still running.
     */
    static CommonAsyncTask task = null;

    public static void post(String url,
                            Map<String, String> map,
                            String message,
                            CommonAsyncTask.OnResponseListener responder, Context context) {
        // CommonAsyncTask.doInBackground and networkOperation read these two keys back, so the
        // names must match on both sides; the map's "method" entry decides between the GET path
        // and networkOperation.
        Map<String, Object> passing_params = new HashMap<String, Object>();
        passing_params.put("url", url);
        passing_params.put("method_parameters", map);
        task = new CommonAsyncTask(context, message, responder);
        // execute returns at once; the reply reaches responder later, on the UI thread, through
        // onPostExecute.
        task.execute(passing_params);
    }

    public static void send_registrationId(Map<String, String> map_params,
                                           String message,
                                           CommonAsyncTask.OnResponseListener responder, Context context) {
        // This fixed name goes into post's url slot; the "method" entry of map_params still
        // decides how CommonAsyncTask sends the request.
        String api_method = "updatetoken";
        post(api_method, map_params, message, responder, context);
    }

    /**
     * Runs on the calling thread and blocks until the reply is read, which is why CommonAsyncTask
     * calls it from doInBackground; context is not used here.
     */
    public static String networkOperation(Map<String, Object> passed_params, Context context) {
        String result = "";
        String serverurl = (String) passed_params.get("url");
        Map<String, String> method_parameter = (Map<String, String>) passed_params.get("method_parameters");
        // The same entry is both the HTTP verb and one of the form fields written into the body,
        // since the loop below sends every map entry.
        String method = method_parameter.get("method");
        Log.d("Method", method);

        InputStream is = null;
        URL url = null;
        try {
            // On a malformed address the exception is only printed and url stays null;
            // openConnection below then throws, and the generic catch turns that into the error
            // array.
            url = new URL(serverurl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        // Joins pairs as key=value with '&' only between them, in the map's iteration order, each
        // key and value percent-encoded. For example, {a=1, b=2} gives "a=1&b=2", and an empty map
        // gives an empty body.
        StringBuilder postData = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = method_parameter.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            postData.append(Uri.encode(param.getKey())).append('=')
                    .append(Uri.encode(param.getValue()));
            if (iterator.hasNext())
                postData.append('&');
        }
        // Uri.encode yields only ASCII, so the byte count equals the character count; for example
        // "method=POST" is 11 bytes.
        byte[] postDataBytes = postData.toString().getBytes();
        HttpURLConnection conn = null;
        int ResponseCode = 0;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The declared length must equal the bytes written below, otherwise writing or closing
            // the stream throws an IOException; it also makes the body stream out instead of being
            // buffered.
            conn.setFixedLengthStreamingMode(postDataBytes.length);
            // setRequestMethod rejects verbs it does not know with a ProtocolException, which is
            // an IOException and lands in the outer handler.
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream post = conn.getOutputStream();
            //Writes out the string to the underlying output stream as a sequence of bytes
            post.write(postDataBytes);
            //Closes the stream
            post.close();
            // getResponseCode sends the request and blocks for the status line; for codes of 400
            // and above the next getInputStream call throws, so those end in the outer IOException
            // handler rather than the non-200 branch.
            ResponseCode = conn.getResponseCode();
            is = conn.getInputStream();
            // The servers send UTF-8 text.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                // Each line, the last included, gets a trailing "\n", so a one-line reply "{}"
                // becomes "{}\n".
                sb.append(reader.readLine() + "\n");
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                is.close();
                result = sb.toString();
                Log.d("TEST", "result " + result);
                // A 200 keeps the body text as the result; any other code below 400 that still
                // returned a stream is replaced by the server-not-reachable error array.
                if (ResponseCode == HttpURLConnection.HTTP_OK) {

                } else {
                    JSONArray jarray = new JSONArray();
                    JSONObject object = new JSONObject();

                    try {
                        object.put("STATUS", "ERROR");
                        object.put("MSG", "Server not rechable");
                    } catch (JSONException e) {
                    }
                    jarray.put(object);
                    result = jarray.toString();
                }

            } catch (IOException e) {
                // A read or close failure after the connection opened yields the generic error
                // array instead of a partial body.
                JSONArray jarray = new JSONArray();
                JSONObject object = new JSONObject();

                try {
                    object.put("STATUS", "ERROR");
                    object.put("MSG", "SOME SERVER ERROR OCCURED");
                } catch (JSONException e1) {
                }
                jarray.put(object);
                result = jarray.toString();
            } catch (Exception e) {
                JSONArray jarray = new JSONArray();
                JSONObject object = new JSONObject();

                try {
                    object.put("STATUS", "ERROR");
                    object.put("MSG", "SOME SERVER ERROR OCCURED");
                } catch (JSONException e1) {
                }
                jarray.put(object);
                result = jarray.toString();
            }

            // The finally block below still runs and disconnects before this value reaches the
            // caller.
            return result;
        } catch (IOException e) {

            // Failures while connecting, writing the body or fetching the status or input stream
            // end here with the same one-element error array.
            JSONArray jarray = new JSONArray();
            JSONObject object = new JSONObject();

            try {
                object.put("STATUS", "ERROR");
                object.put("MSG", "SOME SERVER ERROR OCCURED");
            } catch (JSONException e1) {
            }
            jarray.put(object);
            result = jarray.toString();
        } catch (Exception e) {
            JSONArray jarray = new JSONArray();
            JSONObject object = new JSONObject();

            try {
                object.put("STATUS", "ERROR");
                object.put("MSG", "SOME SERVER ERROR OCCURED");
            } catch (JSONException e1) {
            }
            jarray.put(object);
            result = jarray.toString();
        } finally {
            // conn is still null when openConnection was never reached or threw.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after one of the outer catch blocks, so result holds the error array.
        return result;

    }


    /**
     * Posts to url with an empty body through the Apache client on the calling thread and returns
     * the whole entity as a string; a caught protocol or IO failure leaves the result null.
     */
    public static String getXmlFromUrl(String url) {
        String xml = null;

        Log.d("TEST", url);
        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            try {
                httpPost = new HttpPost(url);
            } catch (Exception e) {
                Log.d("TEST", "URL Parse");
                e.printStackTrace();
            }

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            xml = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // return XML
        return xml;
    }
}
