package mellero.monish.fixturedailycheeksheet.Model;

/**
 * One scheduled batch; AutoSchlDBatch suggests its number.
 */
public class GetSchdBatchs {

    private String BatchNo;

    public String getBatchNo() {
        return BatchNo;
    }

    public void setBatchNo(String batchNo) {
        BatchNo = batchNo;
    }
}
