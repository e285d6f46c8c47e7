/*
 * Calls setBeepStatus(true) on the current remote storage object without asking for confirmation.
 * It handles a nonzero status, an exception or a missing remote object the same way as the disable
 * action.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;

import org.eclipse.jface.action.Action;

public class BeepEnableAction extends Action  {
  
  public BeepEnableAction() {
      setText( LangMessages.getString( "action.enable" ) );
  }

  public void run() {
      
    
    ISWObjService rObj = StorageRemoteObj.getRemoteObj();        
    if( null == rObj ) {
      return;
    }
    
    try { 

      // 0 is success; any other status is logged and passed to ErrorHandler before returning.
      int result = rObj.setBeepStatus(true);
      
      if( 0 != result ) {
	LogPublic.error( "Failed to enable beep service." );
	
	ErrorHandler.errShowTypeNormal( result, rObj );
	return;
      }
    } catch( Exception e ) {
      e.printStackTrace();
      MsgDialog.openError( LangMessages.getString( "messagebox.message.server.connect.failed" ) );
      return;
    }    
      LogPublic.info( "Beep service enable successfully." );
  
  }
}
