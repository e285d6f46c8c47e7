/*
 * Collects one StorageInforEntity per server under the selected tree node, going recursively into
 * FolderNodes, and shows them in StorageListDialog. If none are found, an error box appears
 * instead. Connected servers are described from data already held on the node. Unconnected servers
 * are connected by trying V2, then new V1, then old V1, and are queried for name, product, version
 * and NAS, cloud and replication flags.
 */
package com.jaldato.system.action;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.CloudRVPafInfo;
import com.jaldato.ipsan.console.rpc.DevmRVGetProductName;
import com.jaldato.ipsan.console.rpc.DevmRVGetServerName;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.NasRVPafInfo;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.socket.Cconn;
import com.jaldato.ipsan.console.ui.Main;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.dialog.StorageListDialog;
import com.jaldato.system.entity.StorageInforEntity;
import com.jaldato.system.node.FolderNode;
import com.jaldato.system.node.ServerNode;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;

public class StorageListInforAction extends Action {

	/**
	 * Filled by the recursive getStorageList calls; run only reads its size afterward.
	 */
	ArrayList<StorageInforEntity> storageList = new ArrayList<StorageInforEntity>();

	public StorageListInforAction() {
		super();
		setText(LangMessages.getString("action.folder.storagelist"));
		
	}

	@Override
	public void run() {

		TreeNode obj = Main.getSelTreeEntry();
		if (obj == null)
			return;

		getStorageList(obj);
		
		// Servers that fail to connect still add an entry carrying only their IP, so the dialog
		// opens whenever at least one server was found.
		if (storageList.size() > 0) {
			StorageListDialog dlg = new StorageListDialog(Main.mainShell, obj, storageList);
			dlg.open();
		} else {
			MsgDialog.openError("没有获取到可连接的存储设备");
		}
	}

