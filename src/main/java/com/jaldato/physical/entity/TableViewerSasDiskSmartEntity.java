/*
 * Holds one row of a SAS disk table as three display strings, cause, corrected and uncorrected,
 * all assigned once by the constructor.
 */
package com.jaldato.physical.entity;

public class TableViewerSasDiskSmartEntity {
    public String cause;
    public String corrected;
    public String uncorrected;
    
    public TableViewerSasDiskSmartEntity(String cause, String corrected, String uncorrected)
    {
        this.cause = cause;
        this.corrected = corrected;
        this.uncorrected = uncorrected;
    }
}
