/*
 * Exercises DatabaseAccess on the example application against a database preloaded with fixture
 * rows. The XML is loaded once per class, and all tests share its DatabaseAccess. The tests cover
 * the structure built by the first load (keys, nullability, SQL types, column and table
 * references), listing with sort, paging, filters and counts, lookups by primary and foreign key,
 * insert, update, unique checks and delete, table-reference saves, and the company-name and
 * username checks. Tests that write rows delete them again at the end.
 */
package cz.zenvovan.applications.externaldatabasemanager.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.zenvovan.applications.externaldatabasemanager.beans.AbstractCustomProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnProperty;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomColumnReference;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObject;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomObjectValues;
import cz.zenvovan.applications.externaldatabasemanager.beans.CustomTableReference;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXmlManager;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DatabaseAccess on the example application against MariaDB (.ci/prepare loads it).
 */
public class DatabaseAccessTest {

    private static ApplicationXml xml;
    private static DatabaseAccess db;

    @BeforeClass
    public static void load() {
        // Loads the file under the name "example". The first test then expects this same instance
        // from the one-argument lookup.
        xml = ApplicationXmlManager.getInstance().getApplicationXml("example", "src/main/webapp/applicationXmlFiles/example.xml");
        db = xml.getDatabaseAccess();
    }

    /**
     * Builds an unsaved row bound to the object of this application, with values given as
     * alternating property names and values.
     */
    private static CustomObjectValues newRow(String objectName, Object... values) {
        CustomObjectValues row = new CustomObjectValues();
        row.setObjectName(objectName, xml);
        for (int i = 0; i < values.length; i += 2) {
            row.setValue((String) values[i], values[i + 1]);
        }
        return row;
    }

    /**
     * String.valueOf turns null into "null" and numbers into text, so every value compares as a
     * string.
     */
    private static List<String> names(List<CustomObjectValues> rows, String property) {
        List<String> ret = new ArrayList<String>();
        for (CustomObjectValues row : rows) {
            ret.add(String.valueOf(row.getValue(property)));
        }
        return ret;
    }

    @Test
    public void firstLoadReturnsTheStructure() {
        assertSame(xml, ApplicationXmlManager.getInstance().getApplicationXml("example"));
        CustomObject company = xml.getCustomObjectNameMap().get("company");
        CustomObject user = xml.getCustomObjectNameMap().get("user");
        assertEquals("[id]", company.getPrimaryKeys().toString());
        assertFalse(company.getPropertiesMap().get("name").isNullable());
        assertTrue(company.getPropertiesMap().get("note").isNullable());
        // The founded column must be read with SQL type DATE.
        assertEquals(Integer.valueOf(Types.DATE), ((CustomColumnProperty) company.getPropertiesMap().get("founded")).getSqlType());
        // The user's company_id reference must point at the very same company instance held in the
        // name map.
        assertSame(company, ((CustomColumnReference) user.getPropertiesMap().get("company_id")).getReferencedObject());
        // user_role is a link table: user_id points back at the user, and role_id at the role
        // object.
        CustomTableReference roles = (CustomTableReference) user.getPropertiesMap().get("user_role");
        assertEquals("user_id", roles.getMyColumn());
        assertEquals("role_id", roles.getReferencedObjectColumn());
        assertSame(xml.getCustomObjectNameMap().get("role"), roles.getReferencedObject());
    }

    @Test
    public void listsSortPageFilterAndCount() {
        List<String> sorted = names(db.getCustomObjects("company", new String[] {"name", "DESC"}, null, null, null), "name");
        List<String> expected = new ArrayList<String>(sorted);
        // The expected order is case-insensitive descending, which the unpaged DESC listing must
        // already have.
        Collections.sort(expected, Collections.reverseOrder(String.CASE_INSENSITIVE_ORDER));
        assertEquals(expected, sorted);
        // With the two trailing arguments 2 and 1, the call must return only the second row of the
        // sorted list, that is, page 2 of a one-row page.
        assertEquals(sorted.subList(1, 2), names(db.getCustomObjects("company", new String[] {"name", "DESC"}, null, 2, 1), "name"));

        Map<String, Object> filter = new HashMap<String, Object>();
        // The filter value "zlin", without accent and in lower case, must match the single
        // accented company name, so name filters ignore case and diacritics.
        filter.put("name", "zlin");
        assertEquals(Arrays.asList("Zlínská strojírna"), names(db.getCustomObjects("company", null, filter, null, null), "name"));
        filter.clear();
        filter.put("employees", "120");
        assertEquals(Integer.valueOf(1), db.getCountCustomObjects("company", filter));
        filter.clear();
        // Filtering users by role id 2 through the table reference must return exactly one
        // username.
        filter.put("user_role", "2");
        assertEquals(Arrays.asList("alice"), names(db.getCustomObjects("user", null, filter, null, null), "username"));

        // Listing by the column "active" must leave out the fixture company that is not active.
        assertFalse(names(db.getActiveCustomObjects("company", "active"), "name").contains("Old Trading"));
        // the fixed column hides the user of the other tenant
        assertFalse(names(db.getCustomObjects("user"), "username").contains("carol"));
    }

