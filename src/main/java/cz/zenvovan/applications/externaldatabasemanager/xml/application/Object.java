package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is named Object, which shadows java.lang.Object throughout this package. That is why
 * the generic-object types here are written fully qualified. propOrder, not field declaration
 * order, decides the XML sequence: Name comes first even though showInOverview is declared first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "object", propOrder = {
        "name",
        "readOnly",
        "showInOverview",
        "legends",
        "label",
        "activeColumn",
        "properties",
        "fixed",
        "backReferences",
        "notifications"
})
public class Object {

    @XmlElement(name = "ShowInOverview")
    protected Boolean showInOverview;
    @XmlElement(name = "Name", required = true)
    protected String name;
    // ReadOnly is held as a JAXBElement through an element reference rather than a plain value. A
    // null field means the element was absent, while a present element always yields a wrapper,
    // even if it is empty. The reference resolves against the ReadOnly declaration scoped to this
    // class in ObjectFactory.
    @XmlElementRef(name = "ReadOnly", type = JAXBElement.class, required = false)
    protected JAXBElement<java.lang.Object> readOnly;
    @XmlElement(name = "Legends", required = true)
    protected Legends legends;
    @XmlElement(name = "Label", required = true)
    protected String label;
    @XmlElement(name = "ActiveColumn")
    protected String activeColumn;
    @XmlElement(name = "Properties", required = true)
    protected Properties properties;
    @XmlElement(name = "Fixed")
    protected Fixed fixed;
    @XmlElement(name = "BackReferences")
    protected BackReferences backReferences;
    // The field is named in the plural but holds the Notification wrapper. The individual entries
    // live in that wrapper's list.
    @XmlElement(name = "Notifications")
    protected Notification notifications;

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
     * Gets the value of the readOnly property.
     *
     * @return possible object is {@link JAXBElement }{@code <}{@link java.lang.Object
     * }{@code >}
     */
    public JAXBElement<java.lang.Object> getReadOnly() {
        return readOnly;
    }

    /**
     * Sets the value of the readOnly property.
     *
     * @param value allowed object is {@link JAXBElement }{@code <}{@link java.lang.Object
     * }{@code >}
     */
    public void setReadOnly(JAXBElement<java.lang.Object> value) {
        this.readOnly = value;
    }

    /**
     * Gets the value of the legends property.
     *
     * @return possible object is {@link Legends }
     */
    public Legends getLegends() {
        return legends;
    }

