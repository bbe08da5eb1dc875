package cz.zenvovan.applications.externaldatabasemanager.beans;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Abstract custom property class extendet by column property and reference.
 */
public abstract class AbstractCustomProperty {

    /**
     * XML element node name for column property.
     */
    public static final String PROPERTY_NODE = "Property";
    /**
     * XML element node name for reference property.
     */
    public static final String REFERENCE_NODE = "Reference";
    /**
     * Applications RVS.xml.
     */
    protected ApplicationXml applicationXml;
    /**
     * Property name.
     */
    protected String name;
    /**
     * Property legend.
     */
    protected String legend;
    /**
     * Indicates whether property will be display in objects overview.
     */
    protected Boolean showInOverview;
    /**
     * Embedded HTML component.
     */
    private HtmlComponent htmlComponent = new HtmlComponent();
    /**
     * Indicates whether nullable.
     */
    private Boolean nullable;
    /**
     * Default value.
     */
    private Object defaultValue;
    /**
     * Indicates whether generated.
     */
    protected Boolean generated;
    /**
     * Indicates whether unique.
     */
    protected Boolean unique;
    /**
     * Default value from XML.
     */
    protected String defaultValueXml;

    /**
     * Constructor.
     */
    protected AbstractCustomProperty() {
        // These defaults hold until setProperties runs: empty name and legend, shown in overview,
        // nullable. The base parser never reads a Name element, so name stays empty unless a
        // subclass or setName fills it.
        this.name = "";
        this.legend = "";
        this.showInOverview = true;
        this.nullable = true;
    }

    /**
     * Gets applications RVS.xml.
     * @return applications RVS.xml
     */
    public ApplicationXml getApplicationXml() {
        return applicationXml;
    }

    /**
     * Sets applications RVS.xml.
     * @param applicationXml applications RVS.xml
     */
    public void setApplicationXml(ApplicationXml applicationXml) {
        this.applicationXml = applicationXml;
    }

    /**
     * Gets property name.
     * @return property name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets property name.
     * @param name propertyName
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets property legend.
     * @return legend
     */
    public String getLegend() {
        return this.legend;
    }

    /**
     * Sets legend.
     * @param legend legend
     */
    public void setLegend(String legend) {
        this.legend = legend;
    }

    /**
     * Gets indicates whether property will be display in objects overview.
     * @return true if property will be display in objects overview, false otherwise
     */
    public Boolean isShowInOverview() {
        return this.showInOverview;
    }


    /**
     * Sets indicates whether property will be display in objects overview.
     * @param showInOverview indicates whether property will be display in objects overview
     */
    public void setShowInOverview(Boolean showInOverview) {
        this.showInOverview = showInOverview;
    }

    /**
     * Gets indicates whether nullable.
     * @return true if nullable, false otherwise
     */
    public Boolean isNullable() {
        return this.nullable;
    }

    /**
     * Gets indicates whether nullable.
     * @return true if nullable, false otherwise
     */
    public Boolean getNullable() {
        return isNullable();
    }

