package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root type of the configuration document. The empty propOrder leaves the child elements
 * unordered, so Name, Version and the others may appear in any sequence. Field access means JAXB
 * reads and writes the fields directly and bypasses the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "application", propOrder = {
})
public class Application {

    // XML element names are capitalised while the fields are not, so the name attribute does the
    // mapping. Renaming a field does not change the XML, but changing the name attribute does.
    // required marks the element as mandatory in the schema. Without schema validation, a missing
    // element just leaves the field null.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // BigInteger accepts an integer of any length, so no int range applies.
    @XmlElement(name = "Version", required = true)
    protected BigInteger version;
    // Configuration and ManagerUrl are optional, and their getters return null when the element is
    // absent.
    @XmlElement(name = "Configuration")
    protected Configuration configuration;
    @XmlElement(name = "Access", required = true)
    protected Access access;
    @XmlElement(name = "Database", required = true)
    protected Database database;
    @XmlElement(name = "ManagerUrl")
    protected ManagerUrl managerUrl;
    @XmlElement(name = "Objects", required = true)
    protected Objects objects;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setVersion(BigInteger value) {
        this.version = value;
    }

    /**
     * Gets the value of the configuration property.
     *
     * @return possible object is {@link Configuration }
     */
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Sets the value of the configuration property.
     *
     * @param value allowed object is {@link Configuration }
     */
    public void setConfiguration(Configuration value) {
        this.configuration = value;
    }

    /**
     * Gets the value of the access property.
     *
     * @return possible object is {@link Access }
     */
    public Access getAccess() {
        return access;
    }

    /**
     * Sets the value of the access property.
     *
     * @param value allowed object is {@link Access }
     */
    public void setAccess(Access value) {
        this.access = value;
    }

    /**
     * Gets the value of the database property.
     *
     * @return possible object is {@link Database }
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * Sets the value of the database property.
     *
     * @param value allowed object is {@link Database }
     */
    public void setDatabase(Database value) {
        this.database = value;
    }

    /**
     * Gets the value of the managerUrl property.
     *
     * @return possible object is {@link ManagerUrl }
     */
    public ManagerUrl getManagerUrl() {
        return managerUrl;
    }

    /**
     * Sets the value of the managerUrl property.
     *
     * @param value allowed object is {@link ManagerUrl }
     */
    public void setManagerUrl(ManagerUrl value) {
        this.managerUrl = value;
    }

    /**
     * Gets the value of the objects property.
     *
     * @return possible object is {@link Objects }
     */
    public Objects getObjects() {
        return objects;
    }

    /**
     * Sets the value of the objects property.
     *
     * @param value allowed object is {@link Objects }
     */
    public void setObjects(Objects value) {
        this.objects = value;
    }
}
