/*
 * Keeps one JFace ImageRegistry of console icons keyed by short strings, filled once when the
 * class is initialized and read through getImage. Static initializers run in textual order, so the
 * registry and the imageKeys array exist before the static block calls loadImages. That method
 * registers a descriptor for each listed key, pointing at a GIF named after the key beside this
 * class. Only the keys in imageKeys are registered; the other IMG_ constants are plain strings,
 * and getImage returns null for them.
 */
package com.jaldato.ipsan.console.resource.images;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public class CommonImageSharedLibrary {
	/**
	 * Created without a display argument, so the registry binds to the display current on the
	 * thread that first initializes this class; that first use therefore belongs on the UI thread.
	 */
	private static ImageRegistry ir = new ImageRegistry();
	
	/**
	 * Keys for getImage; a key yields an image only if it is also listed in imageKeys, and its
	 * file is the key plus ".gif", e.g. IMG_MORE loads more.gif.
	 */
	public static final String IMG_CHAR_F="char_f";
	public static final String IMG_CHAR_E="char_e";
	public static final String IMG_CHAR_D="char_d";
	public static final String IMG_CHAR_S="char_s";
	public static final String IMG_CHAR_C="char_c";
	public static final String IMG_DATA_01="data_01";
	public static final String IMG_DUBLE_ARROR="duble_arror";
	public static final String IMG_RING_ARROR="ring_arrow";
	public static final String IMG_DIAMONDS_RECTANGLE="diamonds_rectangle";
	public static final String IMG_RIGHT_TRIANGLE_ARROW="right_triangle_arrow";
	public static final String IMG_BALL_GREEN_PLUS="ball_green_plus";
	public static final String IMG_STORAGE_CONSTROLLER="storage_controller";
	public static final String IMG_STORAGE_SERVER="storage_server";
	public static final String IMG_PHYSICAL_RESOURCE="physical_resource";
	public static final String IMG_DEUS="deus";
	public static final String IMG_DEU="deu";
	public static final String IMG_DISK="disk";
	public static final String IMG_IO_ADAPTER="io_adapter";
	public static final String IMG_RAID_MANAGER="raid_manager";
	public static final String IMG_RAID0="raid0";
	public static final String IMG_RAID1="raid1";
	public static final String IMG_RAID5="raid5";
	public static final String IMG_RAID10="raid10";
	public static final String IMG_RAID6="raid6";
	public static final String IMG_LOGIC_RESOURCE="logic_resource";
	public static final String IMG_SAN_RESOURCE="san_resource";
	public static final String IMG_SAN_DISK="san_disk";
	public static final String IMG_NAS_DISK="nas_disk";
	public static final String IMG_NAS_RESOURCE="nas_resource";	
	public static final String IMG_FOLDER="folder";
	public static final String IMG_FOLDER_SHARED="folder_shared";
	public static final String IMG_SAN_DISK_CDP="san_disk_cdp";
	public static final String IMG_SAN_DISK_MIRROR="san_disk_mirror";
	public static final String IMG_SAN_DISK_SNAPSHOT_RESOURE="san_disk_snapshot_resource";
	public static final String IMG_SAN_DISK_SNAPSHOT_VIEW="san_disk_snapshot_view";	
	public static final String IMG_NAS_DISK_CDP="nas_disk_cdp";
	public static final String IMG_NAS_DISK_MIRROR="nas_disk_mirror";
	public static final String IMG_NAS_DISK_SNAPSHOT_RESOURCE="nas_disk_snapshot_resource";
	public static final String IMG_NAS_DISK_SNAPSHOT_VIEW="nas_disk_snapshot_view";
	public static final String IMG_GROUP_MANAGER="group_manager";
	public static final String IMG_GROUP="group";
	public static final String IMG_GROUP_SNAPSHOT_ENABLED="group_snapshot_enabled";
	public static final String IMG_TARGET_MANAGER="target_manager";
	public static final String IMG_TARGET="target";
	public static final String IMG_INITIATORS="initiators";
	public final static String IMG_INITIATOR="initiator";
	public static final String IMG_SP="sp";
	public static final String IMG_CLIENT="client";
	
	/**
	 * Only the 10x variants are listed in imageKeys; the 16x keys find nothing in the registry.
	 */
	public static final String IMG_INFORMATION10x="information10x";
	public static final String IMG_INFORMATION16x="information16x";
	public static final String IMG_WARNING10x="warning10x";
	public static final String IMG_WARNING16x="warning16x";
	public static final String IMG_ERROR10x="error10x";
	public static final String IMG_ERROR16x="error16x";
	public static final String IMG_CRITICAL10x="critical10x";
	public static final String IMG_CRITICAL16x="critical16x";
	public static final String IMG_MENU_SAVE_CONFIG="menu_save_config";
	public static final String IMG_MENU_RESTORE_CONFIG="menu_restore_config";
	public static final String IMG_DUPLICATE="duplicate";
	public static final String IMG_DUPLICATE_FROM="duplicate_from";
	public static final String IMG_DUPLICATE_TO="duplicate_to";
	public static final String IMG_NAS_CLIENTS="nas_clients";
	public static final String IMG_NAS_NFS_CLIENTS="nas_nfs_clients";
	public static final String IMG_NAS_NFS_CLIENTS_BINDED="nas_nfs_client_binded";
	public static final String IMG_NAS_NFS_CLIENT="nas_nfs_client";
	public static final String IMG_NAS_SMB_CLIENTS="nas_smb_clients";
	public static final String IMG_NAS_SMB_CLIENT_BINDED="nas_smb_client_binded";
	public static final String IMG_NAS_SMB_CLIENT="nas_smb_client";
	public static final String IMG_NAS_FTP_CLIENTS="nas_ftp_clients";
	public static final String IMG_NAS_FTP_CLIENT_BINDED="nas_ftp_client_binded";
	public static final String IMG_NAS_FTP_CLIENT="nas_ftp_client";
	
	/**
	 * ball_green, ball_yellow and more are loaded, while brkp_type24x is not in imageKeys.
	 */
	public static final String IMG_BALL_GREEN="ball_green";
	public static final String IMG_BALL_YELLOW="ball_yellow";
	public static final String IMG_MORE="more";
	public static final String IMG_BRKP_TYPE24X="brkp_type24x";
	
	
	/**
	 * The nine keys loaded at class initialization; a new constant above is only loaded once its
	 * key is also placed here and a matching GIF sits beside the class.
	 */
	private static String[] imageKeys = new String[]{
			CommonImageSharedLibrary.IMG_INFORMATION10x,
			CommonImageSharedLibrary.IMG_WARNING10x,
			CommonImageSharedLibrary.IMG_ERROR10x,
			CommonImageSharedLibrary.IMG_CRITICAL10x,
			CommonImageSharedLibrary.IMG_MENU_SAVE_CONFIG,
			CommonImageSharedLibrary.IMG_MENU_RESTORE_CONFIG,
			CommonImageSharedLibrary.IMG_BALL_GREEN,
			CommonImageSharedLibrary.IMG_BALL_YELLOW,
			CommonImageSharedLibrary.IMG_MORE
	};
	/**
	 * Runs once, after ir and imageKeys are assigned; placed above those field declarations it
	 * would run loadImages while both are still null.
	 */
	static
	{
		loadImages();
	}
	
	private static void loadImages(){
		for(int i=0;i<imageKeys.length;i++)
		{
			// createFromFile only records the class and the relative path; the registry builds the
			// SWT Image on the first get of the key, so any problem reading the file shows up then
			// rather than here.
			ir.put(imageKeys[i],ImageDescriptor.createFromFile(CommonImageSharedLibrary.class,imageKeys[i]+".gif"));
		}
	}
	
	/**
	 * Returns the registry's image for the key, or null for a key that was never registered; the
	 * registry owns the returned image, so callers must not dispose it.
	 */
	public static Image getImage(String key){
		return ir.get(key);
	}
}
