/*
 * Holds the application configuration and locale behind one external access key, and limits the
 * language to Czech, English or German.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.util.Locale;

/**
 * Access data - application and locale.
 *
 */
class AccessData {
	private ApplicationXml applicationXml;
	private Locale locale;

	AccessData(ApplicationXml applicationXml, String lang) {
		this.applicationXml = applicationXml;
		// locale
		if (lang == null || (!lang.equals("cs") && !lang.equals("en") && !lang.equals("de"))) {
			// Null or any other code, such as "fr", falls back to Czech.
			lang = "cs";
		}
		this.locale = new Locale(lang);
	}

    public ApplicationXml getApplicationXml() {
        return applicationXml;
    }

    public Locale getLocale() {
        return locale;
    }
}
