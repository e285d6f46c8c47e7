/*
 * Asks how to search for storage devices, then opens either a device list built from the local
 * network addresses or a dialog for searching by address.
 */
package com.jaldato.system.action;

import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;
import com.jaldato.ipsan.console.util.IPUtility;
import com.jaldato.system.dialog.AutoSearchServerDialog;
import com.jaldato.system.dialog.SystemGetDeviceListDialog;
import com.jaldato.system.entity.TableVieweripAddrEntity;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;

public class AutoSearchServerAction extends Action {
    
    public AutoSearchServerAction() {
	setText( LangMessages.getString( "action.server.search" ) );
    }
    public void run() {
	// openSpec, not open, gives the choice index that the branches below compare.
	MessageBox msgBox=new MessageBox( Main.mainShell,1573124);           
	msgBox.setMessage("即将自动搜索存储设备，请选择搜索方式，或点击取消退出搜索。"); 
	msgBox.setText(LangMessages.getString( "msgbox.warning" ));
	// 0: search the local networks, 1: search by address, 2: cancel
	int ret=msgBox.openSpec();
	if(0==ret){
	
	    // The local addresses are handed directly to SystemGetDeviceListDialog, which does the
	    // actual device lookup.
	    ArrayList<TableVieweripAddrEntity> ipList=IPUtility.getLocalAddresses();
	  
	    
	    
	    SystemGetDeviceListDialog devicesDialog = new SystemGetDeviceListDialog(Main.mainShell,ipList);
	    devicesDialog.open();
	}
	else if(1==ret){
       
	    AutoSearchServerDialog foundServerDialog = new AutoSearchServerDialog(Main.mainShell);
	    foundServerDialog.open();
	
	}
	else if(2==ret){
	    return;
	  
	} 
	        
	
    }

}
