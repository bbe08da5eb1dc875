package cz.zenvovan.applications.externaldatabasemanager.beans;

import org.w3c.dom.Element;

/**
 * Custom column reference class extended by custom reference class.
 * Value is database column but object it referenced by is another database table.
 */
public class CustomColumnReference extends CustomReference {

    /**
     * Column reference prefix in HTML form.
     */
    public static final String FORM_PROPERTY_PREFIX = "ColRef___";

    @Override
    public Object getLabelValue(CustomObjectValues objectForm) {
        // Loads the referenced object's record whose key equals this column's value, then formats
        // it with that object's label template. Returns null when no record comes back.
        CustomObjectValues cof = getReferencedObject().getApplicationXml().getDatabaseAccess().getCustomObjectByPkValue(getReferencedObject(), objectForm.getValue(getName()));
        return cof != null ? getReferencedObject().getObjectLabel(cof) : null;
    }

    @Override
    protected void setProperties(Element propertyNode) {
        super.setProperties(propertyNode);
        // As in CustomColumnProperty, Name is read after super.setProperties.
        this.name = propertyNode.getElementsByTagName("Name").item(0).getTextContent();
    }

    @Override
    public Integer getHtmlComponentType() {
        // The type always comes from the simple-reference component, whatever Html element was
        // parsed.
        return HtmlComponent.getSimplyRefHtmlComponent().getType();
    }

    @Override
    public String getFormPropertyPrefix() {
        return FORM_PROPERTY_PREFIX;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        sb.append("Referenced object name: ").append(getReferencedObject().getObjectName());
        return sb.toString();
    }
}
