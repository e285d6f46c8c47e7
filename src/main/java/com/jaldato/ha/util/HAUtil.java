/*
 * Asks the HA service of the server that owns a tree node, through its remote object, whether HA
 * is enabled and what its business state is. Both helpers follow the same path: they resolve the
 * server, call the remote method and show a nonzero result code through ErrorHandler. They fall
 * back to a default on a null remote object, a failed result or an exception.
 */
package com.jaldato.ha.util;

import com.jaldato.ha.rpc.HaDTBusinessState;
import com.jaldato.ha.rpc.HaDTEnableState;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.ui.StorageRemoteObj;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

public class HAUtil 
{
    /**
     * Returns true only when the call succeeds with result 0 and enableState is nonzero; every
     * failure path returns false.
     */
    public static  boolean isHA(TreeNode tn)
    {
    	ServerNode sn = StorageRemoteObj.getCurrentServer(tn);
		ISWObjService rObjSP = sn.getRemoteObj();
        
        try
        {
            if (rObjSP == null) return false;
            
            HaDTEnableState busStateSP = rObjSP.haGetEnableState();
			if (busStateSP.result != 0)
			{
				ErrorHandler.errShowTypeNormal(busStateSP.result, rObjSP);
				return false;
			}
            if(busStateSP.enableState != 0)
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
 	/**
	 *
	 * get HA business state
	 *
	 * @return  business state
	 */
	
    public static int getHABusinessState(TreeNode tn)
    {
    	ServerNode sn = StorageRemoteObj.getCurrentServer(tn);
		ISWObjService rObjSP = sn.getRemoteObj();
        try
        {
            // Zero doubles as the failure value, so callers cannot tell a failure from business
            // state 0 (HA_STOP).
            if ( null == rObjSP) return 0;
            
            HaDTBusinessState busStateSP = rObjSP.haBusinessState();
            if ( 0 != busStateSP.result)
            {
                ErrorHandler.errShowTypeNormal(busStateSP.result, rObjSP);
                return 0;
            }
            return busStateSP.businessState;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

}
