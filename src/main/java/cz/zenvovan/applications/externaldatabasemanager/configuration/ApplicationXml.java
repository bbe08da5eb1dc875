/*
 * Turns an application XML document, read from a file or from a string, into plain fields: name,
 * version, an optional filter function name, a username-to-password map, database connection
 * settings, optional task pool settings and a list of custom objects that is also indexed by name.
 * Both constructors set up the same parser and pass the resulting DOM to one parse routine. That
 * routine fills the fields in document order and ends by creating the database access and asking
 * it to load the database structure for this instance.
 */
package cz.zenvovan.applications.externaldatabasemanager.configuration;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObject;
import cz.zenvovan.applications.externaldatabasemanager.database.DataSource;
import cz.zenvovan.applications.externaldatabasemanager.database.DatabaseAccess;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Object created from applicationXml script
 *
 */
public class ApplicationXml {

    private Logger logger;
    private String version; // version from xml document, not from db

    /**
     * Not read from the XML; it stays null until it is assigned through the setter.
     */
    private String xmlIdentifier;

    private String applicationName;

    private String databaseFilterFunctionName;

    /**
     * Application users.
     * Map for checking users for particular application
     * Key is username
     * Value is password
     */
    private Map<String, String> appUsers;

    private String taskpoolUrl;

    private String taskpoolAuthId;

    private String dbURL;

    private String dbUsername;

    private String dbPassword;

    private SqlMapClient sqlMapClient;

    private DatabaseAccess databaseAccess;

    /**
     * Kept in step with customObjectNameMap by addCustomObject. The list keeps every object in
     * document order, while the map keeps only the last object added for a repeated name.
     */
    private List<CustomObject> customObjectList = new ArrayList<CustomObject>();
    private Map<String, CustomObject> customObjectNameMap = new HashMap<String, CustomObject>();

    /**
     * @param file application xml file
     * @throws Exception
     */
    public ApplicationXml(File file) throws Exception {
        this.logger = Logger.getLogger(getClass());

        // Checked before parsing, so a missing file fails with a FileNotFoundException that names
        // the absolute path.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not resolved
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        parseApplicationXml(db.parse(file));
    }

    /**
     * @param applicationXmlText application xml text
     * @throws Exception
     */
    public ApplicationXml(String applicationXmlText) throws Exception {
        this.logger = Logger.getLogger(getClass());

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // external entities and DTDs are not resolved
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        // The text is encoded as UTF-8 bytes, so the parser reads bytes rather than characters.
        parseApplicationXml(db.parse(new ByteArrayInputStream(applicationXmlText.getBytes("UTF-8"))));
    }

    public String getVersion() {
        return version;
    }

    public String getXmlIdentifier() {
        return xmlIdentifier;
    }

