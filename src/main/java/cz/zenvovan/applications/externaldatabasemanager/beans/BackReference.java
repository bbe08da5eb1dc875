package cz.zenvovan.applications.externaldatabasemanager.beans;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import org.w3c.dom.Element;

/**
 * Back reference of custom object class.
 * [= data pattern of object usage in other objects]
 */
public class BackReference {
    /**
     * Applications RVS.xml.
     */
    protected ApplicationXml applicationXml;
    /**
     * Using referenced object name.
     */
    private String referencedObjectName;
    /**
     * Using referenced object property name.
     */
    private String referencedObjectPropertyName;
    /**
     * Using referenced object property legend.
     */
    private String referencedObjectLegend;

    /**
     * Creates back reference object from given RVS.xml.
     * @param node BackReference node
     * @param applicationXml Applications RVS.xml
     * @return creates back reference object from given RVS.xml
     */
    public static BackReference createBackReference(Element node, ApplicationXml applicationXml)
    {
        // Legend, Name and Property are required, and each is read from the first matching
        // descendant. Name identifies the object that uses this one, and Property names the
        // reference inside that object.
        BackReference backRef = new BackReference();
        backRef.setApplicationXml(applicationXml);
        backRef.setReferencedObjectLegend(node.getElementsByTagName("Legend").item(0).getTextContent());
        backRef.setReferencedObjectName(node.getElementsByTagName("Name").item(0).getTextContent());
        backRef.setReferencedObjectPropertyName(node.getElementsByTagName("Property").item(0).getTextContent());
        return backRef;
    }

    /**
     * Constructor.
     */
    public BackReference() {
    }

    /**
     * Gets applications RVS.xml.
     * @return applications RVS.xml
     */
    public ApplicationXml getApplicationXml() {
        return this.applicationXml;
    }

    /**
     * Sets applications RVS.xml.
     * @param applicationXml applications RVS.xml
     */
    public void setApplicationXml(ApplicationXml applicationXml) {
        this.applicationXml = applicationXml;
    }

    /**
     * Gets using referenced object name.
     * @return  using referenced object name
     */
    public String getReferencedObjectName() {
        return this.referencedObjectName;
    }

    /**
     * Sets using referenced object name.
     * @param referencedObjectName referenced object name
     */
    public void setReferencedObjectName(String referencedObjectName) {
        this.referencedObjectName = referencedObjectName;
    }

    /**
     * Gets using referenced object.
     * @return referenced object
     */
    public CustomObject getReferencedObject() {
        // The object is looked up by name in the application configuration on every call rather
        // than cached, so it reflects the configuration at call time.
        return applicationXml.getCustomObjectNameMap().get(this.getReferencedObjectName());
    }

    /**
     * Gets using referenced object property name.
     * @return using referenced object property name
     */
    public String getReferencedObjectPropertyName() {
        return this.referencedObjectPropertyName;
    }

    /**
     * Sets using referenced object property name.
     * @param referencedObjectPropertyName using referenced object property name
     */
    public void setReferencedObjectPropertyName(String referencedObjectPropertyName) {
        this.referencedObjectPropertyName = referencedObjectPropertyName;
    }

    /**
     * Gets using referenced object property.
     * @return using referenced object property
     */
    public CustomReference getReferencedObjectProperty() {
        // The named property in the referring object must be a CustomReference, or the cast throws
        // ClassCastException. This also relies on getReferencedObject resolving to an object.
        return (CustomReference)getReferencedObject().getPropertiesMap().get(getReferencedObjectPropertyName());
    }
    
    /**
     * Gets using referenced object property legend.
     * @return using referenced object property legend
     */
    public String getReferencedObjectLegend() {
        return this.referencedObjectLegend;
    }

    /**
     * Sets using referenced object property legend.
     * @param referencedObjectLegend using referenced object property legend
     */
    public void setReferencedObjectLegend(String referencedObjectLegend) {
        this.referencedObjectLegend = referencedObjectLegend;
    }
}
