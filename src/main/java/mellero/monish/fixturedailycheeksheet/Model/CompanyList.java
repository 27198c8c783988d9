package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One company; MySpinnerCompnayAdapter shows its name.
 */
public class CompanyList {

    private String CoName;

    public String getCoName() {
        return CoName;
    }

    public void setCoName(String coName) {
        CoName = coName;
    }
}
