/*
 * An OkHttp interceptor that passes each request down the chain unchanged and returns the response
 * exactly as received. Two private helpers can turn a request body or a successful response body
 * into text. The response helper buffers the whole source and reads a clone of it, so the body
 * stays readable further along. The request helper writes the body into a fresh Buffer.
 */
package com.evmelix.dfggcashier.net

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class LoggingInterceptor : Interceptor {
    val TAG = "plato";
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // proceed hands the request to the next interceptor or the network and blocks until the
        // response arrives.
        val response = chain.proceed(request)

        return response
    }

    private fun getResponseInfo(response: Response?): String {
        var returnStr = "";
        if (response?.isSuccessful == true) {
            var responseBody = response.body();
            val contentLength = responseBody!!.contentLength();
            val source = responseBody.source();
            try {
                source.request(java.lang.Long.MAX_VALUE); // Buffer the entire body.
            } catch (e: IOException) {
                e.printStackTrace();
            }
            val buffer = source.buffer;
            var charset = Charset.forName("utf-8");
            // An unknown length (-1) still passes this check, so only a body declared as zero
            // length gives an empty string.
            if (contentLength != 0L) {
                // clone() copies the buffered bytes, so reading them as a string leaves the
                // source's buffer intact for whoever reads the body next.
                returnStr = buffer.clone().readString(charset);
            }
        }
        return returnStr;
    }

    private fun getRequestInfo(request: Request?): String {
        val requestBody = request!!.body();
        val buffer = Buffer();
        if (requestBody != null) {
            try {
                requestBody.writeTo(buffer);
            } catch (e: IOException) {
                e.printStackTrace();
                return "";
            }
            var charset = Charset.forName("UTF-8");
            val contentType = requestBody.contentType()
            if (contentType != null) {
                // A charset named in Content-Type takes precedence, and UTF-8 is used when the
                // type names none.
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
            return buffer.readString(charset);
        }
        return "";
    }
}