    /**
     * Sets the value of the legends property.
     *
     * @param value allowed object is {@link Legends }
     */
    public void setLegends(Legends value) {
        this.legends = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return possible object is {@link String }
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLabel(String value) {
        this.label = value;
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

    /**
     * Gets the value of the properties property.
     *
     * @return possible object is {@link Properties }
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value allowed object is {@link Properties }
     */
    public void setProperties(Properties value) {
        this.properties = value;
    }

    /**
     * Gets the value of the fixed property.
     *
     * @return possible object is {@link Fixed }
     */
    public Fixed getFixed() {
        return fixed;
    }

    /**
     * Sets the value of the fixed property.
     *
     * @param value allowed object is {@link Fixed }
     */
    public void setFixed(Fixed value) {
        this.fixed = value;
    }

    /**
     * Gets the value of the backReferences property.
     *
     * @return possible object is {@link BackReferences }
     */
    public BackReferences getBackReferences() {
        return backReferences;
    }

    /**
     * Sets the value of the backReferences property.
     *
     * @param value allowed object is {@link BackReferences }
     */
    public void setBackReferences(BackReferences value) {
        this.backReferences = value;
    }

    public Boolean getShowInOverview() {
        return showInOverview;
    }

    public void setShowInOverview(Boolean showInOverview) {
        this.showInOverview = showInOverview;
    }

    public Notification getNotifications() {
        return notifications;
    }

    public void setNotifications(Notification notifications) {
        this.notifications = notifications;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "backReference"
    })
    public static class BackReferences {

        // BackReference elements may repeat or be absent. Each one is bound to a BackReference
        // instance in document order.
        @XmlElement(name = "BackReference")
        protected List<BackReference> backReference;

        /**
         * Gets the value of the backReference property. <p/> <p/> This accessor method returns a
         * reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the backReference property. <p/> <p/> For example, to add a
         * new item, do as follows:
         * <pre>
         * getBackReference().add(newItem);
         * </pre>
         * <p/> <p/> Objects of the following type(s) are allowed in the list {@link BackReference
         * }
         *
         * @return Always returns a non-null value.
         */
        public List<BackReference> getBackReference() {
            // Created lazily, so the getter never returns null. The returned list is live, and
            // adding to it adds back references to this object.
            if (backReference == null) {
                backReference = new ArrayList<BackReference>();
            }
            return this.backReference;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "notification"
    })
    public static class Notification {

        // Each Notification child contributes its text as one string, in document order.
        @XmlElement(name = "Notification")
        protected List<String> notification;

        /**
         * Gets the value of the notification property. <p/> <p/> This accessor method returns a
         * reference to the live list, not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the notification property. <p/> <p/> For example, to add a
         * new item, do as follows:
         * <pre>
         * getNotification().add(newItem);
         * </pre>
         * <p/> <p/> Objects of the following type(s) are allowed in the list {@link String }
         *
         * @return Always returns a non-null value.
         */
        public List<String> getNotification() {
            // Created lazily, so the getter never returns null. The returned list is live.
            if (notification == null) {
                notification = new ArrayList<String>();
            }
            return this.notification;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within
     * this class.
     * <p>
     * <pre>
     * &lt;element name="Column" type="{}fixedColumn" maxOccurs="unbounded"/>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "column"
    })
    public static class Fixed {

        // Column elements may repeat and are bound to FixedColumn instances in document order.
        @XmlElement(name = "Column")
        protected List<FixedColumn> column;

        /**
         * Gets the value of the column property. <p/> <p/> This accessor method returns a reference
         * to the live list, not a snapshot. Therefore any modification you make to the returned
         * list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE>
         * method for the column property. <p/> <p/> For example, to add a new item, do as follows:
         * <pre>
         * getColumn().add(newItem);
         * </pre>
         * <p/> <p/> Objects of the following type(s) are allowed in the list {@link FixedColumn }
         *
         * @return Always returns a non-null value.
         */
        public List<FixedColumn> getColumn() {
            // Created lazily, so the getter never returns null. The returned list is live.
            if (column == null) {
                column = new ArrayList<FixedColumn>();
            }
            return this.column;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "overview",
            "detail"
    })
    public static class Legends {

        // Overview and Detail must appear in that order. Both are marked required.
        @XmlElement(name = "Overview", required = true)
        protected String overview;
        @XmlElement(name = "Detail", required = true)
        protected String detail;

        /**
         * Gets the value of the overview property.
         *
         * @return possible object is {@link String }
         */
        public String getOverview() {
            return overview;
        }

        /**
         * Sets the value of the overview property.
         *
         * @param value allowed object is {@link String }
         */
        public void setOverview(String value) {
            this.overview = value;
        }

        /**
         * Gets the value of the detail property.
         *
         * @return possible object is {@link String }
         */
        public String getDetail() {
            return detail;
        }

        /**
         * Sets the value of the detail property.
         *
         * @param value allowed object is {@link String }
         */
        public void setDetail(String value) {
            this.detail = value;
        }
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "propertyOrReference"
    })
    public static class Properties {

        // Property and Reference children share one list, which keeps their interleaved document
        // order. The element name decides which class each entry gets, so readers must check each
        // entry's type before casting.
        @XmlElements({
                @XmlElement(name = "Property", type = Property.class),
                @XmlElement(name = "Reference", type = Reference.class)
        })
        protected List<java.lang.Object> propertyOrReference;

        /**
         * Gets the value of the propertyOrReference property. <p/> <p/> This accessor method
         * returns a reference to the live list, not a snapshot. Therefore any modification you make
         * to the returned list will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the propertyOrReference property. <p/> <p/> For example, to
         * add a new item, do as follows:
         * <pre>
         * getPropertyOrReference().add(newItem);
         * </pre>
         * <p/> <p/> Objects of the following type(s) are allowed in the list {@link Property } {@link
         * Reference }
         *
         * @return Always returns a non-null value.
         */
        public List<java.lang.Object> getPropertyOrReference() {
            // Created lazily, so the getter never returns null. Entries added to the live list
            // must be Property or Reference instances, or they cannot be written back.
            if (propertyOrReference == null) {
                propertyOrReference = new ArrayList<java.lang.Object>();
            }
            return this.propertyOrReference;
        }
    }
}
