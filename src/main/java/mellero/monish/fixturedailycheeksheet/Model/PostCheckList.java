/*
 * Carries one check result tied to a scheduled batch: the batch id, check code, value, action
 * taken and remark, each read and written through plain accessors.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class PostCheckList {

    /**
     * A primitive int, so an unset batch id reads as 0 rather than null.
     */
    private int SchdBatchId;
    private String CheckCode;
    private String CheckValue;
    private String ActionTaken;
    private String Remark;

    public int getSchdBatchId() {
        return SchdBatchId;
    }

    public void setSchdBatchId(int schdBatchId) {
        // The parameter differs from the field only in case, so the bare name here refers to the
        // field and needs no this prefix.
        SchdBatchId = schdBatchId;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    public String getCheckValue() {
        return CheckValue;
    }

    public void setCheckValue(String checkValue) {
        CheckValue = checkValue;
    }

    public String getActionTaken() {
        return ActionTaken;
    }

    public void setActionTaken(String actionTaken) {
        ActionTaken = actionTaken;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
