package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One issue of a NewSendCheckList entry. Nothing reads its fields yet.
 */
public class CheckIssue {
}