    @Test
    public void loadsByKeyAndByForeignKey() {
        CustomObject company = xml.getCustomObjectNameMap().get("company");
        // The row is looked up by the single key value 1. An unknown key such as 999 gives null.
        CustomObjectValues acme = db.getCustomObjectByPkValue(company, 1);
        assertEquals("Acme", acme.getValue("name"));
        assertEquals(1, acme.getObjectPrimaryKeyValue());
        // For kind, getPropertyLabelValue returns the label "Customer" for the stored value, not
        // the value itself.
        assertEquals("Customer", acme.getPropertyLabelValue("kind"));
        // The first back-reference of company is the users whose company_id is 1.
        assertEquals(Arrays.asList("alice"), names(db.getCustomObjectsByFkValue(company.getBackReferencesList().get(0), 1), "username"));
        CustomObjectValues alice = db.getCustomObjectByPkValue(xml.getCustomObjectNameMap().get("user"), 1);
        // For a column reference, the label is the name of the referenced row. Table references
        // come back as lists of integer ids.
        assertEquals("Acme", alice.getPropertyLabelValue("company_id"));
        assertEquals(Arrays.asList(1, 2), alice.getValue("user_role"));
        assertNull(db.getCustomObjectByPkValue(company, 999));
    }

    @Test
    public void insertsUpdatesChecksAndDeletes() {
        // All values are given as strings, including the number and the date. The first save
        // inserts the row and puts the generated id into it.
        CustomObjectValues row = newRow("company", "name", "Test insert", "kind", "S", "employees", "5", "founded", "2020-02-03");
        db.saveCustomObject(row);
        Object id = row.getValue("id");
        assertNotNull(id);
        assertEquals("Test insert", db.getCustomObjectByPkValue(row.getCustomObject(), id).getValue("name"));

        // The row now holds its id, so this second save updates the row instead of inserting a new
        // one.
        row.setValue("name", "Test update");
        db.saveCustomObject(row);
        assertEquals("Test update", db.getCustomObjectByPkValue(row.getCustomObject(), id).getValue("name"));

        // a row may keep its own value; a new row (no key) or another row may not
        AbstractCustomProperty name = row.getCustomObject().getPropertiesMap().get("name");
        // true means the value may be used.
        assertTrue(db.checkUnique("company", row.getPkValuesList(), name, "Test update"));
        assertFalse(db.checkUnique("company", new ArrayList<Map<String, Object>>(), name, "Test update"));
        assertFalse(db.checkUnique("company", row.getPkValuesList(), name, "Acme"));

        // Deletes by the row's own key list, after which the lookup by id gives null.
        db.deleteCustomObject("company", row.getPkValuesList());
        assertNull(db.getCustomObjectByPkValue(row.getCustomObject(), id));
    }

    @Test
    public void savesTableReferences() {
        // Role ids given as the strings "1" and "3" must read back as integers 1 and 3.
        CustomObjectValues row = newRow("user", "username", "tableref", "company_id", "2", "user_role", Arrays.asList("1", "3"));
        db.saveCustomObject(row);
        CustomObject user = row.getCustomObject();
        Object id = row.getValue("id");
        assertEquals(Arrays.asList(1, 3), db.getCustomObjectByPkValue(user, id).getValue("user_role"));
        // Saving with only "3" must replace the stored links, leaving role 3 alone.
        row.setValue("user_role", Arrays.asList("3"));
        db.saveCustomObject(row);
        assertEquals(Arrays.asList(3), db.getCustomObjectByPkValue(user, id).getValue("user_role"));
        db.deleteCustomObject("user", row.getPkValuesList());
    }

    @Test
    public void testsCompanyNamesAndUsernames() {
        // Each method answers a count of matches. The Edit variants leave out the row with the
        // given id, so the name of company 1 counts 0 when editing company 1 and 1 when editing
        // company 2.
        assertEquals(Integer.valueOf(1), db.testCompanyNameNew("Acme"));
        assertEquals(Integer.valueOf(0), db.testCompanyNameEdit("Acme", 1));
        assertEquals(Integer.valueOf(1), db.testCompanyNameEdit("Acme", 2));
        assertEquals(Integer.valueOf(0), db.testUsernameNew("nobody"));
        // The fixture username checked here belongs to some row other than user 1, so it counts
        // once.
        assertEquals(Integer.valueOf(1), db.testUsernameEdit("bob", 1));
    }
}
