package mellero.monish.fixturedailycheeksheet.util;

import mellero.monish.fixturedailycheeksheet.Model.ErrorResponse;
import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

/**
 * Builds the ApiService on a Retrofit RestAdapter whose every request carries the session id kept
 * by the login.
 */
public class RestAdapter {

    /**
     * The check-sheet server's address. By default this machine; the tests point it at the
     * stand-in server's port.
     */
    public static String gStrBaseUrl = "http://localhost:8080";

    private final retrofit.RestAdapter restAdapter;

    private RestAdapter() {
        restAdapter = new retrofit.RestAdapter.Builder()
                .setEndpoint(gStrBaseUrl)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (LoginInfo.gStrSessionId != null) {
                            request.addHeader("SessionId", LoginInfo.gStrSessionId);
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // The screens read every error body as an ErrorResponse. One that is not
                        // (a proxy's HTML page, say) reaches them as an error with no body.
                        try {
                            cause.getBodyAs(ErrorResponse.class);
                            return cause;
                        } catch (RuntimeException notAnErrorResponse) {
                            return notAnErrorResponse;
                        }
                    }
                })
                .build();
    }

    public static RestAdapter getRestAdapter() {
        return new RestAdapter();
    }

    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }
}
