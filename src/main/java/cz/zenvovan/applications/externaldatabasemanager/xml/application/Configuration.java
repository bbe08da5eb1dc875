package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds a single optional element. The getter returns null when DatabaseFilterFunctionName is
 * absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configuration", propOrder = "databaseFilterFunctionName")
public class Configuration {

    @XmlElement(name = "DatabaseFilterFunctionName")
    protected String databaseFilterFunctionName;

    /**
     * Gets the value of the databaseFilterFunctionName property.
     *
     * @return possible object is {@link String }
     */
    public String getDatabaseFilterFunctionName() {
        return databaseFilterFunctionName;
    }

    /**
     * Sets the value of the databaseFilterFunctionName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDatabaseFilterFunctionName(String value) {
        this.databaseFilterFunctionName = value;
    }
}
