/*
 * Holds one SMART attribute row as seven display strings. SataDiskSmartDialog builds each row from
 * a DiskDTSataSmartInfo, and the public field names match the property names given to that
 * dialog's table columns.
 */
package com.jaldato.physical.entity;

public class TableViewerSataDiskSmartEntity {

    public String id;
    public String attribute;
    public String value;
    public String worst;
    public String threshold;
    public String data;
    public String status;
    
    public TableViewerSataDiskSmartEntity(String id, String attribute, String value,
                                      String worst, String threshold, String data, String status)
    {
        this.id=id;
        this.attribute=attribute;
        this.value=value;
        this.worst=worst;
        this.threshold=threshold;
        this.data=data;
        this.status=status;
    }
}
