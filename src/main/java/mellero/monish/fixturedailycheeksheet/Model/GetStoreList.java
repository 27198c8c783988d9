/*
 * Carries a single StoreDesc text value, set and read through its accessor pair.
 */
package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One store; SpnGetStoreListAdapter shows its description.
 */
public class GetStoreList {

    private String StoreDesc;

    public String getStoreDesc() {
        return StoreDesc;
    }

    public void setStoreDesc(String storeDesc) {
        StoreDesc = storeDesc;
    }
}
