/*
 * Holds one housekeeping entry: category and check codes, the value given, an issue remark and
 * status, a serial number, an action plan description and an image string. Each field has a plain
 * getter and setter with no checks.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class SendBodyHouseKeeping {

    private String CategoryCode;
    private String CheckListCode;

    private String CheckValue;
    private String IssueRemark;
    private String IssueStatus;
    /**
     * A boxed Integer, so SrNo stays null until set rather than defaulting to 0, and unboxing it
     * into an int while null throws NullPointerException.
     */
    private Integer SrNo;
    private String ActionPlanDesc;
    /**
     * Held as a plain String, and the accessors neither encode nor check its contents.
     */
    private String Image;


    public String getIssueRemark() {
        return IssueRemark;
    }

    public void setIssueRemark(String issueRemark) {
        IssueRemark = issueRemark;
    }

    public String getActionPlanDesc() {
        return ActionPlanDesc;
    }

    public void setActionPlanDesc(String actionPlanDesc) {
        ActionPlanDesc = actionPlanDesc;
    }

    public String getIssueStatus() {
        return IssueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        IssueStatus = issueStatus;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }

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

    public Integer getSrNo() {
        return SrNo;
    }

    public void setSrNo(Integer SrNo) {
        this.SrNo = SrNo;
    }
}
