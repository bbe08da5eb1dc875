package cz.zenvovan.applications.externaldatabasemanager.configuration;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Container for application xmls.
 *
 */
public class ApplicationXmlManager {

    private static ApplicationXmlManager instance = new ApplicationXmlManager();

    private Map<String, ApplicationXml> applicationXmlMap;

    private Logger log;

    private ApplicationXmlManager() {
        this.applicationXmlMap = new ConcurrentHashMap<String, ApplicationXml>();
        this.log = Logger.getLogger(getClass());
    }

    public static ApplicationXmlManager getInstance() {
        return instance;
    }

    public ApplicationXml getApplicationXml(String applicationXmlName) {
        return applicationXmlMap.get(applicationXmlName);
    }

    /**
     * Get and possibly actualize (load, if not exist) application xml from file
     * @param applicationXmlName name under which is the resulting application xml identified
     * @param xmlCodeFileName xmlCode file name
     * @return current application xml from memory (null if it is neither loaded nor stored)
     */
    public ApplicationXml getApplicationXml(String applicationXmlName, String xmlCodeFileName) {

        ApplicationXml applicationXml = applicationXmlMap.get(applicationXmlName);

        ApplicationXml applicationXmlNew = null;

        // The file is parsed on every call. A parse failure is only logged, and the stored entry
        // is kept.
        try {
            applicationXmlNew = new ApplicationXml(new File(xmlCodeFileName));
        } catch (Exception e) {
            log.error("Load application xml '" + xmlCodeFileName + "' failed", e);
        }

        // The entry is replaced only when the Version text differs. A changed file with the same
        // version keeps the old instance.
        if (applicationXmlNew != null && (applicationXml == null || !applicationXmlNew.getVersion().equals(applicationXml.getVersion()))) {
            addApplicationXml(applicationXmlName, applicationXmlNew);
        }

        return applicationXmlMap.get(applicationXmlName);
    }

    /**
     * Added application xml to container under given name.
     *
     * If previous xml under this name existed, it replaces it.
     *
     * Save the loaded applicationXML into the application memory
     *
     * @param applicationXmlName name under which is the application xml added to memory
     * @param applicationXml application xml to store
     */
    public void addApplicationXml(String applicationXmlName, ApplicationXml applicationXml) {
        applicationXml.setXmlIdentifier(applicationXmlName);
        applicationXmlMap.put(applicationXmlName, applicationXml);
    }

    public static String getApplicationXmlRelativePath(String xmlCode) {
        // For example, xmlCode "abc" gives "applicationXmlFiles/abc.xml" with a "/" separator.
        return "applicationXmlFiles" + File.separator + xmlCode + ".xml";
    }

}
