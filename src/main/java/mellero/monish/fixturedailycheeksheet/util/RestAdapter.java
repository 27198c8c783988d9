package mellero.monish.fixturedailycheeksheet.util;

import mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info.LoginInfo;

import retrofit.RequestInterceptor;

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
                .build();
    }

    public static RestAdapter getRestAdapter() {
        return new RestAdapter();
    }

    public <T> T create(Class<T> service) {
        return restAdapter.create(service);
    }
}
