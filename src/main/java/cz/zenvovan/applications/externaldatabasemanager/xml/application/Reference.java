package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for reference complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reference", propOrder = {
})
public class Reference {

    // Reference's children can appear in any order. Unlike Property, Name is optional here, so
    // getName may return null. Legend remains required.
    @XmlElement(name = "Legend", required = true)
    protected String legend;
    @XmlElement(name = "ShowInOverview")
    protected Boolean showInOverview;
    // Html and Table are optional, and each getter returns null when its element is absent.
    @XmlElement(name = "Html")
    protected Html html;
    @XmlElement(name = "Table")
    protected Table table;
    @XmlElement(name = "Name")
    protected String name;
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
     * Gets the value of the table property.
     *
     * @return possible object is {@link Table }
     */
    public Table getTable() {
        return table;
    }

    /**
     * Sets the value of the table property.
     *
     * @param value allowed object is {@link Table }
     */
    public void setTable(Table value) {
        this.table = value;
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

    // Returns the DefaultValue element text, or null when the element is absent.
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "name",
            "activeColumn"
    })
    public static class Table {

        // Inside Table the order is fixed as Name, then ActiveColumn. Name is required and
        // ActiveColumn is optional.
        @XmlElement(name = "Name", required = true)
        protected String name;
        @XmlElement(name = "ActiveColumn")
        protected String activeColumn;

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
         * Gets the value of the activeColumn property.
         *
         * @return possible object is {@link String }
         */
        public String getActiveColumn() {
            return activeColumn;
        }

        /**
         * Sets the value of the activeColumn property.
         *
         * @param value allowed object is {@link String }
         */
        public void setActiveColumn(String value) {
            this.activeColumn = value;
        }

    }
}
