package com.welrerio.wifi.WebService.NewHttp;

import java.io.File;

import okhttp3.C;
import okhttp3.D;
import okhttp3.M;

/**
 * 各类RequestBodies
 */
public class RequestBodies {
    /**
     * The MIME subtype doubles as the file extension, so ("photo", "png") gives a part named
     * "photo.png" of type image/png.
     */
    public static D.b_2 createFilePart(File file,String ext,String mime) {
        M requestFile =
                M.a(C.b("image/"+mime), file);
        return D.b_2.a("file",ext+"."+mime,requestFile);
    }

    public static M createJsonBody(String json) {
        return M.a(C.b("application/json; charset=utf-8"), json);
    }
}
