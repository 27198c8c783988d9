/*
 * Carries four strings, CheckListCode, IssueCloseRemark, MachineCode and TrnDate, each with a
 * plain getter and setter. Nothing is checked or defaulted, so any field stays null until it is
 * set.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

public class IssuePost {
    private String CheckListCode;
    private String IssueCloseRemark;
    private String MachineCode;
    private String TrnDate;

    public String getMachineCode() {return MachineCode;}
    public void setMachineCode(String machineCode) {MachineCode = machineCode;}

    public String getTrnDate() {return TrnDate;}
    public void setTrnDate(String trnDate) {TrnDate = trnDate;}

    public String getCheckListCode() {return CheckListCode;}
    public void setCheckListCode(String checkListCode) {CheckListCode = checkListCode;}

    public String getIssueCloseRemark() {return IssueCloseRemark;}
    public void setIssueCloseRemark(String issueCloseRemark) {IssueCloseRemark = issueCloseRemark;}

}
