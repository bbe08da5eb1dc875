package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty propOrder lets the children appear in any order. Only Legend and Name are marked
 * required, and every other element is optional and null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "property", propOrder = {
})
public class Property {

    @XmlElement(name = "Legend", required = true)
    protected String legend;
    // The Boolean fields here are wrappers, so their is-getters return null when the element is
    // absent. Callers that unbox them must check for null first.
    @XmlElement(name = "ShowInOverview")
    protected Boolean showInOverview;
    // StorageFormat and DefaultValue are optional, and their getters return null when the elements
    // are absent.
    @XmlElement(name = "StorageFormat")
    protected String storageFormat;
    @XmlElement(name = "Anonymous")
    protected Boolean anonymous;
    @XmlElement(name = "AnonymousPattern")
    protected String anonymousPattern;
    // Html is optional. When present, it carries its own type attribute and Options list.
    @XmlElement(name = "Html")
    protected Html html;
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Unique")
    protected Boolean unique;
    // Generated is optional and stays null when not written, which is distinct from an explicit
    // false.
    @XmlElement(name = "Generated")
    protected Boolean generated;
    @XmlElement(name = "DefaultValue")
    protected String defaultValue;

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

    /**
     * Gets the value of the showInOverview property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isShowInOverview() {
        return showInOverview;
    }

    /**
     * Sets the value of the showInOverview property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setShowInOverview(Boolean value) {
        this.showInOverview = value;
    }

    /**
     * Gets the value of the anonymous property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isAnonymous() {
        return anonymous;
    }

    /**
     * Sets the value of the anonymous property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAnonymous(Boolean value) {
        this.anonymous = value;
    }

    /**
     * Gets the value of the anonymousPattern property.
     *
     * @return possible object is {@link String }
     */
    public String getAnonymousPattern() {
        return anonymousPattern;
    }

    /**
     * Sets the value of the anonymousPattern property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAnonymousPattern(String value) {
        this.anonymousPattern = value;
    }

    /**
     * Gets the value of the html property.
     *
     * @return possible object is {@link Html }
     */
    public Html getHtml() {
        return html;
    }

    /**
     * Sets the value of the html property.
     *
     * @param value allowed object is {@link Html }
     */
    public void setHtml(Html value) {
        this.html = value;
    }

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
     * Gets the value of the unique property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isUnique() {
        return unique;
    }

    /**
     * Sets the value of the unique property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setUnique(Boolean value) {
        this.unique = value;
    }

    /**
     * Gets the value of the generated property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isGenerated() {
        return generated;
    }

    /**
     * Sets the value of the generated property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setGenerated(Boolean value) {
        this.generated = value;
    }

    // Returns the DefaultValue element text, or null when the element is absent.
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getStorageFormat() {
        return storageFormat;
    }

    public void setStorageFormat(String storageFormat) {
        this.storageFormat = storageFormat;
    }
}
