/*
 * Holds one checklist line: its category code and description, its check code and description, the
 * value and remark given, an up-to-date field, a list of issues and a row type. Plain getters and
 * setters expose every field with no checks or copying. A list passed to setCheckIssue is the same
 * object that getCheckIssue later returns.
 */
package mellero.monish.fixturedailycheeksheet.Model;

import java.util.List;

public class NewSendCheckList {

    private String CategoryCode;
    private String CategoryDesc;
    private String CheckListCode;
    private String CheckListDesc;
    private String CheckValue;
    private String CheckRemark;
    private String UpToDate;
    /**
     * Stays null, not empty, until setCheckIssue is called, so readers must test for null before
     * iterating.
     */
    private List<CheckIssue> CheckIssue = null;
    /**
     * Marks this entry as a category header or an ordinary check row, and stays null until
     * setRowType is called.
     */
    private RowType rowType;

    public RowType getRowType() {
        return rowType;
    }

    public void setRowType(RowType rowType) {
        this.rowType = rowType;
    }


    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }

    public String getCategoryDesc() {
        return CategoryDesc;
    }

    public void setCategoryDesc(String CategoryDesc) {
        this.CategoryDesc = CategoryDesc;
    }

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String CheckListCode) {
        this.CheckListCode = CheckListCode;
    }

    public String getCheckListDesc() {
        return CheckListDesc;
    }

    public void setCheckListDesc(String CheckListDesc) {
        this.CheckListDesc = CheckListDesc;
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

    public String getUpToDate() {
        return UpToDate;
    }

    public void setUpToDate(String UpToDate) {
        this.UpToDate = UpToDate;
    }

    public List<CheckIssue> getCheckIssue() {
        return CheckIssue;
    }

    public void setCheckIssue(List<CheckIssue> CheckIssue) {
        this.CheckIssue = CheckIssue;
    }

}
