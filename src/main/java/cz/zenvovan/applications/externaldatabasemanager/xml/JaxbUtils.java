/*
 * Turns an XML string into an instance of a caller-given class through JAXB, keeping one
 * Unmarshaller per class in a static map so each context is built only once. The method is
 * synchronized, so calls run one at a time over the map and the shared unmarshallers.
 */
package cz.zenvovan.applications.externaldatabasemanager.xml;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class JaxbUtils {

    private static Map<Class, Unmarshaller> unmarshallerMap = new HashMap<Class, Unmarshaller>();

    public static synchronized <T> T deserializeObject(String xml, Class<T> clazz) {
        try {
            if (!unmarshallerMap.containsKey(clazz)) {
                JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
                unmarshallerMap.put(clazz, jaxbContext.createUnmarshaller());
            }
            Unmarshaller unmarshaller = unmarshallerMap.get(clazz);

            // DTDs and external entities are not processed
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader reader = inputFactory.createXMLStreamReader(new StringReader(xml));
            // Passing the declared type binds the root element's content to clazz whatever that
            // element is named.
            JAXBElement<T> element = unmarshaller.unmarshal(reader,
                    clazz);

            return element.getValue();
        } catch (JAXBException | XMLStreamException ex) {
            // Parse and binding failures are rethrown unchecked, so callers need no catch clause.
            throw new RuntimeException(ex);
        }
    }
}
