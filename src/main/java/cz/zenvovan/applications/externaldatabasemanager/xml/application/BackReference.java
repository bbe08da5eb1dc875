package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child sequence as Name, Property, Legend. All three are marked required, and
 * a missing one leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backReference", propOrder = {
        "name",
        "property",
        "legend"
})
public class BackReference {

    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Property", required = true)
    protected String property;
    @XmlElement(name = "Legend", required = true)
    protected String legend;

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
     * Gets the value of the property property.
     *
     * @return possible object is {@link String }
     */
    public String getProperty() {
        return property;
    }

    /**
     * Sets the value of the property property.
     *
     * @param value allowed object is {@link String }
     */
    public void setProperty(String value) {
        this.property = value;
    }

    /**
     * Gets the value of the legend property.
     *
     * @return possible object is {@link String }
     */
    public String getLegend() {
        return legend;
    }

    /**
     * Sets the value of the legend property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLegend(String value) {
        this.legend = value;
    }
}
