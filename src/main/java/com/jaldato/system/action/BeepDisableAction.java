/*
 * Asks for confirmation, then calls setBeepStatus(false) on the current remote storage object. A
 * nonzero result is logged and shown through ErrorHandler, an exception shows a connection-failed
 * error, and success is only logged.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.dialog.MessageBox;

import org.eclipse.jface.action.Action;

public class BeepDisableAction extends Action  {
  
  public BeepDisableAction() {
      setText( LangMessages.getString( "action.disable" ) );
  }

  public void run() {
    
    // The value of open() is compared below, and only 256 stops the action.
    MessageBox msgBox = new MessageBox( Main.mainShell, 292 );    
    msgBox.setText( LangMessages.getString( "messagebox.information" ) );
      msgBox.setMessage( LangMessages.getString( "messagebox.message.disablebeep" ) );
    int ret = msgBox.open();
    // 256: cancel
    if( 256 == ret ) {
      return;
    }
    
    ISWObjService rObj = StorageRemoteObj.getRemoteObj();        
    // Without a remote object there is no device to talk to, so the action ends silently.
    if( null == rObj ) {
      return;
    }
    
    try { 
      int result = rObj.setBeepStatus(false );
      
      // Any nonzero status counts as failure, and ErrorHandler turns that code into a message
      // using the same remote object.
      if( 0 != result ) {
	LogPublic.error( "Failed to disable beep service." );
	
	ErrorHandler.errShowTypeNormal( result, rObj );
	return;
      }
    } catch( Exception e ) {
      e.printStackTrace();
      MsgDialog.openError( LangMessages.getString( "messagebox.message.server.connect.failed" ) );
      return;
    }    
      // Reached only when setBeepStatus returned 0.
      LogPublic.info( "Beep service disable successfully." );
  
  }
}