	/**
	 * Walks the children depth first in list order, recursing into folders and treating every
	 * other child as a server.
	 */
	private void getStorageList(TreeNode obj) {

		if (obj == null) {
			return;
		}

		ArrayList<TreeNode> children =  obj.getChildren();

		for (int i = 0; i < children.size(); i++) {
			TreeNode treeNode = children.get(i);

			if (treeNode instanceof FolderNode) {
				getStorageList(treeNode);
				
			} else {
				ISWObjService rObj = null;
				
				ServerNode serNode = (ServerNode) treeNode;
				serNode.currentUser = "admin";

				StorageInforEntity objSer = new StorageInforEntity();
				objSer.setSerIP(serNode.getServerAddress());
				if (!serNode.getConnectionStat()) {
					Cconn cn = new Cconn(serNode);
					int ret = 0;
					//首先连接V2接口
					rObj = cn.connectCheckV2(cn, serNode);
					if(null != rObj)
					{
						ret = cn.checkRObj(rObj);
					}
					// A null remote object or a nonzero check result counts as failure. The new
					// connection is torn down and the node's new-connection flag cleared before
					// the next interface is tried.
					if(null == rObj || 0 != ret)
					{
						System.out.println("V2 error and check V1new:"+serNode.getServerAddress());
						cn.deleteCSConnNew();
						serNode.setConnNewFlag(false);
						//V2连接异常，再去连接新V1接口   
						try {
							// Waits one second between connection attempts.
							Thread.sleep(1000);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						cn = new Cconn(serNode);
						rObj = cn.connectCheckV1New(cn, serNode);
						if(null != rObj)
						{
							ret = cn.checkRObj(rObj);
						}
						if(null == rObj || ret != 0)
						{
							System.out.println("V1new error and check V1old!");
							//新V1接口连接异常，再去连接旧V1接口
							cn.deleteCSConnNew();
							cn.deleteCSConn();
							try
							{
								Thread.sleep(1000);
							}
							catch (Exception e1)
							{
								e1.printStackTrace();
							}
							cn = new Cconn(serNode);
							rObj = cn.connectCheckV1Old(cn, serNode);
							if(null != rObj)
							{
								ret = cn.checkRObj(rObj);
							}
							// All three interfaces failed. The connection is cleaned up, an entry
							// with only the IP is added, and the loop moves to the next child.
							if(null == rObj || ret != 0)
							{
								System.out.println("V1old error and exit!!");
								if(serNode.getConnNewFlag())
									cn.deleteCSConnNew();
								cn.deleteCSConn();
								//继续连接后面的
								storageList.add(objSer);
								continue;
							}
						}  
					}
					
					    // Defaults are used when a query returns a nonzero result: hostname
					    // "localhost" and an empty product name and version string.
					    DevmRVGetProductName productName = new DevmRVGetProductName(0, "VX1600");
					    String hostname ="localhost";
					    String softwareVer = "";
					    String proName="";
					    // An exception while reading the product name or server name drops the
					    // server: its connection is deleted and an IP-only entry is added. Later
					    // failures on version or flags only fall back to empty or false.
					    try{
						productName = rObj.getProductName();
						if(productName != null && 0 == productName.result){
						    proName = productName.productName;
						}
					    }catch(Exception e){
						e.printStackTrace();
						//连接失败
						if(serNode.getConnNewFlag())
							cn.deleteCSConnNew();
						else cn.deleteCSConn();
						//继续连接后面的
						storageList.add(objSer);
						continue;
					    } 
					    try{
						    DevmRVGetServerName getServerName = rObj.getServerName();
						if(getServerName != null && getServerName.result == 0){
						    hostname = getServerName.serverName;
						}
					    }catch(Exception e){
						e.printStackTrace();
						//连接失败
						if(serNode.getConnNewFlag())
							cn.deleteCSConnNew();
						else cn.deleteCSConn();
						//继续连接后面的
						storageList.add(objSer);
						continue;
					    }
					    
						//获取软件版本号
					    try{
						ProdRVGetProductVersion prodVersion = rObj.getProductVersion();
						if(null != prodVersion && 0 == prodVersion.result){
							// A productVersion of "A" with softwareVer "B" gives "A(B)".
							softwareVer = prodVersion.productVersion + "("+prodVersion.softwareVer+")";
							objSer.setSoftwareMainVer(prodVersion.softwareVer);
						}
					    }catch(Exception e){
					    	objSer.setSoftwareMainVer("");
						e.printStackTrace();
					    }
					    
					    try {
						NasRVPafInfo pafInfo = rObj.getNasPafInfo();
						// The NAS and cloud flags are taken without checking the result code.
						// Replication is set only for a zero result and false otherwise.
						if(null != pafInfo)
						objSer.setHasNas(pafInfo.isSpecialityOn());
					    }catch(Exception e)
					    {
						objSer.setHasNas(false);
						e.printStackTrace();
					    } 
					    
					    try {
						CloudRVPafInfo cloudPafInfo = rObj.getCloudPafInfo();
						if(null != cloudPafInfo)
						    objSer.setIsCloud(cloudPafInfo.isSpecialityOn());
					    }catch(Exception e)
					    {
						objSer.setIsCloud(false);
						e.printStackTrace();
					    }
					    
					    try {
					    	NasRVPafInfo reppafInfo = rObj.getReplicatePafInfo();
						if(null != reppafInfo && 0 == reppafInfo.getResult())
							objSer.setHasReplicate(reppafInfo.isSpecialityOn());
						else objSer.setHasReplicate(false);
					    }catch(Exception e)
					    {
						objSer.setHasReplicate(false);
						e.printStackTrace();
					    }
					    objSer.setSerName(hostname);
					    objSer.setProductName(proName);
					    // The live remote object is handed to the entity rather than deleted, so
					    // the dialog can use it.
					    objSer.setRobj(rObj);
					    objSer.setSoftwareVer(softwareVer);
			            storageList.add(objSer);
			        } else{
					// Already-connected servers make no remote calls. Name, product, remote object
					// and version come from the node, while the main version and feature flags
					// stay unset.
					objSer.setSerName(serNode.getName());
					objSer.setProductName(serNode.getProdName());
					objSer.setRobj(serNode.getRemoteObj());
					objSer.setSoftwareVer(serNode.softwareVer);
					storageList.add(objSer);
				
			}
			
		}
	}
 } 
}
