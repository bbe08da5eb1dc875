/*
 * Drives the screens of the running webapp over HTTP, the way a browser would, with a freshly
 * logged-in WebClient for each test. Pages are checked by the text in the returned HTML, and list
 * rows are counted by their delete links. After a save, the client's redirect Location is read: a
 * failed save shows the form again without a redirect, and a successful one redirects to a URL
 * ending in the saved row's id. Together the tests cover login, filtering, sorting and paging,
 * validation, create, edit and delete with back-references and table references, cache flush and
 * logout.
 */
package cz.zenvovan.applications.externaldatabasemanager.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.zenvovan.applications.externaldatabasemanager.WebClient;

import java.net.URLEncoder;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The screens through the running webapp, as a browser uses them.
 */
public class WebScreensIT {

    /**
     * Replaced before every test, so no cookie or Location carries over between tests.
     */
    private WebClient browser;

    @Before
    public void login() throws Exception {
        browser = new WebClient();
        browser.login();
    }

    private static int rows(String page) {
        // split yields one more piece than there are links. For example, a page with two
        // "delete.do?" links splits into three pieces, giving 2.
        return page.split("delete.do\\?").length - 1;
    }

    private static String savedId(String location) {
        // The id must end the Location. For example, "...value(id)=42" gives "42". The Location
        // doubles as the failure message, so a failed save shows where the client was sent.
        Matcher id = Pattern.compile("value\\(id\\)=(\\d+)$").matcher(location);
        assertTrue(location, id.find());
        return id.group(1);
    }

    @Test
    public void restVersionAnswersTheStampedVersion() throws Exception {
        String version = ResourceBundle.getBundle("cz.zenvovan.applications.externaldatabasemanager.MessageResources").getString("edm.version");
        // A client that never logged in is used, so the version answer needs no session. The
        // expected JSON is built from the version in the bundle on the test classpath.
        assertEquals("{\"version\":\"" + version + "\"}", new WebClient().request("rest/version/version"));
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        WebClient stranger = new WebClient();
        // A wrong password answers the login form again with no redirect.
        assertTrue(stranger.request("login.do", "username", "admin", "password", "wrong", "xmlCode", "example").contains("name=\"loginForm\""));
        assertNull(stranger.location);
        String sessionBeforeLogin = stranger.cookie;
        stranger.login();
        assertEquals(WebClient.URL + "list.do?objectName=company", stranger.location);
        // A successful login must change the session cookie, so the session id held before login
        // is not kept.
        assertNotEquals(sessionBeforeLogin, stranger.cookie);
    }

    @Test
    public void listFiltersSortsAndPages() throws Exception {
        // The filter value is URL-encoded as UTF-8. Lower-case "zlín" must find the one company
        // whose name begins with "Zlín".
        String accented = browser.request("list.do?objectName=company&filterValue(ColProp__name)=" + URLEncoder.encode("zlín", "UTF-8"));
        assertTrue(accented.contains("Zlínská strojírna"));
        assertEquals(1, rows(accented));
        assertEquals(1, rows(browser.request("list.do?objectName=company&filterValue(ColProp__employees)=120")));
        // A non-numeric value for a numeric column answers the validation message instead of a
        // filtered list.
        assertTrue(browser.request("list.do?objectName=company&filterValue(ColProp__employees)=12a").contains("Employees must be a whole number."));
        // Filtering on the user_role table reference by role id 2 must leave exactly one user.
        assertEquals(1, rows(browser.request("list.do?objectName=user&filterValue(TabRef___user_role)=2")));

        String sorted = browser.request("list.do?objectName=company&sortProperty=name&sortOrder=DESC");
        // Descending by name puts the name beginning with Z before the one beginning with A.
        assertTrue(sorted.indexOf("Zlínská strojírna") < sorted.indexOf("Acme"));
        // With one item per page, page 2 in ascending order must hold a single row other than the
        // first-sorted one. The current page number is expected in bold.
        String second = browser.request("list.do?objectName=company&sortProperty=name&sortOrder=ASC&itemsOnPage=1&page=2");
        assertEquals(1, rows(second));
        assertFalse(second.contains("Acme"));
        assertTrue(second.contains("<b>2</b>"));
    }

