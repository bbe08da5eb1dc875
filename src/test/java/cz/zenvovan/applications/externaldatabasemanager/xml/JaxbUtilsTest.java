/*
 * Checks that JaxbUtils.deserializeObject binds XML onto a class that has no root-element
 * annotation, filling one field from a child element and one from an attribute. It also checks
 * that malformed input ends in a RuntimeException.
 */
package cz.zenvovan.applications.externaldatabasemanager.xml;

import static org.junit.Assert.assertEquals;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.junit.Test;

public class JaxbUtilsTest {

    /**
     * FIELD access lets JAXB set the package-private fields directly, so the class needs no
     * getters or setters.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Manager {
        @XmlElement(name = "TaskPoolUrl")
        String taskPoolUrl;
        @XmlAttribute(name = "type")
        Integer type;
    }

    @Test
    public void deserializesWithoutRootAnnotation() {
        Manager manager = JaxbUtils.deserializeObject(
            "<?xml version=\"1.0\" encoding=\"ISO-8859-2\"?><ManagerUrl type=\"3\"><TaskPoolUrl>http://localhost:8090/žluťoučký</TaskPoolUrl></ManagerUrl>",
            Manager.class);
        // the string's own characters count, whatever encoding the declaration names
        assertEquals("http://localhost:8090/žluťoučký", manager.taskPoolUrl);
        // The attribute text "3" is converted to an Integer, so a boxed 3 is compared.
        assertEquals(Integer.valueOf(3), manager.type);
    }

    @Test(expected = RuntimeException.class)
    public void malformedXmlThrows() {
        // The root element never closes, so parsing cannot finish.
        JaxbUtils.deserializeObject("<ManagerUrl>", Manager.class);
    }
}
