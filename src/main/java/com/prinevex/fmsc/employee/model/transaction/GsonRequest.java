package com.prinevex.fmsc.employee.model.transaction;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinevex.fmsc.employee.util.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Make a request and return a parsed object from JSON.
 *
 * @param <T> JSON type of response expected
 */

public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final Map<String, String> mBuilder;
    private final MultipartEntity mMultipartEntity;

    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url   URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param headers Map of request headers
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        // 300000 ms is a five-minute socket timeout. With zero retries the request is sent once,
        // so the 1.0 backoff multiplier never applies.
        setRetryPolicy(new DefaultRetryPolicy(AppConstants.SOCKET_TIMEOUT,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mBuilder = null;
        mMultipartEntity = null;
    }

    /**
     * Make a POST request and return a parsed object from JSON.
     *
     * @param url   URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param headers Map of request headers
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       MultipartEntity multipartEntity) {
        super(Method.POST, url, errorListener);
        // POST responses are never cached, while GET requests keep Volley's default caching.
        setShouldCache(false);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(AppConstants.SOCKET_TIMEOUT,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mBuilder = null;
        mMultipartEntity = multipartEntity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        String contentType = "application/x-www-form-urlencoded";
        // The multipart entity supplies its own content type, which carries the boundary used by
        // the body that getBody writes. Both must come from the same entity.
        if(mMultipartEntity != null)
            contentType = mMultipartEntity.getContentType().getValue();
        Log.e("Sample Corp", contentType);
        return contentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();
        try {
            if(mMultipartEntity == null)
                return mBuilder.toString().getBytes("utf-8");
            mMultipartEntity.writeTo(bOutputStream);
        } catch (Exception e) {
            // Any failure while building the body is only logged. The request still goes out with
            // whatever bytes were written, possibly none.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bOutputStream.toByteArray();
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = convertResponseToJsonString(response);
            Log.i("Sample Corp",json);
            // Cache metadata comes from the response headers. Only JsonSyntaxException is turned
            // into a ParseError.
            return Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    public String convertResponseToJsonString(NetworkResponse response){
        String jsonString = null;
        try {
            // Decodes with the charset named in the response headers, and returns null if that
            // charset is unsupported.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
