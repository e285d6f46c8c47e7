package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;

import org.eclipse.jface.action.Action;

/**
 * Action that asks the connected storage server to stop its beep alarm.
 */
public class BeepStopAlarmAction extends Action {

	public BeepStopAlarmAction() {
		super();
		setText(LangMessages.getString("action.stop.beep"));
	}

	@Override
	public void run() {
		// With no remote connection this does nothing. A nonzero result is logged and shown, and
		// an exception shows the connection error.
		ISWObjService rObj = StorageRemoteObj.getRemoteObj();
		if (null == rObj)
			return;
		int result;
		try {
			result = rObj.stopBeepAlarm();
			if (0 != result) {
				LogPublic.error("Failed to stop beep alarm.");
				ErrorHandler.errShowTypeNormal(result, rObj);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MsgDialog.openError(LangMessages.getString("messagebox.message.server.connect.failed"));
		}

	}

}
