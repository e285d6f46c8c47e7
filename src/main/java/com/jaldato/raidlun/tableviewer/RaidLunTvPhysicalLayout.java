/*
 * Supplies the column texts for a table of physical disk layout rows, where each row is a
 * RaidLunProPhysicalLayoutEntity. Columns 0 to 4 show disk name, interface type, start sector, end
 * sector and pair number. A placeholder row shows "--" in every column, including column 0 through
 * its own name. No images are given, and the listener methods do nothing.
 */
package com.jaldato.raidlun.tableviewer;

import com.jaldato.physical.PhysicalResource;
import com.jaldato.raidlun.entity.RaidLunProPhysicalLayoutEntity;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class RaidLunTvPhysicalLayout  implements ITableLabelProvider {

    @Override
    public void addListener(ILabelProviderListener listener) {
        
    }

    @Override
    public void dispose() {
        
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Returning false means a change to any property never makes the viewer relabel the
        // element.
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        // The cast throws ClassCastException if the viewer's input holds any other element type.
        RaidLunProPhysicalLayoutEntity obj = (RaidLunProPhysicalLayoutEntity) element;
        if(columnIndex == 0){
            return obj.getDiskName();
        } else if(columnIndex==1){
            // placeholder row: name "--" with interface type 0
            if("--".equals(obj.getDiskName()) && obj.getDiskIfType()==0){
                return "--";
            } else {
                return PhysicalResource.getPDIfType(obj.getDiskIfType());
            }
        } else if(columnIndex==2){
            if("--".equals(obj.getDiskName()) && obj.getDiskIfType()==0){
                return "--";
            } else {
                // Sectors are shown in unpadded lowercase hex, e.g. start sector 2048 gives
                // "0x800".
                return "0x"+Long.toHexString(obj.getStartSector());
            }
        } else if(columnIndex==3){
            if("--".equals(obj.getDiskName()) && obj.getDiskIfType()==0){
                return "--";
            } else {
                return "0x"+Long.toHexString(obj.getEndSector());
            }
        } else if(columnIndex==4){
            if("--".equals(obj.getDiskName()) && obj.getDiskIfType()==0){
                return "--";
            } else {
                return Integer.toString(obj.getPair());
            }
        } else {
            // Any column index outside 0 to 4 gets null.
            return null;
        }
    }
    
}
