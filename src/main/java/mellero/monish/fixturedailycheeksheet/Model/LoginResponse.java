package mellero.monish.fixturedailycheeksheet.Model;

/**
 * A successful login: the new session id and the user's parent station.
 */
public class LoginResponse {

    private String SessionId;
    private int AssyParentStation;

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public int getAssyParentStation() {
        return AssyParentStation;
    }

    public void setAssyParentStation(int assyParentStation) {
        AssyParentStation = assyParentStation;
    }
}
