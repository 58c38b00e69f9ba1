/*
 * Zips one file into a single-entry archive or extracts matching entries from an archive, all in
 * the constructor, which records the outcome in succeeded. The mode argument picks the branch.
 * modeCompress opens its streams through StorageFileHelper, modeZipDb uses plain file streams with
 * a fixed entry name, and modeExtract copies entries whose names end in the given suffix into
 * dest. The parent directory of dest is prepared first, each branch closes its streams in finally,
 * and an exception leaves succeeded false.
 */
package com.ixsalia.milestone;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.file.StorageFileHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipArchiveTask {

	/**
	 * Compared with the constructor's mode argument; a value matching none of them runs no branch
	 * and leaves succeeded false.
	 */
	public static int modeCompress = 0;
	public static int modeExtract = 1;
	public static int modeZipDb = 2;

	private static String dbFileName = "ixsalia.db";

	/**
	 * For modeExtract this becomes true only after at least one matching entry has been copied.
	 */
	public boolean succeeded = false;
	public File outputFile = null;

	public ZipArchiveTask(Context context, String src, String dest, String extractSuffix, int mode) {
		succeeded = false;
		prepareParentDir(dest);
		if (mode == modeCompress) {
			FileInputStream fis = null;
			FileOutputStream fos = null;
			ZipOutputStream zos = null;
			try {
				// zip压缩
				fis = StorageFileHelper.INSTANCE.openInputStream2(context, new File(src));
				fos = StorageFileHelper.INSTANCE.openOutputStream2(context, new File(dest));
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
				// The entry takes the text after the last slash, e.g. "/data/a.db" gives "a.db";
				// with no slash lastIndexOf gives -1 and the whole path is used.
				String zeName = src.substring(src.lastIndexOf("/") + 1);
				ZipEntry ze = new ZipEntry(zeName);
				zos.putNextEntry(ze);
				byte[] buf = new byte[8192];
				int len;
				while ((len = fis.read(buf)) > 0) {
					zos.write(buf, 0, len);
				}
				zos.closeEntry();
				zos.close();
				fis.close();
				succeeded = true;
			} catch (Exception e) {
				succeeded = false;
				e.printStackTrace();
			} finally {
				closeQuietly(zos);
				closeQuietly(fos);
				closeQuietly(fis);
			}
		}
		if (mode == modeExtract) {
			// 解压缩
			File targetFile = new File(dest);
			String fileType = extractSuffix;

			FileInputStream is = null;
			FileOutputStream os = null;
			ZipInputStream zs = null;
			try {
				is = new FileInputStream(src);
				zs = new ZipInputStream(new BufferedInputStream(is));

				// dest is opened, and so created or emptied, before any entry is read, so it
				// exists even when nothing matches.
				os = new FileOutputStream(dest);

				ZipEntry zipEntry = null;

				while ((zipEntry = zs.getNextEntry()) != null) {
					String gName = zipEntry.getName();
					// Suffix "db" matches "x/ixsalia.db" but not "ixsalia.db-journal"; each match
					// is appended to the same dest stream.
					if (gName.endsWith("." + fileType)) {
						int byteCount = 0;
						byte[] buffer = new byte[8192];
						while ((byteCount = zs.read(buffer)) != -1) {
							os.write(buffer, 0, byteCount);
						}
						succeeded = true;
					}
				}
			} catch (Exception e) {
				succeeded = false;
				e.printStackTrace();
			} finally {
				if (zs != null) {
					try {
						zs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (mode == modeZipDb) {
			// zip压缩
			FileInputStream fis = null;
			FileOutputStream fos = null;
			ZipOutputStream zos = null;
			try {

				fis = new FileInputStream(src);
				fos = new FileOutputStream(dest);
				zos = new ZipOutputStream(new BufferedOutputStream(fos));
				// The entry is always named ixsalia.db, whatever the source file is called.
				ZipEntry ze = new ZipEntry(dbFileName);
				zos.putNextEntry(ze);
				byte[] buf = new byte[8192];
				int len;
				while ((len = fis.read(buf)) > 0) {
					zos.write(buf, 0, len);
				}
				zos.closeEntry();
				zos.close();
				fis.close();
				succeeded = true;
			} catch (Exception e) {
				succeeded = false;
				e.printStackTrace();
			} finally {
				closeQuietly(zos);
				closeQuietly(fos);
				closeQuietly(fis);
			}
		}
	}

	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void prepareParentDir(String filename) {
		ensureParentExists(new File(filename));
	}

	private void ensureParentExists(File file) {
		File parent = file.getParentFile();
		// Only a missing parent is handed to StorageFileHelper, with the application context.
		if (!parent.exists()) {
			StorageFileHelper.INSTANCE.canCreateDirectory(RootApplication.getApplication(), parent);
		}
	}
}
