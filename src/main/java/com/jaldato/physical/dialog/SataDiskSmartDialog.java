/*
 * Shows the SATA SMART attributes of one disk in a sortable table, with the disk's ATA error count
 * in the message line. The constructor takes the disk location and an already fetched
 * DiskRVSataSmartInfo and at once converts each non-null attribute record into a row of strings in
 * smartList. Later, when the dialog area is created, createDialogArea builds the shell title from
 * the disk name, and createTableViewer binds that same list to a TableViewer and adds per-column
 * sorting. The list is therefore complete before any widget reads it. Only an OK button is
 * offered.
 */
package com.jaldato.physical.dialog;

import com.jaldato.common.entity.TableColumnEntity;
import com.jaldato.common.util.TableViewerBuilder;
import com.jaldato.common.util.TableViewerSorter;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.RaidPublicMethod;
import com.jaldato.ipsan.console.ui.dialog.TitleAreaDialog;
import com.jaldato.physical.entity.TableViewerSataDiskSmartEntity;
import com.jaldato.physical.rpc.DiskDTLocID;
import com.jaldato.physical.rpc.DiskDTSataSmartInfo;
import com.jaldato.physical.rpc.DiskRVSataSmartInfo;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SataDiskSmartDialog extends TitleAreaDialog {

    /**
     * Location of the disk being shown; it is used only to build the shell title.
     */
    private DiskDTLocID   diskLocID        = null;

    /**
     * Rows shown by the table, one per non-null attribute record. 15 is only the initial capacity,
     * and the list grows when there are more records. This same list object is handed to
     * TableViewerBuilder, so it has to be filled before createTableViewer runs.
     */
    private ArrayList<TableViewerSataDiskSmartEntity> smartList = new ArrayList<TableViewerSataDiskSmartEntity>(15);
    /**
     * Reply passed to the constructor. It supplies both the attribute array and the errorCount
     * shown in the message line.
     */
    private DiskRVSataSmartInfo smartInfoGet = null;

    private TableViewer tv = null;

    /**
     * sataHealthMsg and its smartInfo array must be non-null, because getSmartInfo dereferences
     * both during construction. Converting here means the table later binds a list that is already
     * complete.
     */
    public SataDiskSmartDialog(Shell parentShell, DiskDTLocID diskLocID, DiskRVSataSmartInfo sataHealthMsg)
    {
        super(parentShell);
        this.diskLocID = diskLocID;
        this.smartInfoGet = sataHealthMsg; 
        this.getSmartInfo();
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        // The title is the localized text followed by the disk's full name in parentheses, so a
        // disk whose name is X gets a title ending in "(X)".
        getShell().setText(LangMessages.getString("sasdisksmartdialog.title") + "(" + 
                           RaidPublicMethod.JoinDiskFullName(this.diskLocID) + ")");

        // A bordered composite with a single-column grid that fills in both directions, so the
        // table stretches with the dialog.
        Composite topComp = new Composite(parent, SWT.BORDER);
        topComp.setLayout(new GridLayout(1, false));
        topComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        createTableViewer(topComp);

        return topComp;
    }

    private TableViewer createTableViewer(Composite parent)
    {
        // Each entry gives a header, a property name that matches a public field of
        // TableViewerSataDiskSmartEntity, and a number passed on to the builder. Only the ID
        // header is fixed text rather than a localized string.
        TableColumnEntity[] columnEntities = {
                new TableColumnEntity("ID", "id", 10),                                                 // ID
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.attribute"), "attribute", 40),     // attribute
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.currentvalue"), "value", 15),               // value
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.worstvalue"), "worst", 15),                 // worst value
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.threshold"), "threshold", 20),              // threshold
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.data"), "data", 20),                      // data
                new TableColumnEntity(LangMessages.getString("satadisksmartdialog.tablecolumnentity.status"), "status", 15)                   // status
        };

        // 530 by 200 are preferred-size hints. FILL_BOTH still lets the table grow beyond them
        // when the dialog is enlarged.
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.widthHint = 530;
        gridData.heightHint = 200;

        // The localized prefix is followed directly by the count, so an errorCount of 3 appends
        // "3" to the message.
        setMessage(LangMessages.getString("satadisksmartdialog.message.ataerrnumber") + smartInfoGet.errorCount);

        // Multiple rows can be selected, and a click selects the whole row.
        TableViewerBuilder builder = new TableViewerBuilder(parent,
                                 SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION,
                                 gridData, columnEntities, smartList);

        tv = builder.getTableViewer();
        
        // sort type per column: 1 = numeric, 0 = text
        int[] iColumnTypes = new int[]{1, 0, 1, 
                                       1, 1, 1,
                                       0};
        // The sorter is built only after tv exists, because it attaches to that viewer's columns.
        TableViewerSorter tableViewerSorter = new TableViewerSorter(tv, iColumnTypes);
        tableViewerSorter.setSorters();
        return tv;
    }

    private void getSmartInfo()
    {
        // Walks the reply's attribute array in order, so rows appear in the order the records
        // arrived until the user sorts a column.
        DiskDTSataSmartInfo[] smartInfo = this.smartInfoGet.smartInfo;
        for(int i = 0; i < smartInfo.length; i++)
        {
            // Null slots in the array produce no row, so the number of rows can be smaller than
            // the array length.
            if(null == smartInfo[i])
                continue;

            // Numeric fields become decimal strings, for example a currentValue of 100 becomes
            // "100", and data goes through Long.toString because it is a long. attribute and
            // status are passed on as received.
            smartList.add(new TableViewerSataDiskSmartEntity(Integer.toString(smartInfo[i].id),
                                                         smartInfo[i].attribute,        // attribute
                                                         Integer.toString(smartInfo[i].currentValue),
                                                         Integer.toString(smartInfo[i].worstValue),
                                                         Integer.toString(smartInfo[i].threshold),
                                                         Long.toString(smartInfo[i].data),
                                                         smartInfo[i].status
            ));
        }
    }
    
    /**
     * Maps a SMART attribute id to a fixed name through the switch. Any id without a case,
     * including every value above 0xfe, returns "Unknown_Attribute", so the result is never null.
     * For example, 0x05 gives "Reallocated_Sector_Ct", while 0x0e has no case and falls to the
     * default.
     */
    private String getATASmartAttrName(char id)
    {
        String attr_name = null;
        switch(id)
        {
            case 0x01:
                attr_name = "Raw_Read_Error_Rate";
                break;

            case 0x02:
                attr_name = "Throughput_Performance";
                break;

            case 0x03:
                attr_name = "Spin_Up_Time";
                break;

            case 0x04:
                attr_name = "Start_Stop_Count";
                break;

            case 0x05:
                attr_name = "Reallocated_Sector_Ct";
                break;

            case 0x06:
                attr_name = "Read_Channel_Margin";
                break;

            case 0x07:
                attr_name = "Seek_Error_Rate";
                break;

            case 0x08:
                attr_name = "Seek_Time_Performance";
                break;

            case 0x09:
                attr_name = "Power_On_Hours";
                break;

            case 0x0a:
                attr_name = "Spin_Retry_Count";
                break;

            case 0x0b:
                attr_name = "Calibration_Retry_Count";
                break;

            case 0x0c:
                attr_name = "Power_Cycle_Count";
                break;

            case 0x0d:
                attr_name = "Read_Soft_Error_Rate";
                break;

            case 0xaf:
                attr_name = "Program_Fail_Count_Chip";
                break;

            case 0xb0:
                attr_name = "Erase_Fail_Count_Chip";
                break;

            case 0xb1:
                attr_name = "Wear_Leveling_Count";
                break;

            case 0xb2:
                attr_name = "Used_Rsvd_Blk_Cnt_Chip";
                break;

            case 0xb3:
                attr_name = "Used_Rsvd_Blk_Cnt_Tot";
                break;

            case 0xb4:
                attr_name = "Unused_Rsvd_Blk_Cnt_Tot";
                break;

            case 0xb5:
                attr_name = "Program_Fail_Cnt_Total";
                break;

            case 0xb6:
                attr_name = "Erase_Fail_Count_Total";
                break;

            case 0xb7:
                attr_name = "Runtime_Bad_Block";
                break;

            case 0xb8:
                attr_name = "End-to-End_Error";
                break;

            case 0xbb:
                attr_name = "Reported_Uncorrect";
                break;

            case 0xbc:
                attr_name = "Command_Timeout";
                break;

            case 0xbd:
                attr_name = "High_Fly_Writes";
                break;

            case 0xbe:
                attr_name = "Airflow_Temperature_Cel";
                break;

            case 0xbf:
                attr_name = "G-Sense_Error_Rate";
                break;

            case 0xc0:
                attr_name = "Power-Off_Retract_Count";
                break;

            case 0xc1:
                attr_name = "Load_Cycle_Count";
                break;

            case 0xc2:
                attr_name = "Temperature_Celsius";
                break;

            case 0xc3:
                attr_name = "Hardware_ECC_Recovered";
                break;

            case 0xc4:
                attr_name = "Reallocated_Event_Count";
                break;

            case 0xc5:
                attr_name = "Current_Pending_Sector";
                break;

            case 0xc6:
                attr_name = "Offline_Uncorrectable";
                break;

            case 0xc7:
                attr_name = "UDMA_CRC_Error_Count";
                break;

            case 0xc8:
                attr_name = "Multi_Zone_Error_Rate";
                break;

            case 0xc9:
                attr_name = "Soft_Read_Error_Rate";
                break;

            case 0xca:
                attr_name = "Data_Address_Mark_Errs";
                break;

            case 0xcb:
                attr_name = "Run_Out_Cancel";
                break;

            case 0xcc:
                attr_name = "Soft_ECC_Correction";
                break;

            case 0xcd:
                attr_name = "Thermal_Asperity_Rate";
                break;

            case 0xce:
                attr_name = "Flying_Height";
                break;

            case 0xcf:
                attr_name = "Spin_High_Current";
                break;

            case 0xd0:
                attr_name = "Spin_Buzz";
                break;

            case 0xd1:
                attr_name = "Offline_Seek_Performnce";
                break;

            case 0xdc:
                attr_name = "Disk_Shift";
                break;

            case 0xdd:
                attr_name = "G-Sense_Error_Rate";
                break;

            case 0xde:
                attr_name = "Loaded_Hours";
                break;

            case 0xdf:
                attr_name = "Load_Retry_Count";
                break;

            case 0xe0:
                attr_name = "Load_Friction";
                break;

            case 0xe1:
                attr_name = "Load_Cycle_Count";
                break;

            case 0xe2:
                attr_name = "Load-in_Time";
                break;

            case 0xe3:
                attr_name = "Torq-amp_Count";
                break;

            case 0xe4:
                attr_name = "Power-off_Retract_Count";
                break;

            case 0xe6:
                attr_name = "Head_Amplitude";
                break;

            case 0xe7:
                attr_name = "Temperature_Celsius";
                break;

            case 0xe8:
                attr_name = "Available_Reservd_Space";
                break;

            case 0xe9:
                attr_name = "Media_Wearout_Indicator";
                break;

            case 0xf0:
                attr_name = "Head_Flying_Hours";
                break;

            case 0xf1:
                attr_name = "Total_LBAs_Written";
                break;

            case 0xf2:
                attr_name = "Total_LBAs_Read";
                break;

            case 0xfa:
                attr_name = "Read_Error_Retry_Rate";
                break;

            case 0xfe:
                attr_name = "Free_Fall_Sensor";
                break;

            default:
                attr_name = "Unknown_Attribute";
                break;
        }
        return attr_name;
    }
    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        // Only an OK button is created here, and the true argument marks it as the default button.
        createButton(parent, IDialogConstants.OK_ID, LangMessages.getString("button.ok"), true);
    }
}
