/*
 * Builds OkHttp request bodies: an image part uploaded under the form field "file", and a UTF-8
 * JSON body.
 */
package com.welrerio.wifi.WebService.NewHttp;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 各类RequestBodies
 */
public class RequestBodies {
    public static MultipartBody.Part createFilePart(File file,String ext,String mime) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/"+mime), file);
        // The file name is ext + "." + mime; for example, ext "photo" and mime "png" give
        // "photo.png" with type image/png.
        return MultipartBody.Part.createFormData("file",ext+"."+mime,requestFile);
    }

    public static RequestBody createJsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