    /**
     * Sets indicates whether nullable.
     * @param nullable indicates whether nullable
     */
    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }

    /**
     * Sets default value.
     * @param defaultValue default value
     */
    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Gets default value.
     * @return default value
     */
    public Object getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * Gets translation default value.
     * @return translation default value
     */
    public Object getTranslateDefaultValue() {
        return getDefaultValue();
    }

    /**
     * Gets default value from XML.
     * @return default value from XML
     */
    public String getDefaultValueXml() {
        return this.defaultValueXml;
    }

    /**
     * Sets default value from XML.
     * @param defaultValueXml default value from XML
     */
    public void setDefaultValueXml(String defaultValueXml) {
        this.defaultValueXml = defaultValueXml;
    }

    /**
     * Gets indicates whether generated.
     * @return true if generated, false otherwise
     */
    public Boolean isGenerated() {
        // A flag that was never set reads as false, so callers can unbox the result without a null
        // check.
        return this.generated == null ? false : generated;
    }

    /**
     * Sets indicates whether generated.
     * @param generated indicates whether generated
     */
    public void setGenerated(Boolean generated) {
        this.generated = generated;
    }

    /**
     * Gets indicates whether unique.
     * @return true if whether unique, false otherwise
     */
    public Boolean isUnique() {
        // As with isGenerated, a flag that was never set reads as false.
        return this.unique == null ? false : unique;
    }

    /**
     * Sets indicates whether unique.
     * @param unique indicates whether unique
     */
    public void setUnique(Boolean unique) {
        this.unique = unique;
    }

    /**
     * Creates differently extended custom property classes by given XML node.
     * @param propertyNode property XML node
     * @param applicationXml applications RVS.xml
     * @return desired type of property
     */
    public static AbstractCustomProperty createCustomProperty(Element propertyNode, ApplicationXml applicationXml) {
        // The element must be tagged Property or Reference. No other tag produces an instance.
        AbstractCustomProperty property = null;
        if (propertyNode.getTagName().equals(PROPERTY_NODE)) {
            property = new CustomColumnProperty();
        } else if (propertyNode.getTagName().equals(REFERENCE_NODE)) {
            property = CustomReference.createCustomReference(propertyNode);
        }
        // applicationXml is assigned before the node is parsed, so a setProperties override can
        // already reach it.
        property.setApplicationXml(applicationXml);
        property.setProperties(propertyNode);
        return property;
    }

    /**
     * Sets properties from XML node into bean.
     * @param propertyNode property XML node
     */
    protected void setProperties(Element propertyNode) {
        // Legend is required. getElementsByTagName searches all descendants, not only direct
        // children, so the first Legend in document order is used, even one nested deeper.
        this.legend = propertyNode.getElementsByTagName("Legend").item(0).getTextContent();
        NodeList showIO = propertyNode.getElementsByTagName("ShowInOverview");
        // A missing ShowInOverview element means shown. When it is present, only the exact text
        // "true" shows the property, so "True" hides it. Generated and Unique in
        // CustomColumnProperty ignore case instead.
        this.showInOverview = showIO.getLength() == 0 || showIO.item(0).getTextContent().equals("true");
        NodeList defaultValueXmlNode = propertyNode.getElementsByTagName("DefaultValue");
        // The raw DefaultValue text is kept only when exactly one such element exists; zero or
        // several leave it null. The typed defaultValue is not touched here.
        this.defaultValueXml = defaultValueXmlNode.getLength() == 1 ? defaultValueXmlNode.item(0).getTextContent() : null;
        NodeList htmlList = propertyNode.getElementsByTagName("Html");
        // Without an Html element, the component from the field initializer stays in place. The
        // type attribute must be an integer string, or parseInt throws NumberFormatException. The
        // component is fully parsed before it replaces the field.
        if (htmlList != null && htmlList.getLength() > 0) {
            Element htmlEl = (Element) htmlList.item(0);
            HtmlComponent htmlComponent = new HtmlComponent(Integer.parseInt(htmlEl.getAttribute("type")));
            htmlComponent.setProperties(htmlEl);
            this.htmlComponent = htmlComponent;
        }
    }

    /**
     * Gets label value of abstract property.
     * @param objectForm object values
     * @return label value of abstract property
     */
    public abstract Object getLabelValue(CustomObjectValues objectForm);

    /**
     * Gets column prefix in HTML form.
     * @return column prefix in HTML form
     */
    public abstract String getFormPropertyPrefix();

    /**
     * Gets HTML component type.
     * @return HTML component type
     */
    public Integer getHtmlComponentType() {
        // Subclasses override this to derive the type from the SQL type or the reference kind
        // instead of the parsed component.
        return this.htmlComponent.getType();
    }

    /**
     * Gets HTML component.
     * @return HTML component
     */
    public HtmlComponent getHtmlComponent() {
        return htmlComponent;
    }

    /**
     * Sets HTML component.
     * @param htmlComponent HTML component
     */
    public void setHtmlComponent(HtmlComponent htmlComponent) {
        this.htmlComponent = htmlComponent;
    }

    /**
     * Checks if given property is an instance of custom reference.
     * @param property tested property
     * @return true if property is an instance of CustomReference, false otherwise
     */
    public static Boolean isInstanceOfCustomReference(AbstractCustomProperty property) {
        return property instanceof CustomReference;
    }

    /**
     * Checks if given property is an instance of custom column property.
     * @param property tested property
     * @return true if property is an instance of CustomColumnProperty, false otherwise
     */
    public static Boolean isInstanceOfCustomColumnProperty(AbstractCustomProperty property) {
        return property instanceof CustomColumnProperty;
    }

    /**
     * Gets select option values.
     * @return select option values
     */
    public List<String> getSelectOptionValues() {
        return getSelectOptionValues(null);
    }

    /**
     * Gets select option values.
     * @param currValue current value
     * @return select option values
     */
    public List<String> getSelectOptionValues(String currValue) {
        // The base implementation ignores currValue and returns the options parsed from the Html
        // element. The no-argument overloads pass null.
        return this.htmlComponent.getOptionsValue();
    }

    /**
     * Gets select option labels.
     * @return select option labels
     */
    public List<String> getSelectOptionLabels() {
        return getSelectOptionLabels(null);
    }

    /**
     * Gets select option labels.
     * @param currValue current value
     * @return select option labels
     */
    public List<String> getSelectOptionLabels(String currValue) {
        return this.htmlComponent.getOptionsLabel();
    }

    /**
     * Test if value in object form is valid type for this property.
     * @param currentCustomObjectValues object values
     * @return true if valid type, false otherwise
     */
    public Boolean isTypeValidValue(CustomObjectValues currentCustomObjectValues) {
        // Side effect: a missing or empty-string value is written back as null, so later checks
        // see null rather than "". The base check itself always passes; subclasses add type checks
        // after calling it.
        Object value = currentCustomObjectValues.getValue(getName());
        // if there is no value set or this value is emtpy string set null value instead
        if ((value == null) || (value.toString().length() == 0)) {
            currentCustomObjectValues.setValue(getName(), null);
        }
        return true;
    }

    /**
     * Tests if given value is valid type for this property.
     * @param value value to test
     * @return true if valid type, false otherwise
     */
    public Boolean isTypeValidValue(Object value) {
        // The base accepts any value, null included. Subclasses narrow this.
        return true;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Prints the simple class name, the text after the last '.'. For example
        // "...beans.CustomColumnProperty" becomes "CustomColumnProperty".
        sb.append("Property type: ").append(this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1)).append("\n");
        sb.append("Name: ").append(this.getName()).append("\n");
        sb.append("Legend: ").append(this.getLegend()).append("\n");
        sb.append("Nullable: ").append(this.isNullable()).append("\n");
        sb.append("Generated: ").append(this.isGenerated()).append("\n");
        sb.append("Unique: ").append(this.isUnique()).append("\n");
        sb.append("Default value: ").append(this.getDefaultValue()).append("\n");
        sb.append("Show in overview: ").append(this.isShowInOverview()).append("\n");
        sb.append(getHtmlComponent());
        return sb.toString();
    }

    /**
     * Gets bad format message suffix.
     * @return bad format message suffix
     */
    public String getBadFormatMessageSuffix() {
        // The base has no type-specific suffix. CustomColumnProperty returns one per SQL type
        // group, such as ".date".
        return "";
    }
}
