package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One assembly line of the user's parent station; AssySpinerAdapter shows its name.
 */
public class AsssStations {

    private String AssyStation;

    public String getAssyStation() {
        return AssyStation;
    }

    public void setAssyStation(String assyStation) {
        AssyStation = assyStation;
    }
}
