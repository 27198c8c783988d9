/*
 * Wraps a list of ArryCheckList entries. The field is public and null until set, so it can be read
 * directly or through the getter.
 */
package mellero.monish.fixturedailycheeksheet.Model;

import java.util.List;

public class ResponseCheclist {


    public List<ArryCheckList> aarryCheckList = null;

    public List<ArryCheckList> getAarryCheckList() {
        return aarryCheckList;
    }

    public void setAarryCheckList(List<ArryCheckList> aarryCheckList) {
        this.aarryCheckList = aarryCheckList;
    }
}
