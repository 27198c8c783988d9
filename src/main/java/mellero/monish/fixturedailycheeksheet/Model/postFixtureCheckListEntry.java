/*
 * Holds one fixture check answer: the checklist code, the value given and a remark. Each is a
 * String behind a plain getter and setter.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class postFixtureCheckListEntry {

    private String CheckListCode;
    private String CheckValue;
    private String CheckRemark;

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String CheckListCode) {
        this.CheckListCode = CheckListCode;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String CheckValue) {
        this.CheckValue = CheckValue;
    }

    public String getCheckRemark() {
        return CheckRemark;
    }

    public void setCheckRemark(String CheckRemark) {
        this.CheckRemark = CheckRemark;
    }
}
