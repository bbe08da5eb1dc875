/*
 * Tests RestClient against a TaskPool server that this class starts from stubs/TaskPool.java in a
 * child JVM on a free port. The server prints one line for each call it receives, showing the
 * method, path, query, user, customer code and body. Each test builds an ApplicationXml from
 * example.xml with the TaskPool address pointed at that port and registers it under a name. The
 * output is read in order, so every call sent must be followed by exactly one readLine of its
 * record.
 */
package cz.zenvovan.applications.externaldatabasemanager.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;
import cz.zenvovan.applications.externaldatabasemanager.forms.EditCustomObjectForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RestClient against the TaskPool stand-in of stubs/, started here on a free port; each call it
 * receives is read from its output.
 */
public class RestClientTest {

    private static Process taskPool;
    /**
     * Shared by all tests. Each call's line must be read before the next call, or later assertions
     * read the wrong record.
     */
    private static BufferedReader received;
    private static int port;

    /**
     * Binding port 0 lets the operating system pick an unused port. The socket is closed again so
     * that another process can bind it.
     */
    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }

    @BeforeClass
    public static void startTaskPool() throws Exception {
        port = freePort();
        // Starts the source file with the same Java installation that runs the tests. Error output
        // is merged into the stream that received reads.
        taskPool = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TaskPool.java",
            String.valueOf(port)).redirectErrorStream(true).start();
        received = new BufferedReader(new InputStreamReader(taskPool.getInputStream(), "UTF-8"));
        // Reading the first line blocks until the server prints its startup banner, so no test
        // calls it before it has started.
        assertTrue(received.readLine().startsWith("TaskPool stand-in"));
    }

    @AfterClass
    public static void stopTaskPool() {
        // Ends the child process once every test has run.
        taskPool.destroy();
    }

    private static ApplicationXml application(String name, boolean authId) throws Exception {
        return application(name, authId, port);
    }

    private static ApplicationXml application(String name, boolean authId, int taskPoolPort) throws Exception {
        // Points the TaskPool address of example.xml at the given port.
        String xml = new String(Files.readAllBytes(new File("src/main/webapp/applicationXmlFiles/example.xml").toPath()), "UTF-8")
            .replace("http://localhost:8090", "http://localhost:" + taskPoolPort);
        if (!authId) {
            // Without an auth id, the whole TaskPoolAuthId element is removed from the XML.
            xml = xml.replaceAll("<TaskPoolAuthId>.*</TaskPoolAuthId>", "");
        }
        ApplicationXml applicationXml = new ApplicationXml(xml);
        ApplicationXmlManager.getInstance().addApplicationXml(name, applicationXml);
        return applicationXml;
    }

    private static EditCustomObjectForm companyForm(ApplicationXml applicationXml, int id) {
        EditCustomObjectForm form = new EditCustomObjectForm();
        // Binds the form to company in this application and sets its id, so its current values
        // yield that row's key list.
        form.resetObjectNameByRequestProcessor("company", applicationXml);
        form.setValue("id", id);
        return form;
    }

    @Test
    public void notificatePostsRowAndActionWithCustomerCode() throws Exception {
        ApplicationXml applicationXml = application("rest", true);
        CustomObjectValues row = applicationXml.getDatabaseAccess().getCustomObject("company", companyForm(applicationXml, 1)
            .getCurrentCustomObjectValues().getPkValuesList());
        // The call must post the row and the action as JSON, passing the user and the customer
        // code, which the server reports as user=admin and customerCode=CUST1.
        new RestClient().notificate(applicationXml, row, "update", "CUST1", "admin", "secret");
        String call = received.readLine();
        assertTrue(call, call.startsWith("POST /api/edm/action query=null user=admin customerCode=CUST1 body={"));
        assertTrue(call, call.contains("\"action\":\"update\"") && call.contains("\"name\":\"Acme\""));
    }

    @Test
    public void updateCallsSendStoredKeyAndAuthId() throws Exception {
        ApplicationXml withAuthId = application("rest", true);
        new RestClient().updateHelpdeskData(withAuthId, companyForm(withAuthId, 2), null, null, null);
        // With the auth id configured, the query carries authIdsStr=7 and the row's id, and the
        // body is empty.
        assertEquals("POST /api/edm/updateHelpdeskData query=authIdsStr=7&id=2 user=null customerCode=null body=", received.readLine());
        ApplicationXml withoutAuthId = application("rest-noauth", false);
        new RestClient().updateHelpdeskCompanyData(withoutAuthId, companyForm(withoutAuthId, 1), null, null, null);
        // With the TaskPoolAuthId element removed, the query carries authIdsStr=-1.
        assertEquals("POST /api/edm/updateHelpdeskCompanyData query=authIdsStr=-1&id=1 user=null customerCode=null body=", received.readLine());
    }

    @Test
    public void flushIsConfirmedAndThrowsWhenTaskPoolIsDown() throws Exception {
        ApplicationXml applicationXml = application("rest", true);
        // true when the server answered. The server's record confirms the flush path was posted.
        assertTrue(new RestClient().flushTaskPoolDynamicFieldsCache(applicationXml, null, null, null));
        assertTrue(received.readLine().startsWith("POST /api/edm/flushTaskPoolDynamicFieldsCache"));
        try {
            // A freshly found free port has nothing listening on it, so the flush must throw a
            // RuntimeException rather than return false.
            new RestClient().flushTaskPoolDynamicFieldsCache(application("rest-down", true, freePort()), null, null, null);
            fail("TaskPool is down");
        } catch (RuntimeException e) {
            // expected
        }
    }
}
