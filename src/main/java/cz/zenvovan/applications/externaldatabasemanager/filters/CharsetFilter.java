package cz.zenvovan.applications.externaldatabasemanager.filters;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Repairs request text that was decoded as ISO-8859-1 although it was sent as UTF-8.
 */
public class CharsetFilter {

	/**
	 * A String whose characters are the ISO-8859-1 reading of valid UTF-8 bytes comes back decoded
	 * as UTF-8; proper text, other objects and null come back unchanged.
	 */
	public static Object tryRecodeStringToUtf(Object value) throws UnsupportedEncodingException {
		if (!(value instanceof String)) {
			return value;
		}
		String text = (String) value;
		// only text made of single bytes can be a misread byte sequence
		for (char c : text.toCharArray()) {
			if (c > 0xFF) {
				return value;
			}
		}
		try {
			return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT)
				.decode(ByteBuffer.wrap(text.getBytes("ISO-8859-1"))).toString();
		} catch (CharacterCodingException e) {
			return value;
		}
	}
}
