package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One entry of ResponseCheclist. Nothing reads its fields yet.
 */
public class ArryCheckList {
}