    public void setXmlIdentifier(String xmlIdentifier) {
        this.xmlIdentifier = xmlIdentifier;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getDatabaseFilterFunctionName() {
        return databaseFilterFunctionName;
    }

    public String getDbURL() {
        return dbURL;
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    public Map<String, String> getAppUsers() {
        // Created on first use, so setAppUser and both access checks always work on a non-null
        // map.
        if (appUsers == null) {
            appUsers = new HashMap<String, String>();
        }
        return appUsers;
    }

    public void setAppUser(String username, String password) {
        getAppUsers().put(username, password);
    }

    /**
     * Check if user with given password will have access to this application
     */
    public boolean isAccess(String username, String password) {
        // The containsKey check runs first, so get never returns null here. An unknown user gives
        // false, and a null password also gives false because equals(null) is false.
        return (isAccess(username) ? getAppUsers().get(username).equals(password) : false);
    }

    /**
     * Check if user will have access to application
     */
    public boolean isAccess(String username) {
        return getAppUsers().containsKey(username);
    }

    public String getTaskpoolUrl() {
        return taskpoolUrl;
    }

    public String getTaskpoolAuthId() {
        return taskpoolAuthId;
    }

    public List<CustomObject> getCustomObjectList() {
        return customObjectList;
    }

    public Map<String, CustomObject> getCustomObjectNameMap() {
        return customObjectNameMap;
    }

    public void addCustomObject(CustomObject customObject) {
        customObjectList.add(customObject);
        customObjectNameMap.put(customObject.getObjectName(), customObject);
    }

    /**
     * Parse the application xml document into this more friendly structure
     * @throws Exception
     */
    private void parseApplicationXml(Document doc) throws Exception {

        // Merges adjacent text nodes, so each getTextContent call below reads a value as one
        // piece.
        doc.getDocumentElement().normalize();

        // Name, Version, Access and Database are required. When one is missing, item(0) returns
        // null and the next call throws a NullPointerException out of the constructor. These
        // document-wide lookups take the first match in document order.
        applicationName = doc.getElementsByTagName("Name").item(0).getTextContent();
        version = doc.getElementsByTagName("Version").item(0).getTextContent();

        NodeList configurationList = doc.getElementsByTagName("Configuration");
        if (configurationList.getLength() > 0) {
            Element configuration = (Element) configurationList.item(0);
            NodeList databaseFilterFunctionNameList = configuration.getElementsByTagName("DatabaseFilterFunctionName");
            if (databaseFilterFunctionNameList.getLength() > 0) {
                databaseFilterFunctionName = databaseFilterFunctionNameList.item(0).getTextContent();
                // A value of only whitespace, such as "  ", counts as absent and is stored as
                // null.
                if (databaseFilterFunctionName.trim().length() == 0) {
                    databaseFilterFunctionName = null;
                }
            }
        }

        Element access = (Element) doc.getElementsByTagName("Access").item(0);

        NodeList users = access.getElementsByTagName("User");
        if (users.getLength() > 0) {
            for (int s = 0; s < users.getLength(); s++) {
                Element user = (Element) users.item(s);
                // Username and Password are searched anywhere inside each User, and the first of
                // each is used; a repeated username keeps the last password.
                setAppUser(user.getElementsByTagName("Username").item(0).getTextContent(), user.getElementsByTagName("Password").item(0).getTextContent());
            }
        }

        // Backwards compatibility - for old access
        if (access.getElementsByTagName("Username").getLength() > 0 && access.getElementsByTagName("Password").getLength() > 0) {
            // getElementsByTagName searches all descendants of Access in document order. When the
            // first Username and Password belong to the first User, the same pair is written again
            // with no change.
            setAppUser(access.getElementsByTagName("Username").item(0).getTextContent(), access.getElementsByTagName("Password").item(0).getTextContent());
        }

        Element database = (Element) doc.getElementsByTagName("Database").item(0);
        // These three lookups are limited to the Database element, so its Username and Password
        // never come from Access.
        dbURL = database.getElementsByTagName("URL").item(0).getTextContent();
        dbUsername = database.getElementsByTagName("Username").item(0).getTextContent();
        dbPassword = database.getElementsByTagName("Password").item(0).getTextContent();

        // ManagerUrl, TaskPoolUrl and TaskPoolAuthId are optional. Without them taskpoolUrl and
        // taskpoolAuthId stay null.
        Element managerUrl = (doc.getElementsByTagName("ManagerUrl").getLength() > 0 ? (Element) doc.getElementsByTagName("ManagerUrl").item(0) : null);
        if (managerUrl != null) {
            if (managerUrl.getElementsByTagName("TaskPoolUrl").getLength() > 0 ) {
                taskpoolUrl = managerUrl.getElementsByTagName("TaskPoolUrl").item(0).getTextContent();
            }
            if (managerUrl.getElementsByTagName("TaskPoolAuthId").getLength() > 0 ) {
                taskpoolAuthId = managerUrl.getElementsByTagName("TaskPoolAuthId").item(0).getTextContent();
            }
        }

        NodeList objectsList = doc.getElementsByTagName("Objects");
        if (objectsList.getLength() > 0) {
            Element objects = (Element) objectsList.item(0);
            NodeList objectList = objects.getElementsByTagName("Object");
            for (int s = 0; s < objectList.getLength(); s++) {
                // Each object receives this instance while parsing is still under way; every field
                // parsed above is already set at this point.
                addCustomObject(CustomObject.createCustomObject((Element) objectList.item(s), this));
            }
        }

        // Runs last, so the database access is built from the complete set of parsed fields and
        // custom objects; during construction, this call is where databaseAccess is first created.
        getDatabaseAccess().setLoadDatabaseStructure(this);
    }

    /**
     * @return The DatabaseAccess for current application xml
     */
    public DatabaseAccess getDatabaseAccess() {
        if (databaseAccess == null) {
            // The reader is closed by try-with-resources once the SqlMapClient has been built from
            // it.
            try (Reader sqlMapConfig = Resources.getResourceAsReader("cz/zenvovan/applications/externaldatabasemanager/database/ibatis/SqlMapConfig.xml")) {
                Properties p = new Properties();
                // A URL starting with jdbc:mysql: gives the dialect mysql, and every other URL
                // gives mssql. The value is handed to the SqlMapConfig as a property.
                p.setProperty("dbDialect", DataSource.isMysqlUrl(getDbURL()) ? "mysql" : "mssql");
                this.databaseAccess = new DatabaseAccess(SqlMapClientBuilder.buildSqlMapClient(sqlMapConfig, p), this);
            } catch (Exception e) {
                Logger.getLogger(getClass()).error("DatabaseAccess failed - " + this.getApplicationName(), e);
                // On any failure the error is logged and the field stays null. This call then
                // returns null, and the next call tries to build the client again.
                this.databaseAccess = null;
            }
        }
        return this.databaseAccess;
    }

}
