/*
 * Static helpers: substituting a default for null-or-empty strings, reading a stream fully into
 * bytes or UTF-8 text, and reading the edm.version key from the MessageResources bundle.
 * loadFileAsString builds on loadFile, which closes the stream it is given.
 */
package cz.zenvovan.applications.externaldatabasemanager.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

public class EdmUtils {

	public static String getDefault(String value, String defaultValue) {
		if(isEmpty(value)) {
			return defaultValue;
		}
		return value;
	}
	
	public static boolean isEmpty(String value) {
		// Only null and the zero-length string count as empty; whitespace does not, so
		// getDefault(" ", "x") returns " ".
		return value == null || "".equals(value);
	}
	
	/**
	 * Reads the whole stream and closes it.
	 */
	public static byte[] loadFile(InputStream in) {
		try {
			byte buffer[] = new byte[1024];

			int bytesRead = in.read(buffer);

			ByteArrayOutputStream buf = new ByteArrayOutputStream();

			// Copies 1024-byte chunks until read returns -1 at end of stream.
			while (bytesRead >= 0) {
				buf.write(buffer, 0, bytesRead);
				bytesRead = in.read(buffer);
			}

			return buf.toByteArray();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ignore) {
			}
		}
	}

	public static String loadFileAsString(InputStream in) {
		try {
			byte[] data = loadFile(in);

			// Bytes are decoded as UTF-8 whatever the source encoding.
			return new String(data, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String getVersion() {
		// Throws MissingResourceException when the bundle or the key is absent.
		ResourceBundle res = ResourceBundle.getBundle("cz.zenvovan.applications.externaldatabasemanager.MessageResources");
		return res.getString("edm.version");
	}
}
