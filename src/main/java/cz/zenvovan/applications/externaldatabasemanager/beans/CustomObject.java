package cz.zenvovan.applications.externaldatabasemanager.beans;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One configured object from RVS.xml. It holds its properties both in declaration order and by
 * name, plus primary keys, fixed columns and back references.
 */
public class CustomObject {

    /**
     * Applications RVS.xml.
     */
    private ApplicationXml applicationXml;
    /**
     * Custom object name.
     */
    private String objectName;
    /**
     * Indicates whether custom object is read only.
     */
    private Boolean readOnly;
    /**
     * Custom object primary keys.
     */
    private Set<String> primaryKeys = new HashSet<String>();
    /**
     * Custom object detail legend (singular name).
     */
    private String objectLegend;
    /**
     * Custom object overview legend (plural name).
     */
    private String objectsLegend;
    /**
     * Custom object labels definition.
     */
    private String objectLabel;
    /**
     * Active column name.
     */
    private String activeColumn;
    /**
     * List of object properties.
     */
    private List<AbstractCustomProperty> propertiesList = new ArrayList<AbstractCustomProperty>();
    /**
     * Transaction fixed columns.
     */
    private List<Map<String, String>> fixedColumns = new ArrayList<Map<String, String>>();
    /**
     * Map of object properties.
     */
    private Map<String, AbstractCustomProperty> propertiesMap = new HashMap<String, AbstractCustomProperty>();
    /**
     * List of back references.
     */
    private List<BackReference> backReferencesList = new ArrayList<BackReference>();
    /**
     * Map of back references.
     */
    private Map<String, BackReference> backReferencesMap = new HashMap<String, BackReference>();

