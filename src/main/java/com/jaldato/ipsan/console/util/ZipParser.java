/*
 * Extracts every entry of a zip archive into a target directory and returns how many entries were
 * left unwritten. Each entry path is resolved against the target directory and checked with
 * isInside. The entry is then created as a directory, or streamed to a file through a 1 KB buffer.
 * Any I/O failure stops extraction at once, and the finally block closes the archive on every
 * path.
 */
package com.jaldato.ipsan.console.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipParser {
	// Returns the number of entries that were not extracted (0 when the archive can't be opened).
	public static int zipFileRelease(String zipFileName, String releasePath){
		ZipFile zipFile;
		int fileCount = 0;
		try {
			zipFile = new ZipFile(zipFileName);
			// The count starts at the total number of entries. It drops by one for each directory
			// handled or file written, so an early return reports the entries not yet processed.
			fileCount = zipFile.size();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
		Enumeration e = zipFile.entries();
		File baseDir = new File(releasePath.endsWith(File.separator) ? releasePath : releasePath + File.separator);
		FileOutputStream fos = null;
		int num = 0;
		byte[] buf = new byte[1024];
		while (e.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) e.nextElement();
			File entryFile;
			if ( releasePath.endsWith(File.separator))
				entryFile = new File(releasePath + zipEntry.getName());
			else
				entryFile = new File(releasePath + File.separator + zipEntry.getName());
			boolean inside;
			try {
				inside = isInside(baseDir, entryFile);
			} catch (IOException ex) {
				ex.printStackTrace();
				return fileCount;
			}
			// Entries whose canonical path falls outside the base directory are skipped without
			// decrementing the count, so they stay in the returned total.
			if (!inside)
				continue;
			if (zipEntry.isDirectory()) {
				if ( !entryFile.exists() )
					entryFile.mkdirs();
				fileCount-- ;
				continue;
			}
			try {
				if ( !entryFile.exists() ) {
					String allName = entryFile.getPath();
					String onlyName = entryFile.getName();
					// Stripping the file name from the path gives its parent directory; for
					// example, "out/a/b.txt" minus "b.txt" gives "out/a/".
					File fileDir = new File(allName.substring(0, allName.length() - onlyName.length()));
					if ( !fileDir.exists() )
						fileDir.mkdirs();

				}
				fos = new FileOutputStream(entryFile);
			} catch (Exception ex){
				ex.printStackTrace();
				return fileCount;
			}
			InputStream is = null;
			try {
				is = zipFile.getInputStream(zipEntry);
				num = is.read(buf);
				while (num > 0) {
					fos.write(buf, 0, num);
					num = is.read(buf);
				}
				fos.close();
				is.close();
				fileCount-- ;
			} catch (Exception ex) {
				ex.printStackTrace();
				closeQuietly(fos);
				closeQuietly(is);
				return fileCount;
			}
		}
		return fileCount;
		} finally {
			closeQuietly(zipFile);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static boolean isInside(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath))
			return true;
		// Appending the separator stops a sibling such as "/data/outer" from matching the base
		// "/data/out".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}
}
