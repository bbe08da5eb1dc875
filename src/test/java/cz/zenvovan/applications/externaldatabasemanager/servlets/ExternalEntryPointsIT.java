/*
 * Tests the servlets that sit beside the screens, through the running webapp. ExternalXmlServlet
 * stores an application XML under a key, and ExternalLoginServlet issues an access key that
 * login.do accepts once. TestCompany and TestUsername answer whether a name is free for a new or
 * an edited row. Before the tests, the class pushes example.xml as "external" with its ManagerUrl
 * element removed.
 */
package cz.zenvovan.applications.externaldatabasemanager.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.zenvovan.applications.externaldatabasemanager.WebClient;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlets beside the screens, through the running webapp.
 */
public class ExternalEntryPointsIT {

    /** The example application without TaskPool, pushed as "external". */
    @BeforeClass
    public static void pushApplicationXml() throws Exception {
        // The (?s) flag lets .* run across line breaks, so a ManagerUrl element spanning several
        // lines is removed whole.
        String xml = new String(Files.readAllBytes(new File("src/main/webapp/applicationXmlFiles/example.xml").toPath()), "UTF-8")
            .replaceAll("(?s)<ManagerUrl>.*</ManagerUrl>", "");
        // The servlet answers plain "OK" once it has accepted the XML under key2.
        assertEquals("OK", new WebClient().request("ExternalXmlServlet", "xml", xml, "key2", "external"));
    }

    @Test
    public void malformedXmlIsAnError() throws Exception {
        // An unclosed root element is rejected with an answer starting "ERROR: ".
        assertTrue(new WebClient().request("ExternalXmlServlet", "xml", "<Application>", "key2", "broken").startsWith("ERROR: "));
    }

    @Test
    public void externalKeyLogsInOnceWithItsLocale() throws Exception {
        WebClient client = new WebClient();
        // An unknown key1 answers ACCESS_DENIED. A key3 of 2, or a key2 that was never pushed,
        // answers XML_NOT_FOUND.
        assertEquals("ACCESS_DENIED", client.request("ExternalLoginServlet", "key1", "nobody", "key2", "external", "key3", "1"));
        assertEquals("XML_NOT_FOUND", client.request("ExternalLoginServlet", "key1", "admin", "key2", "external", "key3", "2"));
        assertEquals("XML_NOT_FOUND", client.request("ExternalLoginServlet", "key1", "admin", "key2", "unknown", "key3", "1"));
        // On success the body is the access key itself. The lang parameter sets the locale that
        // the later pages use.
        String key = client.request("ExternalLoginServlet", "key1", "admin", "key2", "external", "key3", "1", "lang", "en");

        WebClient browser = new WebClient();
        // A new client logging in with the key must be sent to the company list, with its page
        // rendered in English.
        browser.request("login.do?external_access_key=" + key);
        assertEquals(WebClient.URL + "list.do?objectName=company", browser.location);
        assertTrue(browser.request("list.do?objectName=company").contains("<html lang=\"en\">"));
        // without TaskPoolUrl the flush can't be done
        browser.request("flushTaskPoolDynamicFieldsCache.do?page=list&objectName=company");
        assertEquals(WebClient.URL + "list.do?objectName=company#tpDfFlushed=false", browser.location);

        // The same key used a second time answers the login form, so a key logs in only once.
        assertTrue(new WebClient().request("login.do?external_access_key=" + key).contains("name=\"loginForm\""));
    }

    @Test
    public void companyNameAndUsernameChecks() throws Exception {
        // Without a logged-in session, the check answers an error instead of true or false.
        assertTrue(new WebClient().request("TestCompany", "operation", "new", "companyname", "Acme").startsWith("ERROR: "));
        WebClient browser = new WebClient();
        browser.login();
        // true means the name is free. In edit mode the row's own id is left out, so company 1 may
        // keep its own name but company 2 may not take it.
        assertEquals("false", browser.request("TestCompany", "operation", "new", "companyname", "Acme"));
        assertEquals("true", browser.request("TestCompany", "operation", "new", "companyname", "No such company"));
        assertEquals("true", browser.request("TestCompany", "operation", "edit", "id", "1", "companyname", "Acme"));
        assertEquals("false", browser.request("TestCompany", "operation", "edit", "id", "2", "companyname", "Acme"));
        // A non-numeric id answers an error.
        assertTrue(browser.request("TestCompany", "operation", "edit", "id", "x", "companyname", "Acme").startsWith("ERROR: "));
        assertEquals("false", browser.request("TestUsername", "operation", "new", "username", "bob"));
        // The username is free when editing user 2, so it already belongs to user 2 itself.
        assertEquals("true", browser.request("TestUsername", "operation", "edit", "id", "2", "username", "bob"));
    }
}
