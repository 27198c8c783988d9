/*
 * Holds one checklist row for IssueAdpter, which shows getCheckListDesc() as the row title and
 * hands the object back to its listener unchanged when a button is tapped. Each of the five string
 * fields has a plain getter and setter with no checks, so any field stays null until it is set.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

public class IssueViewGetSet {
	private String CheckListCode;
	private String CheckListDesc;
	private String InspectionMethod;
	private String CheckValue;
	private String CheckRemark;

	public String getCheckListCode() {return CheckListCode;}
	public void setCheckListCode(String checkListCode) {CheckListCode = checkListCode;}

	public String getCheckListDesc() {return CheckListDesc;}
	public void setCheckListDesc(String checkListDesc) {CheckListDesc = checkListDesc;}

	public String getInspectionMethod() {return InspectionMethod;}
	public void setInspectionMethod(String inspectionMethod) {InspectionMethod = inspectionMethod;}

	public String getCheckValue() {return CheckValue;}
	public void setCheckValue(String checkValue) {CheckValue = checkValue;}

	public String getCheckRemark() {return CheckRemark;}
	public void setCheckRemark(String checkRemark) {CheckRemark = checkRemark;}
}
