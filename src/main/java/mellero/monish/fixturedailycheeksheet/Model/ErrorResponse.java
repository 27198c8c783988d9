package mellero.monish.fixturedailycheeksheet.Model;

/**
 * The body of a failed call: {"Message": "..."}.
 */
public class ErrorResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
