package cz.zenvovan.applications.externaldatabasemanager.xml.application;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Options is a child element, while type is read from an attribute on the Html element itself.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "html", propOrder = "options")
public class Html {

    @XmlElement(name = "Options", required = true)
    protected Options options;
    /**
     * The type attribute is optional, so this is null when it is not written. BigInteger places no
     * bound on its size.
     */
    @XmlAttribute(name = "type")
    protected BigInteger type;

    /**
     * Gets the value of the options property.
     *
     * @return possible object is {@link Options }
     */
    public Options getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     *
     * @param value allowed object is {@link Options }
     */
    public void setOptions(Options value) {
        this.options = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setType(BigInteger value) {
        this.type = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within this
     * class.
     * <p>
     * <pre>
     * &lt;element name="Option" maxOccurs="unbounded">
     * &lt;complexType>
     * &lt;simpleContent>
     * &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     * &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
     * &lt;/extension>
     * &lt;/simpleContent>
     * &lt;/complexType>
     * &lt;/element>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = "option")
    public static class Options {

        /**
         * Each Option child becomes one entry, in document order. Options with no Option children
         * yields an empty list or a null field, and the getter hides the difference.
         */
        @XmlElement(name = "Option", required = true)
        protected List<Option> option;

        /**
         * Gets the value of the option property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list, not a snapshot. Therefore any
         * modification you make to the returned list will be present inside the JAXB object. This is
         * why there is not a <CODE>set</CODE> method for the option property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         * getOption().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list {@link Option }
         *
         * @return Always returns a non-null value.
         */
        public List<Option> getOption() {
            // The list is created on first access, so callers never see null. The same live list
            // is returned on every call, and changes to it change this object.
            if (option == null) {
                option = new ArrayList<Option>();
            }
            return this.option;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * <p>
         * The following schema fragment specifies the expected content contained within
         * this class.
         * <p>
         * <pre>
         * &lt;simpleContent>
         * &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
         * &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
         * &lt;/extension>
         * &lt;/simpleContent>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = "content")
        public static class Option {

            /**
             * The element's text goes into content and its value attribute goes into value. For
             * example, <Option value="1">One</Option> gives value "1" and content "One".
             */
            @XmlValue
            protected String content;
            @XmlAttribute(name = "value")
            protected String value;

            /**
             * Gets the value of the content property.
             *
             * @return possible object is {@link String }
             */
            public String getContent() {
                return content;
            }

            /**
             * Sets the value of the content property.
             *
             * @param value allowed object is {@link String }
             */
            public void setContent(String value) {
                this.content = value;
            }

            /**
             * Gets the value of the value property.
             *
             * @return possible object is {@link String }
             */
            public String getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             *
             * @param value allowed object is {@link String }
             */
            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
