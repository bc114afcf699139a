/*
 * Wraps a Retrofit endpoint interface, CloudService, in static methods that return RxJava
 * observables. Each call builds a JSON request body, either from a Gson JsonObject or by
 * serializing a model through GsonHelper. It invokes the matching endpoint, passes the stream
 * through applySchedulers inherited from RxSchedulers, and maps each BaseResponse<T> to its
 * payload type T with ResultUnwrapper. A few methods subscribe at once and discard the result.
 * sendCommandBatchBlocking instead blocks the calling thread on a latch until a reply arrives. A
 * separate static monitor, lock, lets package code wake one thread waiting on it through
 * notifyResponse.
 */
package com.welrerio.wifi.api;

import android.os.Build;
import android.text.TextUtils;

import util.bytes.codec.ByteEncoder;

import com.google.gson.JsonObject;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.WebService.Models.AlexaRequest;
import com.welrerio.wifi.WebService.Models.AlexaUrlResponse;
import com.welrerio.wifi.WebService.Models.BaseResponse;
import com.welrerio.wifi.WebService.Models.InsideIcon;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.ModuleDetailInfo;
import com.welrerio.wifi.WebService.Models.Nation;
import com.welrerio.wifi.WebService.Models.RegisterResponse;
import com.welrerio.wifi.WebService.Models.SOAddGroup;
import com.welrerio.wifi.WebService.Models.SOBindModuleItem;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.Models.SODeviceNameInfo;
import com.welrerio.wifi.WebService.Models.SOGroupAddDelete;
import com.welrerio.wifi.WebService.Models.SOGroupInfo;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.Models.SOOTACheckCode;
import com.welrerio.wifi.WebService.Models.SOSaveSceneDetailItem;
import com.welrerio.wifi.WebService.Models.SOSceneItem;
import com.welrerio.wifi.WebService.Models.SOUpdateInfo;
import com.welrerio.wifi.WebService.Models.SOUserAccount;
import com.welrerio.wifi.WebService.Models.SoAppUpdateDetail;
import com.welrerio.wifi.WebService.Models.SoAppUpdateInfo;
import com.welrerio.wifi.WebService.Models.SoShareDeviceDetail;
import com.welrerio.wifi.WebService.Models.SynchronizeGroupScene;
import com.welrerio.wifi.WebService.Models.WidgetResponse;
import com.welrerio.wifi.WebService.NewHttp.ResultUnwrapper;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.WebService.NewHttp.RequestBodies;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.WebService.NewHttp.UserApiClient;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CloudApi extends RxSchedulers {

	/**
	 * The endpoint proxy is requested from the UserApiClient singleton on every call, so each
	 * method uses whatever API instance that client currently holds.
	 */
	private static CloudService getService() {
		return UserApiClient.getInstance().getApi(CloudService.class);
	}

	/**
	 * Package-level hook that notifies the shared lock.
	 */
	static void notifyResponse() {
		wakeWaiter();
	}

	/**
	 * Sends {"userID": ...} to the forgetPassword endpoint, one of the endpoints tagged with the
	 * https:true header.
	 */
	public static Observable<Boolean> forgetPassword(String userID) {
		JsonObject json = new JsonObject();
		json.addProperty("userID", userID);
		return applySchedulers(getService().forgetPassword(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * Both passwords travel as plain JSON string fields in one body. The endpoint carries the
	 * https:true header.
	 */
	public static Observable<Boolean> updatePassword(String oldPassword, String newPassword) {
		JsonObject json = new JsonObject();
		json.addProperty("oldPassword", oldPassword);
		json.addProperty("newPassword", newPassword);
		return applySchedulers(getService().updatePassword(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * Despite its name, this posts the serialized detail item to saveSceneItems. The saveScene
	 * endpoint is used by uploadSceneFile and uploadSceneFileNamed instead.
	 */
	public static Observable<SOSceneItem> saveScene(SOSaveSceneDetailItem detailItem) {
		String json = GsonHelper.getInstance().toJson(detailItem);
		return applySchedulers(getService().saveSceneItems(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

	/**
	 * The scene id goes in the query string as sceneUniId rather than in a body. The unwrapped
	 * payload is the server's String.
	 */
	public static Observable<String> deleteScene(String sceneUniId) {
		return applySchedulers(getService().deleteScene(sceneUniId)).map(new ResultUnwrapper());
	}

	/**
	 * serverCode is sent beside the credentials in the same JSON object. The result is unwrapped
	 * to RegisterResponse.
	 */
	public static Observable<RegisterResponse> registerUser(String userID, String password,
			String serverCode) {
		JsonObject json = new JsonObject();
		json.addProperty("userID", userID);
		json.addProperty("password", password);
		json.addProperty("serverCode", serverCode);
		return applySchedulers(getService().registerUser(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * Sends only {"serverCode": ...} to change/server, the one path here without the Rayn01
	 * suffix.
	 */
	public static Observable<Boolean> changeServer(String serverCode) {
		JsonObject json = new JsonObject();
		json.addProperty("serverCode", serverCode);
		return applySchedulers(getService().changeServer(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	public static Observable<SOGroupInfo> updateGroupDevices(SOGroupAddDelete groupChange) {
		String json = GsonHelper.getInstance().toJson(groupChange);
		return applySchedulers(getService().updateGroupAndDevices(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

	/**
	 * Both identifiers go as query parameters, macAddress and bindedUniID, on a GET request.
	 */
	public static Observable<Boolean> removeBindedUser(String macAddress, String bindedUniID) {
		return applySchedulers(getService().removeBindedUserItem(macAddress, bindedUniID)).map(new ResultUnwrapper());
	}

	/**
	 * Unlike most methods, ResultUnwrapper is applied inside the applySchedulers call rather than
	 * after it. The emitted value is the same Boolean payload.
	 */
	public static Observable<Boolean> shareDevice(SoShareDeviceDetail shareDetail) {
		return applySchedulers(getService().shareDevice(RequestBodies.createJsonBody(GsonHelper.getInstance().toJson(shareDetail))).map(new ResultUnwrapper()));
	}

	/**
	 * The server replies with a SynchronizeGroupScene of the same type as the request, unwrapped
	 * from the BaseResponse.
	 */
	public static Observable<SynchronizeGroupScene> batchGroupScene(SynchronizeGroupScene groupScene)
	{
		String json = GsonHelper.getInstance().toJson(groupScene);
		return applySchedulers(getService().batchGroupScene(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

	public static Observable<Boolean> removeDevice(String macAddress)
	{
		return applySchedulers(getService().removeDevice(macAddress)).map(new ResultUnwrapper());
	}

	/**
	 * The raw bytes are sent as a hex string under hexData, produced by ByteEncoder. responseCount
	 * is added as a JSON number, not a string, so the body looks like {"macAddress": ...,
	 * "hexData": ..., "responseCount": 2}.
	 */
	public static Observable<String> sendRequestCommand(String macAddress, byte[] data, int responseCount)
	{
		JsonObject json = new JsonObject();
		json.addProperty("macAddress", macAddress);
		json.addProperty("hexData", ByteEncoder.toHexString(data));
		json.addProperty("responseCount", Integer.valueOf(responseCount));
		return applySchedulers(getService().sendRequestCommand(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	public static Observable<Boolean> closeRemoteController(String macAddress)
	{
		return applySchedulers(getService().closeRemoteController(macAddress)).map(new ResultUnwrapper());
	}

    /**
     * The list is wrapped in a map so the body becomes {"dataCommandItems": [...]} rather than a
     * bare JSON array. The raw HashMap leaves element typing to Gson's runtime serialization.
     */
    public static Observable<Boolean> sendCommandBatch(List<SODataCommandItem> commandItems) {
        HashMap request = new HashMap();
        request.put("dataCommandItems", commandItems);
        String json = GsonHelper.getInstance().toJson(request);
        RequestBody body = RequestBodies.createJsonBody(json);
        return CloudApi.applySchedulers(CloudApi.getService().sendCommandBatch(body)).map(new ResultUnwrapper());
    }

	/**
	 * The endpoint is chosen by securityID. TextUtils.isEmpty treats null and "" alike, so either
	 * one leaves securityID unset in the body and posts to bindToMeWithModel, which carries the
	 * https:true header. A value such as "abc" is copied into the item and sends the request to
	 * bindToMeWithModelAES. moduleFriendlyName is always copied from module.deviceName, so module
	 * must not be null.
	 */
	public static Observable<Boolean> bindModule(SOModuleItem module, String securityID, String opType)
	{
		SOBindModuleItem bindItem = new SOBindModuleItem();
		bindItem.moduleFriendlyName = module.deviceName;
		bindItem.module = module;
		bindItem.opType = opType;
		boolean needAES = false;
		if (!TextUtils.isEmpty(securityID))
		{
			bindItem.securityID = securityID;
			needAES = true;
		}
		String json = GsonHelper.getInstance().toJson(bindItem);
		RequestBody body = RequestBodies.createJsonBody(json);
		if (needAES) {
			return applySchedulers(getService().bindToMeWithModelAES(body)).map(new ResultUnwrapper());
		}
		return applySchedulers(getService().bindToMeWithModel(body)).map(new ResultUnwrapper());
	}

	public static Observable<Boolean> updateDeviceName(SODeviceNameInfo nameInfo)
	{
		// A single name change is sent as a one-element list under devices, giving {"devices":
		// [nameInfo]}, the batch shape the endpoint receives.
		ArrayList devices = new ArrayList();
		devices.add(nameInfo);
		Map request = new HashMap();
		request.put("devices", devices);
		String json = GsonHelper.getInstance().toJson(request);
		return applySchedulers(getService().postUpdateDeviceName(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

    /**
     * Returns an empty Result, with neither value nor error set, when the list is empty. In that
     * case no request is made. A null list throws NullPointerException at size().
     */
    public static Result<String> sendCommandBatchBlocking(List<SODataCommandItem> commandItems) {
        Result result = new Result();
        if (commandItems.size() <= 0)
            return result;
        try
        {
            // Blocks until sendCommandBatch emits, fails or completes. The cast drops the Boolean
            // type parameter because only the response's code and message are read here.
            BaseResponse response = (BaseResponse)awaitResponse(sendCommandBatch(commandItems));
            // On success the value is the string "true". Otherwise the response's code and msg
            // become the error. That includes the default code 400 when the stream completed
            // without a value.
            if (response.isSuccess())
                result.setValue("true");
            else
                result.setError(response.code, response.msg);
        }
        catch (InterruptedException e)
        {
            // On interruption the Result comes back untouched, as in the empty-list case, so
            // callers cannot tell the two apart.
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * The ModuleDetailInfo is serialized as is, without the app fields that genCheckCode adds.
	 */
	public static Observable<SOUpdateInfo> checkNewVersion(ModuleDetailInfo detailInfo)
	{
		String json = GsonHelper.getInstance().toJson(detailInfo);
		return applySchedulers(getService().checkNewVersion(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

	/**
	 * Serializes the detail info with Gson, then reparses it into an org.json JSONObject so two
	 * extra fields can be added. appSys is the literal "Android". appVer is the SDK level as a
	 * string, so API 30 gives "30".
	 */
	public static Observable<SOOTACheckCode> genCheckCode(ModuleDetailInfo detailInfo)
	{
		String json = GsonHelper.getInstance().toJson(detailInfo);
		JSONObject requestJson = null;
		try
		{
			JSONObject parsedJson = new JSONObject(json);
			requestJson = parsedJson;
			requestJson.put("appSys", "Android");
			requestJson.put("appVer", Build.VERSION.SDK_INT + "");
			String requestText = requestJson.toString();
			return applySchedulers(getService().genCheckCode(RequestBodies.createJsonBody(requestText))).map(new ResultUnwrapper());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Reached only when the Gson output cannot be parsed by JSONObject. Callers then get null
		// instead of an Observable and must check for it before subscribing.
		return null;
	}

	/**
	 * The payload is unwrapped before applySchedulers here, the reverse of the usual order. The
	 * emitted list is the same either way.
	 */
	public static Observable<List<SOModuleItem>> loadBindDevices()
	{
		return applySchedulers(getService().getMyBindDevicesAndState().map(new ResultUnwrapper()));
	}

	// Subscribes and blocks the calling thread until the observable delivers a value or an error.
	private static <T> BaseResponse<T> awaitResponse(Observable<T> observable) throws InterruptedException {
		// The response starts in a failure state, code 400 with a default message. A stream that
		// completes without emitting, or whose error handler sets nothing, returns that default.
		final BaseResponse<T> response = new BaseResponse<T>();
		response.data = null;
		response.code = 400;
		response.msg = "未知错误";

		// On success the payload is stored and the code is set to 0 before the waiter is woken.
		// The waiter reads the fields only after the latch is released.
		final CountDownLatch latch = new CountDownLatch(1);
		// The error handler receives the same response object, so whatever it writes is visible to
		// the caller after the latch opens.
		final ErrorResponseHandler errorHandler = new ErrorResponseHandler(response);
		// Three callbacks each count the latch down. A value or an error releases the waiter
		// first, and a later completion just decrements an already zero latch.
		observable.subscribe(new Consumer<T>() {
			@Override
			public void accept(T data) throws Exception {
				// Fields are written before countDown, so the latch release orders these writes
				// before the waiting thread reads them.
				response.data = data;
				response.code = 0;
				response.msg = "";
				latch.countDown();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// The finally block opens the latch even if the handler throws. Without it the
				// waiter would stay blocked in await forever.
				try {
					errorHandler.accept(throwable);
				} finally {
					latch.countDown();
				}
			}
		}, new Action() {
			// Covers a stream that completes with no value, so the caller still returns, carrying
			// the default 400 response.
			@Override
			public void run() throws Exception {
				latch.countDown();
			}
		});
		// Each blocking caller waits on its own latch, released by a value, an error or completion.
		latch.await();
		// If the observable's callbacks run on the thread that is blocked in await, the latch
		// never opens, so this method must be called from a thread those callbacks do not need.
		return response;
	}

	/**
	 * notify wakes at most one thread waiting on lock, and the synchronized block is required
	 * because Object.notify must be called while holding the monitor.
	 */
	private static void wakeWaiter() {
		synchronized (lock) {
			lock.notify();
		}
	}

	/**
	 * Shared monitor used by wakeWaiter and notifyResponse.
	 */
	private static final Object lock = new Object();

	/**
	 * Fire-and-forget: the request starts at subscribe() and the unwrapped result is never read.
	 */
	public static void resetSocketSuccess(String uniID)
	{
		applySchedulers(getService().resetedSocketSuccess(uniID)).map(new ResultUnwrapper()).subscribe();
	}

	/**
	 * The mac argument is sent as the uniID query parameter of upgradeSuccess. A success value is
	 * ignored and an error is only printed.
	 */
	public static void upgradeSuccess(String mac)
	{
		applySchedulers(getService().upgradeSuccess(mac)).map(new ResultUnwrapper()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean success) throws Exception {

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
			}
		});
	}

	/**
	 * Unwraps the list before applying schedulers, so subscribers receive List<SOUserAccount>
	 * directly.
	 */
	public static Observable<List<SOUserAccount>> getBindedUsers(String macAddress)
	{
		return applySchedulers(getService().getBindedUserListByMacAddress(macAddress).map(new ResultUnwrapper()));
	}

	/**
	 * Sends os and code as string fields to linkToAlexa and emits the Boolean payload.
	 */
	public static Observable<Boolean> linkToAlexa(String os, String code)
	{
		JsonObject json = new JsonObject();
		json.addProperty("os", os);
		json.addProperty("code", code);
		return applySchedulers(getService().linkToAlexa(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * The AlexaRequest is serialized whole by GsonHelper. The reply is unwrapped to
	 * AlexaUrlResponse.
	 */
	public static Observable<AlexaUrlResponse> bindAlexa(AlexaRequest request)
	{
		return applySchedulers(getService().bindToAlexa(RequestBodies.createJsonBody(GsonHelper.getInstance().toJson(request))).map(new ResultUnwrapper()));
	}

	/**
	 * GET with no parameters. The icon list is unwrapped inside the scheduler call.
	 */
	public static Observable<List<InsideIcon>> loadIcons()
	{
		return applySchedulers(getService().loadSceneIcon().map(new ResultUnwrapper()));
	}

	/**
	 * Maps to the POST loadScene endpoint, which sends no request body.
	 */
	public static Observable<List<SOSceneItem>> loadScenes()
	{
		return applySchedulers(getService().loadScene()).map(new ResultUnwrapper());
	}

	/**
	 * manipulation is added as a JSON boolean, so the body reads {"groupUniID": ...,
	 * "manipulation": true}.
	 */
	public static Observable<WidgetResponse> manipulateGroup(String groupUniID, boolean manipulation)
	{
		JsonObject json = new JsonObject();
		json.addProperty("groupUniID", groupUniID);
		json.addProperty("manipulation", Boolean.valueOf(manipulation));
		return applySchedulers(getService().manipulationGroup(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * A parameterless GET whose payload is the list of Nation entries.
	 */
	public static Observable<List<Nation>> loadNations()
	{
		return applySchedulers(getService().loadNation()).map(new ResultUnwrapper());
	}

	/**
	 * Only the scene id is sent. The reply is unwrapped to WidgetResponse, the same type
	 * manipulateGroup returns.
	 */
	public static Observable<WidgetResponse> manipulateScene(String sceneUniID)
	{
		JsonObject json = new JsonObject();
		json.addProperty("sceneUniID", sceneUniID);
		return applySchedulers(getService().manipulationScene(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

    /**
     * Posts the serialized SoAppUpdateDetail to versionComparison and unwraps SoAppUpdateInfo.
     */
    public static Observable<SoAppUpdateInfo> checkAppVersion(SoAppUpdateDetail updateDetail)
    {
        String json = GsonHelper.getInstance().toJson(updateDetail);
        return applySchedulers(CloudApi.getService().versionComparison(RequestBodies.createJsonBody(json)).map(new ResultUnwrapper()));
    }

	/**
	 * clientID is sent with the credentials. The login endpoint carries the https:true header.
	 */
	public static Observable<LoginResponse> login(String userID, String password, String clientID)
	{
		JsonObject json = new JsonObject();
		json.addProperty("userID", userID);
		json.addProperty("password", password);
		json.addProperty("clientID", clientID);
		return applySchedulers(getService().login(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

	/**
	 * The reply is the created group as SOGroupInfo, unwrapped from the response.
	 */
	public static Observable<SOGroupInfo> addUserGroup(SOAddGroup addGroup)
	{
		String json = GsonHelper.getInstance().toJson(addGroup);
		return applySchedulers(getService().addUserGroup(RequestBodies.createJsonBody(json))).map(new ResultUnwrapper());
	}

	/**
	 * groupUniID travels as a query parameter on a GET request.
	 */
	public static Observable<Boolean> deleteUserGroup(String groupUniID)
	{
		return applySchedulers(getService().deleteUserGroup(groupUniID)).map(new ResultUnwrapper());
	}

	/**
	 * Fire-and-forget report: a success value is ignored and a failure is only printed, so
	 * reporting never reaches the caller.
	 */
	public static void reportError(String uniID, String errorMessage)
	{
		JsonObject json = new JsonObject();
		json.addProperty("uniID", uniID);
		json.addProperty("errorMessage", errorMessage);
		applySchedulers(getService().reportError(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper()).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean success) throws Exception {

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
			}
		});
	}

	/**
	 * A parameterless GET whose unwrapped payload is the user's group list.
	 */
	public static Observable<List<SOGroupInfo>> loadUserGroups()
	{
		return applySchedulers(getService().getUserGroupList()).map(new ResultUnwrapper());
	}

	/**
	 * Copies four fields from the SceneItem into the body, including its own scene name, and posts
	 * them to saveScene.
	 */
	public static Observable<SOSceneItem> uploadSceneFile(SceneItem sceneItem)
	{
		JsonObject json = new JsonObject();
		json.addProperty("sceneUniId", sceneItem.getSceneUniId());
		json.addProperty("sceneName", sceneItem.getSceneName());
		json.addProperty("fileMd5", sceneItem.getFileMd5());
		json.addProperty("fileFormat", sceneItem.getFileFormat());
		return applySchedulers(getService().saveScene(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
	}

    /**
     * Same body as uploadSceneFile except that sceneName comes from the name argument instead of
     * the item.
     */
    public static Observable<SOSceneItem> uploadSceneFileNamed(SceneItem unsaved, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("sceneUniId", unsaved.getSceneUniId());
        json.addProperty("sceneName", name);
        json.addProperty("fileMd5", unsaved.getFileMd5());
        json.addProperty("fileFormat", unsaved.getFileFormat());
        return CloudApi.applySchedulers(CloudApi.getService().saveScene(RequestBodies.createJsonBody(json.toString()))).map(new ResultUnwrapper());
    }

    public interface CloudService {
        @POST("checkNewVer/Rayn01")
        Observable<BaseResponse<SOUpdateInfo>> checkNewVersion(@Body RequestBody body);

        @GET("closeRemoteController/Rayn01")
        Observable<BaseResponse<Boolean>> closeRemoteController(@Query("macAddress") String macAddress);

        @POST("bindToAlexa/Rayn01")
        Observable<BaseResponse<AlexaUrlResponse>> bindToAlexa(@Body RequestBody body);

        @Headers("https:true")
        @POST("bindToMeWithModel/Rayn01")
        Observable<BaseResponse<Boolean>> bindToMeWithModel(@Body RequestBody body);

        @POST("bindToMeWithModelAES/Rayn01")
        Observable<BaseResponse<Boolean>> bindToMeWithModelAES(@Body RequestBody body);

        @GET("loadSceneIcon/Rayn01")
        Observable<BaseResponse<List<InsideIcon>>> loadSceneIcon();

        @GET("getMyBindDevicesAndState/Rayn01")
        Observable<BaseResponse<List<SOModuleItem>>> getMyBindDevicesAndState();

        @POST("change/server")
        Observable<BaseResponse<Boolean>> changeServer(@Body RequestBody body);

        @POST("sendCommandBatch/Rayn01")
        Observable<BaseResponse<Boolean>> sendCommandBatch(@Body RequestBody body);

        @GET("deleteUserGroup/Rayn01")
        Observable<BaseResponse<Boolean>> deleteUserGroup(@Query("groupUniID") String groupUniID);

        @POST("sendRequestCommand/Rayn01")
        Observable<BaseResponse<String>> sendRequestCommand(@Body RequestBody body);

        @POST("addUserGroup/Rayn01")
        Observable<BaseResponse<SOGroupInfo>> addUserGroup(@Body RequestBody body);

        @GET("getBindedUserListByMacAddress/Rayn01")
        Observable<BaseResponse<List<SOUserAccount>>> getBindedUserListByMacAddress(@Query("macAddress") String macAddress);

        @Headers("https:true")
        @POST("updatePassword/Rayn01")
        Observable<BaseResponse<Boolean>> updatePassword(@Body RequestBody body);

        @POST("loadScene/Rayn01")
        Observable<BaseResponse<List<SOSceneItem>>> loadScene();

        @POST("saveSceneItems/Rayn01")
        Observable<BaseResponse<SOSceneItem>> saveSceneItems(@Body RequestBody body);

        @GET("deleteScene/Rayn01")
        Observable<BaseResponse<String>> deleteScene(@Query("sceneUniId") String sceneUniId);

        @Headers("https:true")
        @POST("registerUser/Rayn01")
        Observable<BaseResponse<RegisterResponse>> registerUser(@Body RequestBody body);

        @GET("removeDevice/Rayn01")
        Observable<BaseResponse<Boolean>> removeDevice(@Query("macAddress") String macAddress);

        @GET("loadNation/Rayn01")
        Observable<BaseResponse<List<Nation>>> loadNation();

        @GET("removeBindedUserItem/Rayn01")
        Observable<BaseResponse<Boolean>> removeBindedUserItem(@Query("macAddress") String macAddress, @Query("bindedUniID") String bindedUniID);

        @GET("resetedSocketSuccess/Rayn01")
        Observable<BaseResponse<Boolean>> resetedSocketSuccess(@Query("uniID") String uniID);

        @POST("manipulationScene/Rayn01")
        Observable<BaseResponse<WidgetResponse>> manipulationScene(@Body RequestBody body);

        @POST("postUpdateDeviceName/Rayn01")
        Observable<BaseResponse<Boolean>> postUpdateDeviceName(@Body RequestBody body);

        @Headers("https:true")
        @POST("login/Rayn01")
        Observable<BaseResponse<LoginResponse>> login(@Body RequestBody body);

        @POST("linkToAlexa/Rayn01")
        Observable<BaseResponse<Boolean>> linkToAlexa(@Body RequestBody body);

        /**
         * The query key is uniID even though upgradeSuccess in CloudApi passes a MAC address into
         * it.
         */
        @GET("upgradeSuccess/Rayn01")
        Observable<BaseResponse<Boolean>> upgradeSuccess(@Query("uniID") String uniID);

        @POST("manipulationGroup/Rayn01")
        Observable<BaseResponse<WidgetResponse>> manipulationGroup(@Body RequestBody body);

        @POST("reportError/Rayn01")
        Observable<BaseResponse<Boolean>> reportError(@Body RequestBody body);

        @POST("batchGroupScene/Rayn01")
        Observable<BaseResponse<SynchronizeGroupScene>> batchGroupScene(@Body RequestBody body);

        @GET("getUserGroupList/Rayn01")
        Observable<BaseResponse<List<SOGroupInfo>>> getUserGroupList();

        @POST("saveScene/Rayn01")
        Observable<BaseResponse<SOSceneItem>> saveScene(@Body RequestBody body);

        @POST("versionComparison/Rayn01")
        Observable<BaseResponse<SoAppUpdateInfo>> versionComparison(@Body RequestBody body);

        @Headers("https:true")
        @POST("forgetPassword/Rayn01")
        Observable<BaseResponse<Boolean>> forgetPassword(@Body RequestBody body);

        @POST("shareDevice/Rayn01")
        Observable<BaseResponse<Boolean>> shareDevice(@Body RequestBody body);

        @POST("updateGroupAndDevices/Rayn01")
        Observable<BaseResponse<SOGroupInfo>> updateGroupAndDevices(@Body RequestBody body);

        /**
         * Receives the JSON that genCheckCode extends with appSys and appVer.
         */
        @POST("genCheckCode/Rayn01")
        Observable<BaseResponse<SOOTACheckCode>> genCheckCode(@Body RequestBody body);
    }
}
