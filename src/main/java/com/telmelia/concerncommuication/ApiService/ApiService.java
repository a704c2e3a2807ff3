/*
 * Declares the REST endpoints the app calls, as a Retrofit 1 interface whose methods a RestAdapter
 * turns into HTTP requests. Each method returns void and takes a Callback as its last argument, so
 * calls run asynchronously and deliver either the parsed response or a failure to that callback.
 * Paths begin with a slash and are resolved against the adapter's endpoint. @Query values go into
 * the URL, @Body objects are serialized by the adapter's converter, and @Field values form a
 * URL-encoded body. Several methods share a path or a result model, so the Java method name and
 * parameters pick the request, not the path alone.
 */
package com.telmelia.concerncommuication.ApiService;

import com.telmelia.concerncommuication.Model.AppUpdateBody;
import com.telmelia.concerncommuication.Model.AppUpdateResponse;
import com.telmelia.concerncommuication.Model.ChangePasswordResponse;
import com.telmelia.concerncommuication.Model.MainModel.AccountingResponse;
import com.telmelia.concerncommuication.Model.MainModel.ChildPartNo;
import com.telmelia.concerncommuication.Model.MainModel.CompanyList;
import com.telmelia.concerncommuication.Model.MainModel.ConcernInsertSendBody;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.Model.MainModel.ConnectionStringResponse;
import com.telmelia.concerncommuication.Model.MainModel.GetConsSubStations;
import com.telmelia.concerncommuication.Model.MainModel.GetItemStockforStore_pStrStoreCode;
import com.telmelia.concerncommuication.Model.MainModel.GetStoreList;
import com.telmelia.concerncommuication.Model.MainModel.ImageResponse;
import com.telmelia.concerncommuication.Model.MainModel.LoginResponse;
import com.telmelia.concerncommuication.Model.MainModel.SlectedCompanyList;
import com.telmelia.concerncommuication.Model.MainModel.ViewlistResponse;
import com.telmelia.concerncommuication.Model.RejectionReasons;
import com.telmelia.concerncommuication.Model.ViewModel.AsssStations;
import com.telmelia.concerncommuication.Model.ViewModel.BodyParms;
import com.telmelia.concerncommuication.Model.ViewModel.GetAllAssyMachinesV1;
import com.telmelia.concerncommuication.Model.ViewModel.GetAssemblyLines;
import com.telmelia.concerncommuication.Model.ViewModel.GetMachineName;
import com.telmelia.concerncommuication.Model.ViewModel.GetPartDeatils;
import com.telmelia.concerncommuication.Model.ViewModel.SendBodyParamss;
import com.telmelia.concerncommuication.Model.ViewModel.SubStation;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {


    /**
     * A POST with no body: the company code, the site code and the integer key are all sent as
     * query parameters.
     */
    @POST("/api/SelectDate/SelectDateOk")
    void postCompanyResponse(@Query("pstrCoCode") String pstrCoCode, @Query("pstrSiteCode")String pstrSiteCode, @Query("pintPKId") int pintPKId,
                               Callback<ConnectionStringResponse> callback);

    @FormUrlEncoded
    @POST("/api/LogIn/Login")
    void postUserDetail(@Query("pstrUserCode") String pstrUserCode, @Field("pstrPassword") String pstrPassword, @Query("pstrDeviceId") String pstrDeviceId,
                                    Callback<LoginResponse> callback);


// Company Detail Api
   @GET("/api/SelectDate/SelectCompany")
   void getCompanyResponse(
           Callback<List<CompanyList>> response);

    /**
     * Lists the sites for one company code as SlectedCompanyList items.
     */
    @GET("/api/SelectDate/SelectSite")
    void getSitesd(@Query("pstrCoCode") String pstrCoCode,
            Callback<List<SlectedCompanyList>> response);

    // Part Detail Api
    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(@Query("pStrStoreCode") String pStrStoreCode,
                             Callback<List<GetPartDeatils>> callback);

    /**
     * Uses the same path as the one-argument GetSubStations but adds an item code, and parses the
     * reply into GetAllAssyMachinesV1 rather than GetPartDeatils. Java overloading chooses which
     * request is built.
     */
    @GET("/api/InternalIssues/GetSubStations")
    void GetSubStations(@Query("pStrStoreCode") String pStrStoreCode, @Query("pStrItemCode") String pStrItemCode,
                        Callback<List<GetAllAssyMachinesV1>> callback);
    // Child Part Detail Api
    @GET("/api/InternalIssues/GetConsSubStations")
    void GetConsSubStations(@Query("pStrStoreCode") String pStrStoreCode,
                        Callback<List<GetConsSubStations>> callback);


    // Part Detail get Stock Api
    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore(@Query("pStrStoreCode") String pStrStoreCode,
                              Callback<List<GetItemStockforStore_pStrStoreCode>> callback);

    // Internal Concer Insert
    @POST("/api/Maintenance/QualityIssueInsert")
    void QualityIssueInsert(@Body ConcernInsertSendBody body,Callback<ConnectionStringResponse> callback);

    // Quality Issue Records
    @GET("/api/Maintenance/GetQualityIssueRecords")
    void GetQualityIssueRecords(@Query("pStrStatus") String pStrStatus,
                                Callback<List<ConcernPendingBody>> callback);

    // Quality Issue Records
    @GET("/api/Maintenance/GetQualityIssueRecordsV1")
    void GetQualityIssueRecordsV1(@Query("pdtFromDate") String pdtFromDate, @Query("pdtToDate") String pdtToDate, @Query("pstrStoreCode") String pstrStoreCode, @Query("pstrSource") String pstrSource, @Query("pStrStatus") String pStrStatus,
                                Callback<List<ConcernPendingBody>> callback);


    /**
     * Posts a whole ConcernPendingBody, the same model GetQualityIssueRecords returns, so a
     * fetched record can be changed and sent back as is.
     */
    @POST("/api/Maintenance/QualityIssueUpdate")
    void QualityIssueUpdate(@Body ConcernPendingBody body,
                            Callback<ConnectionStringResponse> callback);




    /**
     * Fetches a single ImageResponse, not a list, for the integer key of one issue record.
     */
    @GET("/api/Maintenance/GetQualityIssueImage")
    void GetQualityIssueImage(@Query("pIntPKId") int pIntPKId,
                                     Callback<ImageResponse> callback);



    /**
     * Sent to the SelectControl path with a site code, and the reply is a list of
     * AccountingResponse.
     */
    @GET("/api/SelectDate/SelectControl")
    void getAccounting(@Query("pstrSiteCode") String pstrSiteCode,
                         Callback<List<AccountingResponse>> callback);

    // Update App Api Call
    @POST("/api/LogIn/AppVersionCheck")
    void AppVersionCheck(@Body AppUpdateBody body,
                            Callback<AppUpdateResponse> callback);

    //Change Password Api Call
    @POST("/api/LogIn/ChangePassword")
    void ChangePassword(@Body ChangePasswordResponse changePasswordResponse,
                                Callback<ConnectionStringResponse> callback);


    // Assembly Line For Tip Alignment
    @GET("/api/ChieselTest/GetAssemblyLines")
    void GetAssemblyLines(@Query("pIntParentId") int pIntParentId,
                          Callback<List<GetAssemblyLines>> callback);

    // Part Number Details From BOM List
    @GET("/api/Maintenance/GetBOMPlainList")
    void ChildPartNo(@Query("pStrItemCode") String pStrItemCode,
                             Callback<List<ChildPartNo>> callback);


    // Generate Cons Issue Entry
    @POST("/api/InternalIssues/GenerateConsIssueEntry")
    void GenerateConsIssueEntry(@Query("pStrSourceStore") String pStrSourceStore,
                                @Query("pStrDestStore") String pStrDestStore,
                                @Body BodyParms body,Callback<ConnectionStringResponse> callback);



    // Genrate Cons Details
    @GET("/api/TipAlignment/GetTipAlignmentEntry")
    void GetConsIssueEntry(@Query("pDtFromDate") String pDtFromDate,
                       @Query("pDtToDate") String pDtToDate,
                       @Query("pStrStoreCode") String pStrStoreCode,
                       Callback<List<ViewlistResponse>> callback);


    /**
     * Same path and result type as GetItemStockforStore, with a station code added as a second
     * query parameter.
     */
    @GET("/api/InternalIssues/GetItemStockforStore")
    void GetItemStockforStore1(@Query("pStrStoreCode") String pStrStoreCode,
                               @Query("pStrStationCode") String pStrStationCode,
                               Callback<List<GetItemStockforStore_pStrStoreCode>> callback);


    /**
     * Uses a different server path from the InternalIssues GetSubStations methods, is keyed by
     * station code and returns SubStation items.
     */
    @GET("/api/TipAlignment/GetSubStations")
    void GetTipSubStations(@Query("pStrStationCode") String pStrStationCode,Callback<List<SubStation>> callback);


    /**
     * Despite the method name, this calls the GetOutputItems path. It shares the GetPartDeatils
     * result model with GetStoreItems.
     */
    @GET("/api/ChieselTest/GetOutputItems")
    void GetPartDeatils(@Query("pStrStoreCode") String pStrStoreCode,
                               Callback<List<GetPartDeatils>> callback);


    @GET("/api/ChieselTest/GetStoreItems")
    void GetStoreItems(@Query("pStrStoreCode") String pStrStoreCode,
                        Callback<List<GetPartDeatils>> callback);


    /**
     * Posts SendBodyParamss as the serialized body to the UpdateTipAlnItem path, whose spelling
     * differs from the method name.
     */
    @POST("/api/TipAlignment/UpdateTipAlnItem")
    void UpdateTilAlnItem(@Body SendBodyParamss body,
                                Callback<ConnectionStringResponse> callback);

    /**
     * The parent station is an integer here, unlike the string store codes used by most other
     * calls.
     */
    @GET("/api/FixtureCheckList/GetAssyStations")
    void getAssemblyStationResponse(@Query("pIntParentStation") int pIntParentStation,
                         Callback<List<AsssStations>> callback);



    /**
     * This method and getGetSafetyStoreList call different paths, take no parameters and parse
     * into the same GetStoreList model.
     */
    @GET("/api/HouseKeepingCheckList/GetStoreList")
    void getGetStoreList(Callback<List<GetStoreList>> callback);

    @GET("/api/SafetyCheckList/GetStoreList")
    void getGetSafetyStoreList(Callback<List<GetStoreList>> callback);

    @GET("/api/FixtureCheckList/GetAllAssyMachinesV1")
    void GetAllAssyMachinesV1(@Query("pStrParentStoreCode") String pStrParentStoreCode,
                               Callback<List<GetAllAssyMachinesV1>> callback);


    /**
     * Sends the two filter strings pStrScheduleFilter and pStrPSOrAssy as query parameters.
     */
    @GET("/api/DieSettingChkList/GetMachineList")
    void GetMachineList(@Query("pStrScheduleFilter") String pStrScheduleFilter, @Query("pStrPSOrAssy") String pStrPSOrAssy,
                               Callback<List<GetMachineName>> callback);


    /**
     * Takes no parameters and returns the same RejectionReasons model that RejectionAdapter
     * displays and filters.
     */
    @GET("/api/AssyProduction/GetRejectionReasons")
    void GetRejectionReasons(
                         Callback<List<RejectionReasons>> callback);

}
