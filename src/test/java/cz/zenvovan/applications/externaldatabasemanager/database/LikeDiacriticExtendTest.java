/*
 * Checks that extendText turns each letter into a bracket class of its lower-case and upper-case,
 * plain and accented forms. As a result, "Zlin" and "ZLÍN" yield the same pattern.
 */
package cz.zenvovan.applications.externaldatabasemanager.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LikeDiacriticExtendTest {

    @Test
    public void accentedAndPlainTextExtendAlike() {
        String plain = LikeDiacriticExtend.extendText("Zlin");
        assertEquals(plain, LikeDiacriticExtend.extendText("ZLÍN"));
        assertEquals("[zžZŽ][lL][iíIÍ][nňNŇ]", plain);
    }
}
