package cz.zenvovan.applications.externaldatabasemanager.database;

/**
 * Platform independent diacritic remover and lower case transformation.
 */
interface PlatformNormalizer {

    /**
     * Returns the word lower-cased with diacritics removed.
     */
    String normalize(String word);
    
}
