package cz.zenvovan.applications.externaldatabasemanager.database;

import java.text.Normalizer;

/**
 * Lower-cases text and removes its diacritics.
 */
public class DiacriticRemover {

    private static final PlatformNormalizer NORMALIZER = new UnicodeNormalizer();

    /**
     * For example "Žluťoučký" gives "zlutoucky".
     */
    public static String normalize(String text) {
        return NORMALIZER.normalize(text);
    }

    /**
     * Decomposes the word and drops the combining marks.
     */
    private static class UnicodeNormalizer implements PlatformNormalizer {
        public String normalize(String word) {
            return Normalizer.normalize(word, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
        }
    }
}
