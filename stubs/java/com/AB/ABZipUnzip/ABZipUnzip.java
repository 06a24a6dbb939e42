/* Stand-in for the zip library: unzips an archive into a folder, through java.util.zip. */
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ABZipUnzip {
	public boolean ABUnzip(String zipFile, String targetDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				File f = new File(targetDir, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				try {
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
		return true;
	}
}
