/*
 * Tells a checklist row apart from a header row, as stored in NewSendCheckList's rowType.
 */
package mellero.monish.fixturedailycheeksheet.Model;

 public enum RowType {

         ROW,HEADER
}
