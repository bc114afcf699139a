package com.welrerio.wifi.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.BaseResponse;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.NewHttp.ApiClient;
import com.welrerio.wifi.WebService.NewHttp.RequestBodies;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.WebService.NewHttp.ResultUnwrapper;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import io.reactivex.d.f;
import io.reactivex.n;

import java.io.File;

import okhttp3.C;
import okhttp3.D;
import okhttp3.P;

import retrofit2.b.m;
import retrofit2.b.o;
import retrofit2.b.r;

public class SceneImageService extends RxSchedulers {

    private static SceneApi api() {
        return ApiClient.getInstance().getApi(SceneApi.class);
    }

    public static n<Bitmap> downloadSceneImage(String fileStamp) {
        return applySchedulers(api().downloadIcon(fileStamp))
                .a((f<P, Bitmap>) response -> {
                    C contentType = response.n();
                    // Only octet-stream bodies count as images; anything else fails with 40007.
                    if (contentType == null || !contentType.b().contains("octet-stream")) {
                        throw new RequestErrorException(40007, "下载图片失败");
                    }

                    byte[] bytes = response.k();
                    // An empty body fails; a body that does not decode returns null and is not
                    // saved.
                    if (bytes.length > 0) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            // Cached under fileStamp in the pictures directory so later loads can
                            // skip the network.
                            AppSettings.getInstance().saveBitmap(fileStamp, bitmap, App.getInstance().getPicturesDir());
                        }
                        return bitmap;
                    }
                    throw new RequestErrorException(40007, "下载图片失败");
                });
    }

    public static n<SOSceneItem> uploadSceneImage(String sceneUniId, File file, String fileMd5, String fileFormat) {
        // The file part is built from the same md5 and format sent as query values.
        return applySchedulers(api().uploadImage(sceneUniId, fileMd5, fileFormat, RequestBodies.createFilePart(file, fileMd5, fileFormat)))
                .a(new ResultUnwrapper());
    }
    /**
     * Despite the name this always downloads; fileStamp only names the saved copy.
     */
    public static n<Bitmap> downloadSceneImageCached(String sceneUniId,String fileStamp) {

        return applySchedulers(api().downloadImage(sceneUniId))
                .a((f<P, Bitmap>) response -> {
                    C contentType = response.n();
                    if (contentType == null || !contentType.b().contains("octet-stream")) {
                        throw new RequestErrorException(40007, "下载图片失败");
                    }

                    byte[] bytes = response.k();
                    if (bytes.length > 0) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            AppSettings.getInstance().saveBitmap(fileStamp, bitmap, App.getInstance().getPicturesDir());
                        }
                        return bitmap;
                    }
                    throw new RequestErrorException(40007, "下载图片失败");

                });
    }

    public interface SceneApi {
        @retrofit2.b.j
        @m("uploadSceneImg/Rayn01")
        n<BaseResponse<SOSceneItem>> uploadImage(
                @r("sceneUniId") String sceneUniId,
                @r("fileMd5") String fileMd5,
                @r("fileFormat") String fileFormat,
                @o D.b_2 file);

        @retrofit2.b.e_2("downloadSceneImg/Rayn01")
        n<P> downloadImage(
                @r("sceneUniId") String sceneUniId
        );

        @retrofit2.b.e_2("downloadSceneIcon/Rayn01")
        n<P> downloadIcon(
                @r("iconMd5") String iconMd5
        );
    }
}
