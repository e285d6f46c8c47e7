/*
 * Fetches the server's product spec file through the remote service in 16 KB chunks into a local
 * temporary file. It then loads that file into a static Properties and deletes it. getProperty
 * reads that Properties and throws NullPointerException before a successful load.
 */
package com.jaldato.console;

import com.jaldato.ipsan.console.error.ErrorHandler;
import com.jaldato.ipsan.console.log.LogPublic;
import com.jaldato.ipsan.console.rpc.ISWObjService;
import com.jaldato.ipsan.console.rpc.RemoteDataBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Properties;

/** 
 * The class ProductSpec is used to get properties.
 */
public class ProductSpec {
	
	/** The prop. */
	private static Properties prop = null; 
	
	public static String getProperty(String key) {
		String string = prop.getProperty(key);
		
		if(null == string) {
			throw new NullPointerException("The key of " + key + " is not found in resource.");
		}
		return string;
	}
	
	
	public static boolean readProperties(ISWObjService remoteObj) {	
		// A null service reports an internal error and returns false.
		if (null == remoteObj) {
			ErrorHandler.errShowTypeInternal();
			return false;
		}
		
		try {
			FileReader fr = null;
			File saveFile = new File(SFC.TMP_PRODUCT_FILE);
			FileOutputStream fos = new FileOutputStream(saveFile);
			int len = 16 * 1024;
			RemoteDataBuffer dataBuffer = new RemoteDataBuffer();
			long offset = 0;
			String filePath = SFC.SERVER_PRODUCT_FILE;
			dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
			
			//check the read result
			if (-1 == dataBuffer.bytes) {
				fos.close();
				saveFile.delete();
				return false;
			}
			
			//save to local file
			try {
			fos.write(dataBuffer.data);
			
			// Keeps reading while the last chunk was full, so a short chunk ends the loop. e.g. a
			// 40 KB file is read at offsets 0, 16K and 32K, and the 8K third chunk stops it.
			while (dataBuffer.bytes >= len) {
				offset += len;
				dataBuffer = remoteObj.remoteReadFile(filePath, offset, len);
				fos.write(dataBuffer.data);
			}
			} catch (Exception e) {
				// On a read or write error the partial file is closed and deleted, and the error
				// is rethrown to the outer catch.
				fos.close();
				saveFile.delete();
				throw e;
			}
			
			fos.close();
							
			fr = new FileReader(saveFile);
			
			prop = new Properties();
			prop.load(fr);
			fr.close();
			saveFile.delete();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			LogPublic.error("Failed to get product file from server!");
			return false;
		}
		
		return true;
	}
}
