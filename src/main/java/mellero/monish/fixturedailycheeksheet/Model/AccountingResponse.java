/*
 * A plain holder for one text value, FinPeriod, read and written only through its two accessors.
 */
package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One accounting period; SpnAccountingAdapter shows it.
 */
public class AccountingResponse {

    private String FinPeriod;

    public String getFinPeriod() {
        return FinPeriod;
    }

    public void setFinPeriod(String finPeriod) {
        FinPeriod = finPeriod;
    }
}
