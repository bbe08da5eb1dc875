package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * cz.zenvovan.applications.externaldatabasemanager.xml.application package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * An empty namespace URI means these elements are unqualified, and documents must not put them
     * in a namespace.
     */
    private final static QName _Application_QNAME = new QName("", "Application");
    /**
     * Name of the ReadOnly element that Object refers to through its element reference.
     */
    private final static QName _ObjectReadOnly_QNAME = new QName("", "ReadOnly");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for package: cz.zenvovan.applications.externaldatabasemanager.xml.application
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Object }
     *
     * @return object of type {@link Object }
     */
    public Object createObject() {
        // Each create method returns a new, empty instance with every field null. List-valued
        // fields start empty through their lazy getters.
        return new Object();
    }

    /**
     * Create an instance of {@link Html }
     *
     * @return object of type {@link Html }
     */
    public Html createHtml() {
        return new Html();
    }

    /**
     * Create an instance of {@link Html.Options }
     *
     * @return object of type {@link Html.Options }
     */
    public Html.Options createHtmlOptions() {
        return new Html.Options();
    }

    /**
     * Create an instance of {@link Reference }
     *
     * @return object of type {@link Reference }
     */
    public Reference createReference() {
        return new Reference();
    }

    /**
     * Create an instance of {@link Access }
     *
     * @return object of type {@link Access }
     */
    public Access createAccess() {
        return new Access();
    }

    /**
     * Create an instance of {@link Application }
     *
     * @return object of type {@link Application }
     */
    public Application createApplication() {
        return new Application();
    }

    /**
     * Create an instance of {@link Configuration }
     *
     * @return object of type {@link Configuration }
     */
    public Configuration createConfiguration() {
        return new Configuration();
    }

    /**
     * Create an instance of {@link Objects }
     *
     * @return object of type {@link Objects }
     */
    public Objects createObjects() {
        return new Objects();
    }

    /**
     * Create an instance of {@link BackReference }
     *
     * @return object of type {@link BackReference }
     */
    public BackReference createBackReference() {
        return new BackReference();
    }

    /**
     * Create an instance of {@link Database }
     *
     * @return an object of type {@link Database }
     */
    public Database createDatabase() {
        return new Database();
    }

    /**
     * Create an instance of {@link FixedColumn }
     *
     * @return object of type {@link FixedColumn }
     */
    public FixedColumn createFixedColumn() {
        return new FixedColumn();
    }

    /**
     * Create an instance of {@link Property }
     *
     * @return object of type {@link Property }
     */
    public Property createProperty() {
        return new Property();
    }

    /**
     * Create an instance of {@link ManagerUrl }
     *
     * @return object of type {@link ManagerUrl }
     */
    public ManagerUrl createManagerUrl() {
        return new ManagerUrl();
    }

    /**
     * Create an instance of {@link Object.Legends }
     *
     * @return object of type {@link Object.Legends }
     */
    public Object.Legends createObjectLegends() {
        return new Object.Legends();
    }

    /**
     * Create an instance of {@link Object.Properties }
     *
     * @return object of type {@link Object.Properties }
     */
    public Object.Properties createObjectProperties() {
        return new Object.Properties();
    }

    /**
     * Create an instance of {@link Object.Fixed }
     *
     * @return object of type {@link Object.Fixed }
     */
    public Object.Fixed createObjectFixed() {
        return new Object.Fixed();
    }

    /**
     * Create an instance of {@link Object.BackReferences }
     *
     * @return object of type {@link Object.BackReferences }
     */
    public Object.BackReferences createObjectBackReferences() {
        return new Object.BackReferences();
    }

    /**
     * Create an instance of {@link Html.Options.Option }
     *
     * @return object of type {@link Html.Options.Option }
     */
    public Html.Options.Option createHtmlOptionsOption() {
        return new Html.Options.Option();
    }

    /**
     * Create an instance of {@link Reference.Table }
     *
     * @return object of type {@link Reference.Table }
     */
    public Reference.Table createReferenceTable() {
        return new Reference.Table();
    }

    /**
     * Create an instance of {@link Access.User }
     *
     * @return object of type {@link Access.User }
     */
    public Access.User createAccessUser() {
        return new Access.User();
    }

    /**
     * Create an instance of {@link JAXBElement
     * }{@code <}{@link Application }{@code >}}
     *
     * @return object of type {@link JAXBElement <}{@link Application }{@code >}
     * }
     */
    @XmlElementDecl(namespace = "", name = "Application")
    public JAXBElement<Application> createApplication(Application value) {
        // A null scope declares Application as a global element that may serve as a document root.
        return new JAXBElement<Application>(_Application_QNAME,
                Application.class,
                null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link java.lang.Object
     * }{@code >}}
     *
     * @return object of type {@link JAXBElement <}{@link java.lang.Object }{@code >}
     * }
     */
    @XmlElementDecl(namespace = "", name = "ReadOnly", scope = Object.class)
    public JAXBElement<java.lang.Object> createObjectReadOnly(java.lang.Object value) {
        // Scoped to Object, so this declaration applies only to ReadOnly inside an Object element.
        // Because the declared type is java.lang.Object, the content is not bound to a specific
        // class.
        return new JAXBElement<java.lang.Object>(_ObjectReadOnly_QNAME, java.lang.Object.class, Object.class, value);
    }

}
