package com.jaldato.ipsan.console.util;

import com.jaldato.console.SFC;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.eclipse.core.runtime.Assert;

/**
 * Keeps the server list and the per-server log options in properties files under the user's home
 * directory. Servers are stored as "server<i>.<field>" keys, where i is a slot index starting at
 * 0.
 */
public class ServerFile {
	
	/**
	 * Suffixes added to a server host name to form its log option keys. The order matters:
	 * setLogProperty writes by index, so reordering this array changes which value lands under
	 * which key. removeLogProperty and replaceLogProperty loop over every entry, so a suffix added
	 * here is removed and renamed with the rest.
	 */
	private static String[] logPropSuffixes =
	{
		".logOption.devm",
		".logOption.iscsi",
		".logOption.raid",
		".logOption.lvm",
		".logOption.ha",
		".logOption.nas",
		".logOption.snapshot",
		".logOption.disk",
		".logOption.startDate",
		".logOption.startTime",
		".logOption.endDate",
		".logOption.endTime"
	}; // for add, remove and replace
	
	/**
	 * Overwrites the whole file with the contents of prop. An IOException is only printed, so the
	 * caller cannot tell that the write failed.
	 */
	public static void writeConfigFile(Properties prop, File file) {
		try {
			storeConfigFile(prop, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as writeConfigFile, but passes an IOException on to the caller.
	 */
	private static void storeConfigFile(Properties prop, File file) throws IOException {
		FileWriter fileWriter = new FileWriter(file);
		try {
			// With a null comment, store writes only its timestamp header line before the entries.
			prop.store(fileWriter, null);
			fileWriter.flush();
		} finally {
			fileWriter.close();
		}
	}

	/**
	 * A missing file is first created empty, so the first run returns empty Properties and leaves
	 * an empty file on disk. This never returns null; on any error it returns whatever was loaded
	 * so far.
	 */
	public static Properties readConfigFile(File file) {

		Properties prop = new Properties();
		try {
			loadConfigFile(prop, file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prop;

	}

	/**
	 * Same as readConfigFile, but passes any error on to the caller instead of returning a partly
	 * loaded prop.
	 */
	private static Properties loadConfigFile(Properties prop, File file) throws IOException {
		if (!file.exists()) {
			file.createNewFile();
		}
		FileReader fr = new FileReader(file);
		try {
			prop.load(fr);
		} finally {
			fr.close();
		}
		return prop;
	}

	/**
	 * Add server by properties Add is should be selected the properties server
	 * number selecting from 0.
	 * 
	 * @param prop
	 * @param hostname
	 * @param addressSCA
	 * @param addressSCB
	 * @param username
	 * @param type
	 * @param parentId
	 * @param i
	 */
	public static void propertiesAdd(Properties prop, String hostname, String addressSCA, String addressSCB,
			String username, int type, int parentId, int i) {
		prop.setProperty("server" + i + ".ipaddress", addressSCA);
		prop.setProperty("server" + i + ".hostname", hostname);
		prop.setProperty("server" + i + ".username", username);
		prop.setProperty("server" + i + ".type", String.valueOf(type));
		prop.setProperty("server" + i + ".parentid", String.valueOf(parentId));
	}

	/**
	 * Add the server folder by properties Add is should be selected the
	 * properties folder number selecting from 0.
	 * 
	 * @param prop
	 * @param name
	 * @param id
	 * @param parentId
	 * @param i
	 */
	public static void propertiesAddFolder(Properties prop, String name, int id, int parentId, int i) {
		prop.setProperty("folder" + i + ".name", name);
		prop.setProperty("folder" + i + ".id", String.valueOf(id));
		prop.setProperty("folder" + i + ".parentid", String.valueOf(parentId));
	}

	/**
	 * Add the server folder number by properties
	 * 
	 * @param prop
	 * @param num
	 */
	public static void propertiesAddFolderNumber(Properties prop, int num) {
		prop.setProperty("folder.number", String.valueOf(num));
	}

	/**
	 * Modify host name by properties
	 * 
	 * @param prop
	 * @param newName
	 * @param oldName
	 * @param i
	 */
	public static void propertiesModify(Properties prop, String newName, String oldName, int i) {
		prop.setProperty("server" + i + ".hostname", newName);
	}
	
	/**
	 * Modify host IP address by properties
	 * 
	 * @param prop
	 * @param newIP
	 * @param oldIP
	 * @param i
	 */
	public static void propertiesModifyIP(Properties prop, String newIP, String oldIP, int i) {
		String strType = prop.getProperty("server" + i + ".type");
		int type = (null != strType) ? Integer.valueOf(strType) : 1;
		prop.setProperty("server" + i + ".ipaddress", newIP);
	}

	/**
	 * Modify host type by properties
	 * 
	 * @param prop
	 * @param newType
	 * @param i
	 */
	public static void propertiesModifyType(Properties prop, int newType, int i) {
		prop.setProperty("server" + i + ".type", String.valueOf(newType));
	}
	
	
	public static void propertiesModifyUserName(Properties prop, String newUserName, int i) {
		prop.setProperty("server" + i + ".username", newUserName);
	}

	/**
	 * Remove server by properties Add is should be selected the properties
	 * server number selecting from 0.
	 * 
	 * @param prop
	 * @param i
	 */
	public static void propertiesRemove(Properties prop, int i) {
		// The .sca and .scb keys are cleared too, although this class never writes them.
		prop.remove("server" + i + ".ipaddress");
		prop.remove("server" + i + ".ipaddress.sca");
		prop.remove("server" + i + ".ipaddress.scb");
		prop.remove("server" + i + ".hostname");
		prop.remove("server" + i + ".username");
		prop.remove("server" + i + ".type");
		prop.remove("server" + i + ".parentid");
	}

	/**
	 * Remove the server folder by properties Add is should be selected the
	 * properties folder number selecting from 0.
	 * 
	 * @param prop
	 * @param i
	 */
	public static void propertiesRemoveFolder(Properties prop, int i) {
		prop.remove("folder" + i + ".name");
		prop.remove("folder" + i + ".id");
		prop.remove("folder" + i + ".parentid");
	}

	/**
	 * Upper bound on the slot indices that setPropertiesAll scans. A server stored at index 2048
	 * or above is never matched.
	 */
	private static final int SERVERNUM = 2048;
	
	/**
	 * Adds the server to the config file, or updates its host name, user name
	 * and type if a server with the same address is already stored.
	 * @return true on success
	 */
	public static boolean setPropertiesAll(String serverAddress, String hostName, String userName, int serverType) {

		Assert.isNotNull(serverAddress);
		Assert.isNotNull(hostName);
		Assert.isNotNull(userName);
		try {
			String path = System.getProperty("user.home");

			File file = new File(path + File.separator + SFC.CONFIG_FILE_NAME);
			Properties prop = ServerFile.loadConfigFile(new Properties(), file);
			
			// vacant holds the lowest free slot. The loop keeps going past it because the same
			// address may sit in a later slot. For example, with slots 0 and 2 used, a new address
			// goes into slot 1, but an address already in slot 2 is updated in place.
			int vacant = -1;
			for (int i = 0; i < SERVERNUM; i++) {
				// A slot counts as used when its ipaddress key is present, whatever its value.
				if (false == prop.containsKey("server" + i + ".ipaddress")) {
					if (vacant < 0) {
						vacant = i;
					}
				} else {
					if (null != prop.getProperty("server" + i + ".ipaddress")
						&& prop.getProperty("server" + i + ".ipaddress").equals(serverAddress)) {
						
						boolean changedProperties = false;
						
						// A matched slot must also have hostname, username and type keys. If one
						// is missing, equals throws, the exception is caught below, and the method
						// returns false.
						String oldHostName = prop.getProperty("server" + i + ".hostname");
						if (!oldHostName.equals(hostName)) { //updating
							prop.setProperty("server" + i + ".hostname", hostName);
							changedProperties = true;
							// Log options are keyed by host name, so a rename moves them to the
							// new name. This writes the custom file at once, before the server
							// file is written.
							ServerFile.replaceLogProperty(hostName, oldHostName);
						}
						
						String oldUserName = prop.getProperty("server" + i + ".username");
						if (!oldUserName.equals(userName)) { //updating
							prop.setProperty("server" + i + ".username", userName);
							changedProperties = true;
						}
						
						String oldServerType = prop.getProperty("server" + i + ".type");
						if (!oldServerType.equals(Integer.toString(serverType))) { //updating
							prop.setProperty("server" + i + ".type", Integer.toString(serverType));
							changedProperties = true;
						}
						
						// The file is rewritten only when a field changed, but the method returns
						// true either way.
						if (changedProperties) {
							ServerFile.storeConfigFile(prop, file);
						}
						return true;
					}
				}
			}
			// Unlike propertiesAdd, no parentid key is written for the new slot.
			prop.setProperty("server" + vacant + ".ipaddress", serverAddress);
			prop.setProperty("server" + vacant + ".hostname", hostName);
			prop.setProperty("server" + vacant + ".username", userName);
			prop.setProperty("server" + vacant + ".type", Integer.toString(serverType));
			ServerFile.storeConfigFile(prop, file);
			// A newly added server gets level 2 for every log category, with the window starting
			// now.
			ServerFile.setLogProperty(	
					hostName,
					2,
					2,
					2,
					2,
					2,
					2,
					2,
					2,
					new Date(),
					new GregorianCalendar(2068, 12, 31, 23, 59, 59).getTime());

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Writes all twelve log option keys for serverName to the custom file. Start and end are each
	 * split into a yyyy-MM-dd date and an HH:mm:ss time in the default time zone. iSnapshot comes
	 * before iNAS in the parameters but after it in the suffixes, so the lines below map by name,
	 * not by position.
	 */
	public static boolean setLogProperty(
			String serverName,
			int iDevm,
			int iISCSI,
			int iRaid,
			int iLVM,
			int iHA,
			int iSnapshot,
			int iNAS,
			int iDisk,
			Date start,
			Date end
	) {
		try {
			String path = System.getProperty("user.home");

			File file = new File(path + File.separator + SFC.CONFIG_CUSTOM_NAME);
			Properties prop = ServerFile.loadConfigFile(new Properties(), file);

			SimpleDateFormat fmtdate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat fmttime = new SimpleDateFormat("HH:mm:ss");

			// For example, serverName "nas1" gives the key "nas1.logOption.devm".
			prop.setProperty(serverName + logPropSuffixes[0], Integer.toString(iDevm));
			prop.setProperty(serverName + logPropSuffixes[1], Integer.toString(iISCSI));
			prop.setProperty(serverName + logPropSuffixes[2], Integer.toString(iRaid));
			prop.setProperty(serverName + logPropSuffixes[3], Integer.toString(iLVM));
			prop.setProperty(serverName + logPropSuffixes[4], Integer.toString(iHA));
			prop.setProperty(serverName + logPropSuffixes[5], Integer.toString(iNAS));
			prop.setProperty(serverName + logPropSuffixes[6], Integer.toString(iSnapshot));
			prop.setProperty(serverName + logPropSuffixes[7], Integer.toString(iDisk));
			prop.setProperty(serverName + logPropSuffixes[8], fmtdate.format(start));
			prop.setProperty(serverName + logPropSuffixes[9], fmttime.format(start));
			prop.setProperty(serverName + logPropSuffixes[10], fmtdate.format(end));
			prop.setProperty(serverName + logPropSuffixes[11], fmttime.format(end));
			
			ServerFile.storeConfigFile(prop, file);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Keys that are absent are ignored. The file is rewritten even when nothing was removed.
	 */
	public static boolean removeLogProperty(String serverName) {
		try {
			String path = System.getProperty("user.home");

			File file = new File(path + File.separator + SFC.CONFIG_CUSTOM_NAME);
			Properties prop = ServerFile.loadConfigFile(new Properties(), file);

			int n = logPropSuffixes.length;
			for (int i=0; i<n; ++i) {
				prop.remove(serverName + logPropSuffixes[i]);
			}
			
			ServerFile.writeConfigFile(prop, file);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Only keys present under the old name are moved. Any value already stored under the new name
	 * is overwritten. setPropertiesAll calls this only when the two names differ.
	 */
	public static boolean replaceLogProperty(String serverNewName, String serverOldName) {
		try {
			String path = System.getProperty("user.home");

			File file = new File(path + File.separator + SFC.CONFIG_CUSTOM_NAME);
			Properties prop = ServerFile.loadConfigFile(new Properties(), file);

			int n = logPropSuffixes.length;
			for (int i=0; i<n; ++i) {
				if (null != prop.getProperty(serverOldName + logPropSuffixes[i])) {
					prop.setProperty(serverNewName + logPropSuffixes[i], prop.getProperty(serverOldName + logPropSuffixes[i]));
					prop.remove(serverOldName + logPropSuffixes[i]);
				}
			}
			
			ServerFile.writeConfigFile(prop, file);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	public static void propertiesAddCluster(Properties prop, String parameter, int i) {
		prop.setProperty("clusterserver"+i+".ipaddress", parameter);
	}

	public static void propertiesRemoveCluster(Properties prop, int i) {
		prop.remove("clusterserver" + i + ".ipaddress");
	}
}
