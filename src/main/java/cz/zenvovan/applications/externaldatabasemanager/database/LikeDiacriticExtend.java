package cz.zenvovan.applications.externaldatabasemanager.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Extend string with extra diacritic characters and upercase/lowercase character variants.
 */
class LikeDiacriticExtend {
    /**
     * Keys are plain lower-case letters. Each value starts with the plain letter and is followed
     * by its accented forms.
     */
    private static Map<String, String> diacriticCharactersMap = new HashMap<String, String>(); 
    static {
        diacriticCharactersMap.put("a", "a\u00E1\u00E4");
        diacriticCharactersMap.put("c", "c\u010D");
        diacriticCharactersMap.put("d", "d\u010F");
        diacriticCharactersMap.put("e", "e\u011B\u00E9\u00EB");
        diacriticCharactersMap.put("i", "i\u00ED");
        diacriticCharactersMap.put("n", "n\u0148");
        diacriticCharactersMap.put("o", "o\u00F3\u00F6");
        diacriticCharactersMap.put("r", "r\u0159");
        diacriticCharactersMap.put("s", "s\u0161");
        diacriticCharactersMap.put("t", "t\u0165");
        diacriticCharactersMap.put("u", "u\u00FA\u016F\u00FC");
        diacriticCharactersMap.put("y", "y\u00FD\u00FF");
        diacriticCharactersMap.put("z", "z\u017E");
    }
    
    /**
     * The text is normalised first, so accented input expands the same way as plain input.
     */
    public static String extendText(String text){
        // LC and remove diacritic
        String textWithoutDiacritic = DiacriticRemover.normalize(text);
        // add diacritic
        return extendCharacters(textWithoutDiacritic);
    }
    
    /**
     * Extend all characters for all diacritic variants (including first diacritic) and UC and LC,
     * return single string with different character variations.
     * 
     * @param text Text for extend
     * @return Extended text with LC/UC and diacritic
     */
    protected static String extendCharacters(String text){
        StringBuilder stringBuilder = new StringBuilder();
        for (String character : text.split("")){
            // This skips the empty leading element that String.split("") returns on some Java
            // versions.
            if (character.length() > 0){
                stringBuilder.append(extendCharacter(character));
            }
        }
        return stringBuilder.toString();
    }
    
    /**
     * Extend character with diacritic and upper case and lower case. Return [char] format with all possible
     * character variants.
     * 
     * @param character Character for extend
     * @return Character with UC/LC and diacritic character options [char]
     */
    protected static String extendCharacter(String character){
        // get diacritic variants
        String diacriticCharacters = diacriticCharactersMap.get(character.toLowerCase());
        // first character variant
        if (diacriticCharacters == null){
            // A character without variants keeps only its own case forms, for example "x" becomes
            // "[xX]".
            diacriticCharacters = character.toLowerCase();
        }
        // The lower- and upper-case variant sets are joined into one bracketed character class.
        return "[" + diacriticCharacters.toLowerCase() + diacriticCharacters.toUpperCase() + "]";
    }
}
