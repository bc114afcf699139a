/*
 * Wraps three Retrofit endpoints for scene images: uploading an image file as a multipart part,
 * downloading a scene image, and downloading an icon. Each call builds the SceneApi proxy from the
 * ApiClient singleton and passes the Observable through applySchedulers before mapping it. Both
 * downloads accept only a body whose media subtype contains octet-stream and decode it into a
 * Bitmap. When decoding succeeds, the bitmap is saved through AppSettings in the app's pictures
 * directory under fileStamp before it is emitted. A wrong content type or an empty body surfaces
 * as RequestErrorException with code 40007.
 */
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

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class SceneImageService extends RxSchedulers {

    /**
     * The proxy is looked up from ApiClient on every call rather than kept in a field.
     */
    private static SceneApi api() {
        return ApiClient.getInstance().getApi(SceneApi.class);
    }

    /**
     * fileStamp is sent as the iconMd5 query value and is also the key passed to saveBitmap for
     * the downloaded icon.
     */
    public static Observable<Bitmap> downloadSceneImage(String fileStamp) {
        return applySchedulers(api().downloadIcon(fileStamp))
                .map((Function<ResponseBody, Bitmap>) response -> {
                    MediaType contentType = response.contentType();
                    // Only the subtype is checked, so "application/octet-stream" passes while an
                    // error body such as "application/json" is rejected before its bytes are read.
                    if (contentType == null || !contentType.subtype().contains("octet-stream")) {
                        throw new RequestErrorException(40007, "下载图片失败");
                    }

                    // bytes() reads the whole body into memory; a zero-length body falls through
                    // to the 40007 error below.
                    byte[] bytes = response.bytes();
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

    public static Observable<SOSceneItem> uploadSceneImage(String sceneUniId, File file, String fileMd5, String fileFormat) {
        // The MD5 and format are sent as query parameters and are also passed to
        // RequestBodies.createFilePart; ResultUnwrapper then maps the BaseResponse to its
        // SOSceneItem.
        return applySchedulers(api().uploadImage(sceneUniId, fileMd5, fileFormat, RequestBodies.createFilePart(file, fileMd5, fileFormat)))
                .map(new ResultUnwrapper());
    }
    /**
     * Uses the same checks and caching as downloadSceneImage, but the image is fetched by
     * sceneUniId, and fileStamp serves only as the key for the saved copy.
     */
    public static Observable<Bitmap> downloadSceneImageCached(String sceneUniId,String fileStamp) {

        return applySchedulers(api().downloadImage(sceneUniId))
                .map((Function<ResponseBody, Bitmap>) response -> {
                    MediaType contentType = response.contentType();
                    if (contentType == null || !contentType.subtype().contains("octet-stream")) {
                        throw new RequestErrorException(40007, "下载图片失败");
                    }

                    byte[] bytes = response.bytes();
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
        @Multipart
        @POST("uploadSceneImg/Rayn01")
        Observable<BaseResponse<SOSceneItem>> uploadImage(
                @Query("sceneUniId") String sceneUniId,
                @Query("fileMd5") String fileMd5,
                @Query("fileFormat") String fileFormat,
                @Part MultipartBody.Part file);

        @GET("downloadSceneImg/Rayn01")
        Observable<ResponseBody> downloadImage(
                @Query("sceneUniId") String sceneUniId
        );

        @GET("downloadSceneIcon/Rayn01")
        Observable<ResponseBody> downloadIcon(
                @Query("iconMd5") String iconMd5
        );
    }
}
