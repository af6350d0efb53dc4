/*
 * Turns VIP API HTTP responses into result strings, or raises StopProcessException carrying a
 * VIPErrorEnum code. parseConnectionResult reads a live HttpURLConnection through
 * readResponseBody, while parseHttpResult works on a status code and body that were already read.
 * Both require HTTP 200 and a JSON "code" of "OK", then hand the "data" string to
 * parseResponseData, which picks one field by request type. Server error codes are translated
 * through errorEnumMap. The ON_APP_START type gets its own check of a "result" field, but only in
 * parseHttpResult.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.common.global.VIPErrorEnum;
import com.alibaba.sdk.android.push.common.util.sendrequest.VipRequestType;
import com.alibaba.sdk.android.push.impl.StopProcessException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipResponseParser
{

    /**
     * Returns the parsed data field, or an empty string when "data" is absent. Other outcomes
     * raise errors: CONNECTION_FAIL for any status other than 200, IO_ERROR when reading fails,
     * REPONSE_PARSE_ERROR for unexpected JSON, and a mapped or UNKNOWN_ERROR code when the
     * server's "code" is not "OK".
     */
    public static String parseConnectionResult(int requestType, HttpURLConnection connection)
            throws StopProcessException
    {
        // Declared outside the try so that the JSON error handler can include the body text that
        // was read.
        String valueOfContent = null;
        try
        {
            // getResponseCode can itself throw IOException; the outer handler turns that into
            // IO_ERROR.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new StopProcessException((new StringBuilder()).append("got http error return, with http errorCode:").append(connection.getResponseCode()).toString(), VIPErrorEnum.CONNECTION_FAIL.getErrorCode(), 1);
            }
            try
            {
                valueOfContent = readResponseBody(connection);
                JSONObject jsonobject = new JSONObject(valueOfContent);
                // A missing "code" key throws JSONException and so becomes a parse error.
                String code = jsonobject.getString("code");
                if(!code.equals("OK"))
                {
                    // When the code is not "OK", "message" must also be present; otherwise the
                    // result is a parse error instead of the server's error.
                    String message = jsonobject.getString("message");
                    // For example, "TagError" yields TAG_ERROR with its message, a colon and the
                    // server message, while an unmapped code such as "Foo" yields UNKNOWN_ERROR
                    // prefixed with the enum's string form.
                    if(!errorEnumMap.containsKey(code))
                    {
                        throw new StopProcessException((new StringBuilder()).append(VIPErrorEnum.UNKNOWN_ERROR).append("errorMessage:").append(message == null ? "null" : message).toString(), VIPErrorEnum.UNKNOWN_ERROR.getErrorCode(), 1);
                    }
                    VIPErrorEnum vipError = errorEnumMap.get(code);
                    throw new StopProcessException((new StringBuilder()).append(vipError.getErrorMessage()).append(":").append(message).toString(), vipError.getErrorCode(), 1);
                }
                // An "OK" code without "data" is a success that returns an empty string.
                if(jsonobject.has("data"))
                {
                    return parseResponseData(requestType, jsonobject.getString("data"));
                }
                return "";
            }
            catch(IOException ioexception)
            {
                throw new StopProcessException("network Io error", VIPErrorEnum.IO_ERROR.getErrorCode(), 1);
            }
            catch(JSONException e)
            {
                // The message is a fixed prefix followed by the raw body, or "null".
                throw new StopProcessException((new StringBuilder("\u7ED3\u679C\u89E3\u6790\u51FA\u9519: content=")).append(valueOfContent != null ? valueOfContent : "null").toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
            }
        }
        catch(IOException ioexception)
        {
            throw new StopProcessException("network Io error", VIPErrorEnum.IO_ERROR.getErrorCode(), 1);
        }
    }

    /**
     * Applies the same checks as parseConnectionResult, but to content already read, so no
     * IO_ERROR arises here.
     */
    public static String parseHttpResult(int requestType, int httpCode, String content)
            throws StopProcessException
    {
        try
        {
            if (httpCode == HttpURLConnection.HTTP_OK) {
                // For ON_APP_START, a "result" of "OK" returns "success" and any other result
                // value is a parse error. Without "result", an "errorMsg" field becomes the
                // message; with neither field, a parse error carries the body.
                if(requestType == VipRequestType.ON_APP_START.getCode())
                {
                    JSONObject jsonobject = new JSONObject(content);
                    if (jsonobject.has("result"))
                    {
                        String result = jsonobject.getString("result");
                        // equalsIgnoreCase accepts "ok" or "Ok" here, unlike the case-sensitive
                        // "code" check below.
                        if (result.equalsIgnoreCase("OK")) {
                            return "success";
                        }
                        throw new StopProcessException((new StringBuilder("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=")).append(content == null ? "null" : content).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                    }
                    if (jsonobject.has("errorMsg"))
                    {
                        String errorMsg = jsonobject.getString("errorMsg");
                        throw new StopProcessException((new StringBuilder("onAppStart upload failed. errorMsg:")).append(errorMsg).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                    }
                    throw new StopProcessException((new StringBuilder("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=")).append(content == null ? "null" : content).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
                }
                else
                {
                    // This path mirrors the JSON handling in parseConnectionResult.
                    JSONObject jsonobject = new JSONObject(content);
                    String code = jsonobject.getString("code");
                    if(!code.equals("OK"))
                    {
                        String message = jsonobject.getString("message");
                        if(!errorEnumMap.containsKey(code))
                        {
                            throw new StopProcessException((new StringBuilder()).append(VIPErrorEnum.UNKNOWN_ERROR).append("errorMessage:").append(message == null ? "null" : message).toString(), VIPErrorEnum.UNKNOWN_ERROR.getErrorCode(), 1);
                        }
                        VIPErrorEnum viperror = errorEnumMap.get(code);
                        throw new StopProcessException((new StringBuilder()).append(viperror.getErrorMessage()).append(":").append(message).toString(), viperror.getErrorCode(), 1);
                    }
                    if(jsonobject.has("data"))
                    {
                        return parseResponseData(requestType, jsonobject.getString("data"));
                    }
                    return "";
                }
            } else {
                // The status is checked before any JSON is parsed, so a non-200 body is never
                // read.
                throw new StopProcessException((new StringBuilder()).append("got http error return, with http errorCode:").append(httpCode).toString(), VIPErrorEnum.CONNECTION_FAIL.getErrorCode(), 1);
            }
        } catch (JSONException e) {
            // Malformed content or any missing required key ends here.
            throw new StopProcessException((new StringBuilder("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=")).append(content == null ? "null" : content).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    // Extracts the field of the "data" object that belongs to the given request type.
    public static String parseResponseData(int requestType, String dataString)
            throws StopProcessException
    {
        try
        {
            // dataString is itself parsed as a JSON object, so "data" must hold an object.
            JSONObject jsonobject = new JSONObject(dataString);
            // The field picked depends on the request type: LIST_TAGS returns "tags", LIST_ALIASES
            // returns "alias" and CONFIG returns "deviceId", while CHECK_PUSH_STATUS maps the
            // boolean "status" to "on" or "off".
            if(requestType == VipRequestType.LIST_TAGS.getCode())
            {
                return jsonobject.getString("tags");
            }
            if(requestType == VipRequestType.LIST_ALIASES.getCode())
            {
                return jsonobject.getString("alias");
            }
            if (requestType == VipRequestType.CONFIG.getCode()) {
                return jsonobject.getString("deviceId");
            } else if(requestType == VipRequestType.CHECK_PUSH_STATUS.getCode()) {
                return jsonobject.getBoolean("status") ? "on" : "off";
            } else {
                // Any other request type is treated as a parse error, even when its response
                // contains data.
                throw new StopProcessException((new StringBuilder("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=")).append(dataString == null ? "null" : dataString).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
            }
        }
        catch(JSONException e)
        {
            throw new StopProcessException((new StringBuilder("\u7ed3\u679c\u89e3\u6790\u51fa\u9519: content=")).append(dataString == null ? "null" : dataString).toString(), VIPErrorEnum.REPONSE_PARSE_ERROR.getErrorCode(), 1);
        }
    }

    // Reads the body as UTF-8; stops early if the thread is interrupted.
    public static String readResponseBody(HttpURLConnection connection)
            throws IOException
    {
        // Reads in chunks of up to 1024 bytes until read returns -1; a 2500-byte body takes at
        // least three reads.
        InputStream inputstream = connection.getInputStream();
        byte buffer[] = new byte[1024];
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream(1024);
        do
        {
            // Thread.interrupted clears the interrupt flag, and the bytes read so far are returned
            // as a possibly partial body that the JSON parse may then reject.
            if(Thread.interrupted()) {
                return new String(bytearrayoutputstream.toByteArray(), "utf-8");
            }
            int readLen = inputstream.read(buffer);
            if(readLen == -1) {
                return new String(bytearrayoutputstream.toByteArray(), "utf-8");
            }
            bytearrayoutputstream.write(buffer, 0, readLen);
        } while(true);
    }

    // Server error codes mapped to their SDK error values.
    public static Map<String, VIPErrorEnum> errorEnumMap;

    static {
        // Filled once at class load; keys are matched case-sensitively against the server's "code"
        // string.
        errorEnumMap = new HashMap<>();
        errorEnumMap.put("OK", VIPErrorEnum.OK);
        errorEnumMap.put("MissingParam", VIPErrorEnum.MISSING_PARAM);
        errorEnumMap.put("InvalidParam", VIPErrorEnum.INVALID_PARAM);
        errorEnumMap.put("SignNotMatch", VIPErrorEnum.SIGN_NOT_MATCH);
        errorEnumMap.put("TagError", VIPErrorEnum.TAG_ERROR);
        errorEnumMap.put("AliasError", VIPErrorEnum.ALIAS_ERROR);
        errorEnumMap.put("InternalError", VIPErrorEnum.INTERNAL_ERROR);
    }
}
