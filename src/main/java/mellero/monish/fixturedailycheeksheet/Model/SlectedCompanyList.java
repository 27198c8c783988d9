/*
 * Pairs one site code with its site name. Despite the List in its name, it holds a single entry.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class SlectedCompanyList {

    private String SiteCode;
    private String SiteName;

    public String getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(String SiteCode) {
        this.SiteCode = SiteCode;
    }

    public String getSiteName() {
        return SiteName;
    }

    public void setSiteName(String SiteName) {
        this.SiteName = SiteName;
    }
}
