/*
 * Holds the category and check codes of an issue together with a remark and an image string, each
 * set and read through plain accessors.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class SendIssueClosedBody {

    private String CheckListCode;
    private String Remark;
    /**
     * The image is stored exactly as given, and nothing here converts or checks it.
     */
    private String Image;
    private String CategoryCode;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCheckListCode() {
        return CheckListCode;
    }

    public void setCheckListCode(String CheckListCode) {
        this.CheckListCode = CheckListCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCategoryCode() {
        return CategoryCode;
    }

    public void setCategoryCode(String CategoryCode) {
        this.CategoryCode = CategoryCode;
    }
}
