package mellero.monish.fixturedailycheeksheet.com.mungiengineers.login.info;

/**
 * What the login keeps for the rest of the app: the user's parent station, which loads the
 * assembly lines, and the session id that util.RestAdapter sends with every request.
 */
public class LoginInfo {

    public static int gIntAssyParentStation = 0;
    public static String gStrSessionId = null;
}
