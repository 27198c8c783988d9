/*
 * Declares the server calls as a Retrofit interface; util.RestAdapter.create builds its
 * implementation. Every method returns void and takes a Callback, so each call runs asynchronously
 * and reports through success or failure. Each path is joined to the adapter's endpoint. Filters
 * travel as query parameters, and the two entry posts send their object as the request body.
 */
package mellero.monish.fixturedailycheeksheet.Model;

import java.util.List;

import mellero.monish.fixturedailycheeksheet.Presenter.FixtureCheckListGetSet;
import mellero.monish.fixturedailycheeksheet.Presenter.GetAllAssyMachinesV1;
import mellero.monish.fixturedailycheeksheet.Presenter.IssuePost;
import mellero.monish.fixturedailycheeksheet.Presenter.IssueViewGetSet;
import mellero.monish.fixturedailycheeksheet.Presenter.ViewHistoryGetSet;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The check-sheet server's calls. Every call but Login carries the session id that
 * util.RestAdapter adds. Dates go out as MM/dd/yyyy.
 */
public interface ApiService {

    /**
     * Form-encoded, so the user name and password travel as form fields in the POST body rather
     * than in the URL. This is the one call made before any session id exists.
     */
    @FormUrlEncoded
    @POST("/Login")
    void Login(@Field("UserName") String userName, @Field("Password") String password,
               Callback<LoginResponse> callback);

    @GET("/GetMachineNames")
    void GetMachineNames(Callback<List<GetMachineName>> callback);

    /**
     * Takes the parent station as an int, the value the login stores in
     * LoginInfo.gIntAssyParentStation.
     */
    @GET("/GetAssemblyStations")
    void getAssemblyStationResponse(@Query("ParentStation") int parentStation,
                                    Callback<List<AsssStations>> callback);

    @GET("/GetAllAssyMachinesV1")
    void GetAllAssyMachinesV1(@Query("AssyStation") String assyStation,
                              Callback<List<GetAllAssyMachinesV1>> callback);

    @GET("/GetFixtureCheckList")
    void GetFixtureCheckList(@Query("Machine") String machine,
                             Callback<List<FixtureCheckListGetSet>> callback);

    /**
     * The machine and device id go in the query string and the entries in the body. The reply is
     * parsed into the same type that was sent.
     */
    @POST("/PostFixtureCheckListEntry")
    void postFixtureCheckListEntry(@Query("Machine") String machine, @Query("DeviceId") String deviceId,
                                   @Body postFixtureCheckListEntry body,
                                   Callback<postFixtureCheckListEntry> callback);

    @GET("/GetFixtureCheckListView")
    void GetFixtureCheckListView(@Query("Machine") String machine, @Query("TrnDate") String trnDate,
                                 Callback<List<ViewHistoryGetSet>> callback);

    @GET("/GetFixtureCheckIssueView")
    void GetFixtureCheckIssueView(@Query("Machine") String machine, @Query("TrnDate") String trnDate,
                                  Callback<List<IssueViewGetSet>> callback);

    /**
     * Sends the closed issue as the body and parses the reply as an IssuePost too.
     */
    @POST("/PostCloseFixtureIssue")
    void postCloseFixtureIssue(@Body IssuePost body, Callback<IssuePost> callback);
}
