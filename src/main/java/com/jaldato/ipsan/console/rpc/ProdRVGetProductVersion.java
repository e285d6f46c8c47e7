/*
 * Holds an int result and seventeen public version and board-type strings describing the product,
 * its boards, firmware and BIOS.
 */
package com.jaldato.ipsan.console.rpc;

import java.io.Serializable;

public class ProdRVGetProductVersion implements Serializable {
    public int result;
    public String  productVersion;
    public String  softwareVer;
    public String  pcbVer;
    public String  bBoardPcbVer;
    public String  boardType;
    public String  bBoardType;
    public String  imosBoardType;
    public String  imosPcbVer;
    public String  cpldVer;
    public String  bBoardCpld1Ver;
    public String  bBoardCpld2Ver;
    public String  biosVer;
    public String  monitorVer;
    public String  sasFirmwareVer;
    public String  in2sPcbVer;
    public String in2xgPcbVer;
    public String in4gaPcbVer;

    /**
     * Leaves result at 0 and every string null, so readers must handle null for any field.
     */
    public ProdRVGetProductVersion() {};

    /**
     * Takes eighteen arguments that map in order to the fields. Because every argument after
     * result is a String, swapping two of them still compiles and silently stores each value in
     * the wrong field, so keep the call sites in this order.
     */
    public ProdRVGetProductVersion(int result, String  productVersion, String softwareVer, String pcbVer,
    							   String bBoardPcbVer, String boardType, String bBoardType, String imosBoardType, 
                                   String imosPcbVer, String cpldVer, String bBoardCpld1Ver, String bBoardCpld2Ver, 
                                   String biosVer, String monitorVer, String sasFirmwareVer, String in2sPcbVer, String in2xgPcbVer, String in4gaPcbVer)
    {
        this.result = result;        
        this.productVersion = productVersion;
        this.softwareVer = softwareVer;
        this.pcbVer = pcbVer;
        this.bBoardPcbVer = bBoardPcbVer;
        this.boardType = boardType;
        this.bBoardType = bBoardType;
        this.imosBoardType = imosBoardType;
        this.imosPcbVer = imosPcbVer;
        this.cpldVer = cpldVer;
        this.bBoardCpld1Ver = bBoardCpld1Ver;
        this.bBoardCpld2Ver = bBoardCpld2Ver;
        this.biosVer = biosVer;
        this.monitorVer = monitorVer;
        this.sasFirmwareVer = sasFirmwareVer;
        this.in2sPcbVer = in2sPcbVer;
        this.in2xgPcbVer = in2xgPcbVer;
        this.in4gaPcbVer = in4gaPcbVer;
    }
}
