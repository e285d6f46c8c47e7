package com.jaldato.system.wizard;

import com.jaldato.common.dialog.MsgDialog;
import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.lang.LangMessages;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.ProdRVGetProductVersion;
import com.jaldato.ipsan.console.ui.node.TreeNode;
import com.jaldato.system.node.ServerNode;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;

/**   
 * 文件名：WPageHostUpSelFilePro3.java  
 * 功能：主机软件升级流程-选择文件
 */

public class WPageHostUpSelFilePro3 extends UpdateFileUpload {
	
	private ArrayList<TreeNode> currentNodeList = null;
	
	public WPageHostUpSelFilePro3(String pageName, ArrayList<TreeNode> currentNodeList) {
		super(pageName, LangMessages
				.getString("wizardpagehostsoftwareupdateset.title.hostupdate"), //$NON-NLS-1$
				LangMessages
						.getString("wizardpagehostsoftwareupdateset.message.hostupdate")); //$NON-NLS-1$

		this.currentNodeList = currentNodeList;
	}
	
	public void updateServerList( ArrayList<TreeNode> serverList ) {
		this.currentNodeList = serverList;
	}
	
	/**
	 * Returns the space-separated addresses of nodes whose product type differs from the ISO name
	 * prefix. Unconnected nodes and nodes reporting an error are skipped. A node whose check throws
	 * is listed as a possible mismatch and the scan goes on with the next node.
	 */
	private String checkIsoTypeMatch( String filename ) {
		
		String dismatchIp = "";
		if( null == filename ) {
			return dismatchIp;
		}
		
		for( int i=0; i<this.currentNodeList.size(); i++ ) {
			ISWObjService remoteObj = ((ServerNode) this.currentNodeList.get(i)).getRemoteObj();
			if( null == remoteObj ) 
				continue;
			
			ProdRVGetProductVersion prodVersion = null;
			try {
				prodVersion = remoteObj.getProductVersion();
				if (prodVersion == null) {
					ErrorHandler.errShowTypeInternal();
				} else {
					if (0 != prodVersion.result) {
						ErrorHandler.errShowTypeNormal(prodVersion.result,
						remoteObj);
					} else {
						String productVer = prodVersion.productVersion;
						if( null != productVer ){
							// 取版本号第一个"-"之前的产品类型，与ISO文件名同长度的前缀比较
							int prodTypeInt = productVer.indexOf("-");
							// Example: version "ABC-2.1" gives type "ABC", and file
							// "D:\iso\ABC-2.1.iso" gives prefix "ABC". A version without "-" or a
							// shorter file name throws and that node is listed.
							String prodType = productVer.substring(0,prodTypeInt);
							// The name follows the last file separator; without one, index -1
							// keeps the whole string.
							int isoFileNameInt = filename.lastIndexOf(File.separator);
							String isoFileName = filename.substring(isoFileNameInt+1,filename.length());
							String isoType = isoFileName.substring(0,prodTypeInt);
							
							System.out.println("ISO type is "+isoType+", prodType is "+prodType);
							if( !prodType.equals(isoType) ){
								dismatchIp += " " + ((ServerNode) this.currentNodeList.get(i)).getServerAddress();						
							}
						}
					}
				}
			} catch( Exception ex ) {
				ex.printStackTrace();
				dismatchIp += " " + ((ServerNode) this.currentNodeList.get(i)).getServerAddress();
			}
		}
		
		return dismatchIp;
	}

	@Override
	public IWizardPage getNextPage() {
		
		String fileName = txtUpdateFile.getText();
		
		String disIPs = checkIsoTypeMatch( fileName );
		if( !disIPs.isEmpty() ) {
			
			String dismatchInfo = String.format("选择的ISO文件可能和如下设备[%s]的类型不匹配，请确认是否继续升级？", disIPs );
			int rc = MsgDialog.openQuestion( dismatchInfo );
			// Any answer other than OK keeps the wizard on this page.
			if(SWT.OK != rc)
				return this;
		}
		
		WPageHostUpTransFilePro4 pageUpPro4 = (WPageHostUpTransFilePro4) getWizard().
				getPage("HostUpTransFilePro4");
		// The chosen path and the remaining node list are passed on to the transfer page.
		pageUpPro4.setUpFilePath(fileName);
		pageUpPro4.updateServerList( this.currentNodeList );
		return pageUpPro4;
	}
}