    /**
     * Constructor.
     * @param objectName custom object name
     */
    public CustomObject(String objectName) {
        this.objectName = objectName;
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
     * Gets object name.
     * @return  object name
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Gets whether this object is read only.
     * @return true if read only, false otherwise
     */
    public Boolean getReadOnly() {
        return readOnly;
    }

    /**
     * Sets is this object read only
     * @param readOnly indicates whether this object is read only
     */
    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Gets primary keys.
     * @return primary keys
     */
    public Set<String> getPrimaryKeys() {
        return primaryKeys;
    }

    /**
     * Sets object primary keys.
     * @param primaryKeys object primary keys
     */
    public void setPrimaryKeys(Set<String> primaryKeys) {
        this.primaryKeys = primaryKeys;
    }

    /**
     * Add object primary key.
     * @param primaryKey primary key
     */
    public void addPrimaryKey(String primaryKey) {
        primaryKeys.add(primaryKey);
    }

    /**
     * Gets object legend.
     * @return object legend
     */
    public String getObjectLegend() {
        return objectLegend;
    }

    /**
     * Sets object legend.
     * @param objectLegend object legend
     */
    public void setObjectLegend(String objectLegend) {
        this.objectLegend = objectLegend;
    }

    /**
     * Gets object overview legend.
     * @return object overview legend
     */
    public String getObjectsLegend() {
        return objectsLegend;
    }

    /**
     * Sets object overview legend.
     * @param objectsLegend object overview legend
     */
    public void setObjectsLegend(String objectsLegend) {
        this.objectsLegend = objectsLegend;
    }

    /**
     * Gets custom object labels.
     * @return custom object labels
     */
    public String getObjectLabel() {
        return objectLabel;
    }

    /**
     * Sets object labels definition.
     * @param objectLabel object labels definition
     */
    public void setObjectLabel(String objectLabel) {
        this.objectLabel = objectLabel;
    }

    /**
     * Gets active column name.
     * @return active column name
     */
    public String getActiveColumn() {
        return this.activeColumn;
    }

    /**
     * Sets active column name.
     * @param activeColumn active column name
     */
    public void setActiveColumn(String activeColumn) {
        this.activeColumn = activeColumn;
    }

    /**
     * Adds object property.
     * @param property object property
     */
    public void addProperty(AbstractCustomProperty property) {
        // The list keeps declaration order and the map gives lookup by name. The name must already
        // be set, since it is the key. A duplicate name replaces the map entry, but both stay in
        // the list.
        propertiesMap.put(property.getName(), property);
        propertiesList.add(property);
    }

    /**
     * Gets object properties list.
     * @return object properties list
     */
    public List<AbstractCustomProperty> getPropertiesList() {
        return propertiesList;
    }

    /**
     * Adds fixed column.
     * @param name fixed column name
     * @param value fixed column value
     */
    public void addFixedColumn(final String name, final String value) {
        // Each fixed column is a two-entry map keyed "name" and "value". The anonymous subclass
        // fills it in an instance initializer.
        fixedColumns.add(new HashMap<String, String>() {
            {
                put("name", name);
                put("value", value);
            }
        });
    }

    /**
     * Gets transaction fixed columns.
     * @return transaction fixed columns.
     */
    public List<Map<String, String>> getFixedColumns() {
        return fixedColumns;
    }


    /**
     * Gets object overview properties list.
     * @return object overview properties list
     */
    public List<AbstractCustomProperty> getPropertiesOverviewList() {
        // Builds a new list on each call, in declaration order. isShowInOverview is unboxed here,
        // so it must not be null.
        List<AbstractCustomProperty> overviewList = new ArrayList<AbstractCustomProperty>();
        for (AbstractCustomProperty acp : getPropertiesList()) {
            if (acp.isShowInOverview()) {
                overviewList.add(acp);
            }
        }
        return overviewList;
    }

    /**
     * Gets properties map.
     * @return properties map
     */
    public Map<String, AbstractCustomProperty> getPropertiesMap() {
        return this.propertiesMap;
    }

    /**
     * Gets list of back references.
     * @return list of back references
     */
    public List<BackReference> getBackReferencesList() {
        return backReferencesList;
    }

    /**
     * Sets list of back references.
     * @param backReferencesList list of back references
     */
    public void setBackReferencesList(List<BackReference> backReferencesList) {
        this.backReferencesList = backReferencesList;
    }

    /**
     * Gets map of back references.
     * @return map of back references
     */
    public Map<String, BackReference> getBackReferencesMap() {
        return backReferencesMap;
    }

    /**
     * Sets map of back references.
     * @param backReferencesMap map of back references
     */
    public void setBackReferencesMap(Map<String, BackReference> backReferencesMap) {
        this.backReferencesMap = backReferencesMap;
    }

    /**
     * Adds back reference node.
     * @param backReference back reference node
     */
    public void addBackReference(BackReference backReference) {
        // The map is keyed by the referring object's name. Two back references from the same
        // object keep only the last one in the map, but both stay in the list.
        this.backReferencesMap.put(backReference.getReferencedObjectName(), backReference);
        this.backReferencesList.add(backReference);
    }

    /**
     * Creates object properties by given RVS.xml.
     * @param objectNode CustomObject node
     * @param applicationXml applications RVS.xml
     * @return object properties bean
     */
    public static CustomObject createCustomObject(Element objectNode, ApplicationXml applicationXml) {
        // getElementsByTagName searches all descendants, so the object's own Name must come before
        // any property's Name in document order. ReadOnly is a presence flag whose text is
        // ignored, so <ReadOnly>false</ReadOnly> still sets it.
        CustomObject customObject = new CustomObject(objectNode.getElementsByTagName("Name").item(0).getTextContent());
        customObject.setReadOnly(objectNode.getElementsByTagName("ReadOnly").getLength() > 0);
        Element legends = ((Element) objectNode.getElementsByTagName("Legends").item(0));
        customObject.setObjectLegend(legends.getElementsByTagName("Detail").item(0).getTextContent());
        customObject.setObjectsLegend(legends.getElementsByTagName("Overview").item(0).getTextContent());
        customObject.setObjectLabel(objectNode.getElementsByTagName("Label").item(0).getTextContent());
        // ActiveColumn is used only when exactly one such element exists.
        if (objectNode.getElementsByTagName("ActiveColumn").getLength() == 1) {
            customObject.setActiveColumn(objectNode.getElementsByTagName("ActiveColumn").item(0).getTextContent());
        }
        Element properties = ((Element) objectNode.getElementsByTagName("Properties").item(0));
        // Only direct element children of Properties become properties, in document order.
        // Whitespace text and comment nodes are skipped.
        NodeList propertiesList = properties.getChildNodes();
        for (int i = 0; i < propertiesList.getLength(); i++) {
            if (propertiesList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                customObject.addProperty(AbstractCustomProperty.createCustomProperty((Element) propertiesList.item(i), applicationXml));
            }
        }
        // Fixed and BackReferences are optional. Each Fixed child needs Name and Value elements.
        if (objectNode.getElementsByTagName("Fixed").getLength() > 0) {
            Element fixed = ((Element) objectNode.getElementsByTagName("Fixed").item(0));
            NodeList fixedColumnsList = fixed.getChildNodes();
            for (int i = 0; i < fixedColumnsList.getLength(); i++) {
                if (fixedColumnsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element fixedColumn = (Element) fixedColumnsList.item(i);
                    customObject.addFixedColumn(
                            fixedColumn.getElementsByTagName("Name").item(0).getTextContent(),
                            fixedColumn.getElementsByTagName("Value").item(0).getTextContent());
                }
            }
        }
        if (objectNode.getElementsByTagName("BackReferences").getLength() != 0) {
            Element backRefs = ((Element) objectNode.getElementsByTagName("BackReferences").item(0));
            NodeList backRefsList = backRefs.getChildNodes();
            for (int i = 0; i < backRefsList.getLength(); i++) {
                if (backRefsList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    customObject.addBackReference(BackReference.createBackReference((Element) backRefsList.item(i), applicationXml));
                }
            }
        }
        // applicationXml is set last on the object itself; the properties received it earlier
        // through the factory. Primary keys are not read here.
        customObject.setApplicationXml(applicationXml);
        return customObject;
    }

    /**
     * Gets object label with placeholders replaced by property label values.
     * @param objectForm object form
     * @return object label
     */
    public Object getObjectLabel(CustomObjectValues objectForm) {
        // Placeholders are braces around word characters only. For example, "{title} ({code})"
        // with title "Main" and code "7" gives "Main (7)". "{}" also matches, with an empty
        // property name.
        Pattern myPattern = Pattern.compile("\\{\\w*\\}");
        StringBuffer myStringBuffer = new StringBuffer();
        Matcher myMatcher = myPattern.matcher(getObjectLabel());
        while (myMatcher.find()) {
            myMatcher.appendReplacement(myStringBuffer, computeReplacementLabel(myMatcher.group(), objectForm));
        }
        myMatcher.appendTail(myStringBuffer);
        return myStringBuffer.toString();
    }

    /**
     * Compute replcement label.
     * @param propertyPlaceholder string to replace
     * @param objectForm CustomObjectValues object
     * @return property label value (empty string if it is null), or the placeholder itself if property name doesn't exist in CustomObjectValues object
     */
    private static String computeReplacementLabel(String propertyPlaceholder, CustomObjectValues objectForm) {
        // Strips every brace, so "{code}" looks up "code".
        String propertyName = propertyPlaceholder.replaceAll("[{}]", "");
        if (objectForm.getObjectValues().containsKey(propertyName)) {
            Object o = objectForm.getPropertyLabelValue(propertyName);
            // quoteReplacement stops a '$' or '\' in the value from being read as a group
            // reference by appendReplacement. A null label value becomes an empty string.
            return o != null ? Matcher.quoteReplacement(o.toString()) : "";
        } else {
            // An unknown placeholder is kept verbatim. It needs no quoting because it holds only
            // braces and word characters.
            return propertyPlaceholder;
        }
    }

    /**
     * Get default values.
     * @return Properties map where string is property name and Object is property value
     */
    public Map<String, Object> getDefaultValues() {
        Map<String, Object> defaultValues = new HashMap<String, Object>();
        for (AbstractCustomProperty acp : getPropertiesList()) {
            // Keyed by property name. A CURRENT_TIMESTAMP default is resolved to the time of this
            // call.
            defaultValues.put(acp.getName(), acp.getTranslateDefaultValue());
        }
        return defaultValues;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("----------------------------------------------------").append("\n");
        sb.append("ObjectName: ").append(getObjectName()).append("\n");
        sb.append("Primary keys: '").append(getPrimaryKeys()).append("'\n");
        sb.append("Fixed columns: '").append(getFixedColumns()).append("'\n");
        sb.append("Properties:\n");
        for (AbstractCustomProperty property : this.getPropertiesList()) {
            sb.append("-----\n").append(property).append("\n");
        }
        sb.append("----------------------------------------------------");
        return sb.toString();
    }
}