    @Test
    public void savingShowsEachValidationError() throws Exception {
        // All three posts edit row 2 without the action New. The cases are an empty required name,
        // a malformed date, and a name already used by another row.
        assertTrue(browser.request("save.do", "objectName", "company", "submitted", "true", "value(id)", "2", "formValue(ColProp__name)", "")
            .contains("Name must be filled in."));
        assertTrue(browser.request("save.do", "objectName", "company", "submitted", "true", "value(id)", "2",
            "formValue(ColProp__name)", "Zlínská strojírna", "formValue(ColProp__founded)", "2005-1x").contains("Founded must be a date"));
        assertTrue(browser.request("save.do", "objectName", "company", "submitted", "true", "value(id)", "2", "formValue(ColProp__name)", "Acme")
            .contains("The value of Name is already used."));
        // The last save failed, so no redirect was answered and the Location is null.
        assertNull(browser.location);
    }

    @Test
    public void createEditBackReferenceAndDelete() throws Exception {
        // The nanoTime suffix keeps the name unique across runs, since names must not repeat.
        String name = "Screens " + System.nanoTime();
        // Posting action New with no value(id) inserts a row. The redirect Location then ends in
        // the new id.
        browser.request("save.do", "objectName", "company", "submitted", "true", "action", "New",
            "formValue(ColProp__name)", name, "formValue(ColProp__kind)", "S");
        String companyId = savedId(browser.location);
        browser.request("save.do", "objectName", "company", "submitted", "true", "value(id)", companyId,
            "formValue(ColProp__name)", name + " renamed", "formValue(ColProp__kind)", "S", "formValue(ColProp__founded)", "2001-02-03");
        String company = browser.request("edit.do?objectName=company&value(id)=" + companyId);
        assertTrue(company.contains(name + " renamed") && company.contains("2001-02-03"));

        // Opening a new user with value(company_id) must preselect that company in the company
        // select.
        String newUser = browser.request("edit.do?objectName=user&action=New&value(company_id)=" + companyId);
        assertTrue(newUser.contains("<option value=\"" + companyId + "\" selected>"));
        // The two TabRef___user_role fields carry role ids 1 and 3. The page is then expected to
        // contain "checked" exactly twice.
        browser.request("save.do", "objectName", "user", "submitted", "true", "action", "New", "formValue(ColProp__username)", name,
            "formValue(ColRef___company_id)", companyId, "formValue(TabRef___user_role___0)", "1", "formValue(TabRef___user_role___2)", "3");
        String userId = savedId(browser.location);
        String user = browser.request("edit.do?objectName=user&value(id)=" + userId);
        assertEquals(2, user.split("checked").length - 1);
        // The company page lists the new user as a back-reference link ending in its id, followed
        // by the username.
        assertTrue(browser.request("edit.do?objectName=company&value(id)=" + companyId).contains("value(id)=" + userId + "\">" + name));

        // The user, whose company_id points at the new company, is deleted before that company.
        // Each delete answers a page no longer showing the name.
        assertFalse(browser.request("delete.do?objectName=user&value(id)=" + userId).contains(name + "</td>"));
        assertFalse(browser.request("delete.do?objectName=company&value(id)=" + companyId).contains(name));
        // A delete with no key values answers an error message instead of deleting anything.
        assertTrue(browser.request("delete.do?objectName=company").contains("No key values are given."));
    }

    @Test
    public void flushReturnsToTheScreenWithTheOutcome() throws Exception {
        // The flush redirects back to the screen named by the page parameter, keeping objectName
        // and value(id). The outcome is carried in the fragment tpDfFlushed.
        browser.request("flushTaskPoolDynamicFieldsCache.do?page=list&objectName=company");
        assertEquals(WebClient.URL + "list.do?objectName=company#tpDfFlushed=true", browser.location);
        browser.request("flushTaskPoolDynamicFieldsCache.do?page=edit&objectName=company&value(id)=1");
        assertEquals(WebClient.URL + "edit.do?objectName=company&value(id)=1#tpDfFlushed=true", browser.location);
    }

    @Test
    public void afterLogoutEditLeadsToLogin() throws Exception {
        // The same edit request that worked before logout answers the login form afterwards.
        browser.request("edit.do?objectName=company&value(id)=1");
        browser.request("logout.do");
        assertTrue(browser.request("edit.do?objectName=company&value(id)=1").contains("name=\"loginForm\""));
    }
}
