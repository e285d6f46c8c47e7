package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;

import org.eclipse.jface.action.Action;

public class ServerLocationOffAction extends Action {
	
	public ServerLocationOffAction(){
		super();
		setText(LangMessages.getString("action.locate.stop"));
	}
	
	@Override
    public void run () {
	   ISWObjService remoteObj = StorageRemoteObj.getRemoteObj();
	   if(remoteObj  == null ){
		   ErrorHandler.errShowTypeInternal();
		   return;
	   }
	   try{
		  // Sends Unlocate to the system light. Zero means success, any other code goes to the
		  // error handler, and an exception shows the connection error.
		  int ret = remoteObj.setSystemLight(3, "Unlocate");
		  if(ret == 0) return;
		  ErrorHandler.errShowTypeNormal(ret, remoteObj);
	   }catch(Exception e){
		   e.printStackTrace();
		   MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
	   }
    }

}
