/*
 * Groups a signature with the check sheet type, shift number, device id and scheduled batch id it
 * belongs to, through plain accessors.
 */
package mellero.monish.fixturedailycheeksheet.Model;

public class SendBodySignature {

    private String CheckSheetType;
    private String Signature;
    /**
     * ShiftNo and SchdBatchId are primitive ints, so both read 0 until they are set.
     */
    private int ShiftNo;
    private String DeviceId;
    private int SchdBatchId;

    public int getShiftNo() {
        return ShiftNo;
    }

    public void setShiftNo(int ShiftNo) {
        this.ShiftNo = ShiftNo;
    }

    public String getCheckSheetType() {
        return CheckSheetType;
    }

    public void setCheckSheetType(String CheckSheetType) {
        this.CheckSheetType = CheckSheetType;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public int getSchdBatchId() {
        return SchdBatchId;
    }

    public void setSchdBatchId(int SchdBatchId) {
        this.SchdBatchId = SchdBatchId;
    }
}
