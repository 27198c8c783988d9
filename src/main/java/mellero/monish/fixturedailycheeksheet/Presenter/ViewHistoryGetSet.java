/*
 * Holds one history row of six string fields, each with a plain getter and setter and no checks,
 * so unset fields stay null. HistoryAdapter shows getCheckListDesc() as the row title and reads
 * getCheckValue() to pick the button state. "Y" or "N" in any case each select one button, another
 * non-null value disables both, and null leaves both enabled.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

public class ViewHistoryGetSet {
	private String IssueCloseDate;
	private String CheckListDesc;
	private String InspectionMethod;
	private String CheckValue;
	private String CheckRemark;
	private String IssueCloseRemark;


	public String getCheckListDesc() {return CheckListDesc;}
	public void setCheckListDesc(String checkListDesc) {CheckListDesc = checkListDesc;}

	public String getInspectionMethod() {return InspectionMethod;}
	public void setInspectionMethod(String inspectionMethod) {InspectionMethod = inspectionMethod;}

	public String getCheckValue() {return CheckValue;}
	public void setCheckValue(String checkValue) {CheckValue = checkValue;}

	public String getCheckRemark() {return CheckRemark;}
	public void setCheckRemark(String checkRemark) {CheckRemark = checkRemark;}

	public String getIssueCloseRemark() {return IssueCloseRemark;}
	public void setIssueCloseRemark(String issueCloseRemark) {IssueCloseRemark = issueCloseRemark;}

	public String getIssueCloseDate() {return IssueCloseDate;}
	public void setIssueCloseDate(String issueCloseDate) {IssueCloseDate = issueCloseDate;}

}
