/*
 * An empty class with no fields or methods, holding no state.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

public class MyAccountingPeriod  {

}
