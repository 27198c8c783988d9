/*
 * Carries one MachineName value; the home screen's suggestion list is a list of these.
 */
package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One machine name; MyAutoCompelete suggests it.
 */
public class GetMachineName {

    private String MachineName;

    public String getMachineName() {
        return MachineName;
    }

    public void setMachineName(String machineName) {
        MachineName = machineName;
    }
}
