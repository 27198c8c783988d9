/*
 * Describes one assembly machine by its name, machine family and assembly station.
 * GetMAchinesAdapter shows these three strings in a card's title, year and genre views.
 */
package mellero.monish.fixturedailycheeksheet.Presenter;

public class GetAllAssyMachinesV1 {

    private String Machine;
    private String MachineFamily;
    private String AssyStation;

    public String getMachine() {
        return Machine;
    }

    public void setMachine(String machine) {
        Machine = machine;
    }

    public String getMachineFamily() {
        return MachineFamily;
    }

    public void setMachineFamily(String machineFamily) {
        MachineFamily = machineFamily;
    }

    public String getAssyStation() {
        return AssyStation;
    }

    public void setAssyStation(String assyStation) {
        AssyStation = assyStation;
    }
}
