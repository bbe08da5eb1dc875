/*
 * Holds one row of a configured custom object as a map from property name to value, bound to the
 * CustomObject definition looked up by name. setObjectName or setCustomObjectForm must run first,
 * because every other method reaches the definition through getCustomObject. getObjectValues fills
 * the map lazily from the definition's defaults. The instance methods give form views such as
 * columns, key lists and labels, and the static helpers build "&value(...)=..." query fragments
 * and decide field state.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import cz.zenvovan.applications.externaldatabasemanager.configuration.ApplicationXml;
import cz.zenvovan.applications.externaldatabasemanager.forms.EditCustomObjectForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomObjectValues {
	private String objectName;
	private CustomObject customObject;
	private Map<String,Object> objectValues;
	
	/**
	 * @return the objectName
	 */
	public String getObjectName() {
		return objectName;
	}
	/**
	 * @param objectName the objectName to set
	 */
	public void setObjectName(String objectName, ApplicationXml applicationXml) {
		// Stores the name and resolves the definition in one step; a name missing from the map
		// leaves customObject null, and later calls on it then fail.
		this.objectName = objectName;
		customObject = applicationXml.getCustomObjectNameMap().get(getObjectName());
		
	}
	/**
	 * @return the customObject
	 */
	public CustomObject getCustomObject() {
		return customObject;
	}
	/**
	 * Builds one map with keys "property" and "value" for each non-generated column or
	 * column-reference property, in the definition's order; table references and generated columns
	 * are left out.
	 */
	public List<Map<String,Object>> getCustomObjectNotGeneratedColumnProperties() {
		List<Map<String,Object>> ret = new ArrayList<Map<String,Object>>();
		for (AbstractCustomProperty property : getCustomObject().getPropertiesList()) {
			if (!property.isGenerated() && (property instanceof CustomColumnProperty || property instanceof CustomColumnReference)) {
				Map<String,Object> m = new HashMap<String, Object>();
				m.put("property", property);
				m.put("value", getObjectValues().get(property.getName()));
				ret.add(m);
			}
		}
		return ret;
	}
	public String getCustomObjectGeneratedColumnProperty() {
		for (AbstractCustomProperty property : getCustomObject().getPropertiesList()) {
			if (property.isGenerated() && (property instanceof CustomColumnProperty || property instanceof CustomColumnReference))
				return property.getName();
		}
		return null;
	}
	/**
	 * @return the objectValues
	 */
	public Map<String, Object> getObjectValues() {
		// A null map is replaced by the definition's default values on first access, so reads and
		// writes never see null.
		if (objectValues == null)
			resetObjectValues();
		return objectValues;
	}
	public void resetObjectValues() {
		objectValues = getCustomObject().getDefaultValues();
	}
	/**
	 * @param objectValues the objectValues to set
	 */
	public void setObjectValues(Map<String, Object> objectValues) {
		this.objectValues = objectValues;
	}
	public Object getObjectPrimaryKeyValue() {
		// Uses whichever key the primary-key set's iterator yields first, which fits single-column
		// keys; an empty set makes next() throw NoSuchElementException.
		return getObjectValues().get(getObjectPrimaryKeyName().iterator().next());
	}
	public Set<String> getObjectPrimaryKeyName() {
		return getCustomObject().getPrimaryKeys();
	}

    /**
     * Return label value for field.
     * 
     * @param property property name
     * @return label value
     */
	public Object getPropertyLabelValue(String property) {
		return getPropertyLabelValue(this, getCustomObject().getPropertiesMap().get(property));
	}

    /**
     * Return value for field.
     * 
     * @param property property name
     * @return value
     */
	public Object getValue(String property) {
		return getObjectValues().get(property);
	}

    /**
     * Set field value
     * 
     * @param property property name
     * @param value property new value
     */
	public void setValue(String property, Object value) {
		getObjectValues().put(property, value);
	}
	/**
	 * Copies the other object's name and definition source and takes its value map by reference,
	 * so later edits through either object show in both.
	 */
	public void setCustomObjectForm(CustomObjectValues customObjectForm) {
		setObjectName(customObjectForm.getObjectName(), customObjectForm.getCustomObject().getApplicationXml());
		setObjectValues(customObjectForm.getObjectValues());
	}
	public Map<AbstractCustomProperty, Object> getObjectPropertiesValues(AbstractCustomProperty property) {
		Map<AbstractCustomProperty,Object> m = new HashMap<AbstractCustomProperty, Object>();
		m.put(property, getObjectValues().get(property.getName()));
		return m;
	}
	public static Object getPropertyLabelValue(CustomObjectValues objectForm, AbstractCustomProperty property) {
		return property.getLabelValue(objectForm);
	}

    /**
     * Return primary keys.
     * 
     * @return list with primary keys
     */
	public List<Map<String,Object>> getPkValuesList() {
		List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
		// Keys with a null value are skipped, so the list can be shorter than the key set or
		// empty; callers that take get(0) need at least one key set.
		for (String pkName : getCustomObject().getPrimaryKeys()) {
			Object pkValue = getValue(pkName);
			if (pkValue != null) {
				Map<String,Object> m = new HashMap<String, Object>();
				m.put("name", pkName);
				m.put("value", pkValue);
				list.add(m);
			}
		}
		return list;
	}
	public static String getPkValueParamsLink(CustomObjectValues objectForm) {
		String paramsLink = "";
		for (Map<String,Object> pkMap : objectForm.getPkValuesList()) {
			// Keys id=5 and code=A yield "&value(id)=5&value(code)=A"; with no set keys the result
			// is the empty string.
			paramsLink += "&value(" + pkMap.get("name") + ")=" + pkMap.get("value");
		}
		return paramsLink;
	}
	public static String getPkValueParamsLinkColumnReference(EditCustomObjectForm editForm, CustomColumnReference reference) {
		Object key = editForm.getValue(reference.getName());
		// The parameter is named after the referenced object's first primary key; the result is
		// null when the form holds no value for the reference.
		return (key != null ? "&value(" + reference.getReferencedObject().getPrimaryKeys().toArray()[0] + ")=" + editForm.getValue(reference.getName()) : null);
	}
	public static String getPkValueParamsLinkTableReference(EditCustomObjectForm editForm, CustomTableReference reference, Integer propIndex) {
		@SuppressWarnings("unchecked")
		List<Object> key = (List<Object>)editForm.getValue(reference.getName());
		return (key != null ? "&value(" + reference.getReferencedObject().getPrimaryKeys().toArray()[0] + ")=" + key.get(propIndex) : null);

	}
	public static String getFkValueParamsLink(CustomObjectValues objectForm, String referencedObjectName) {
		BackReference backRef = objectForm.getCustomObject().getBackReferencesMap().get(referencedObjectName);
		// A table reference is addressed as an indexed form field (prefix, property name, "___0"),
		// a column reference as a plain value parameter; both carry this object's first set key
		// value.
		if (backRef.getReferencedObjectProperty() instanceof CustomTableReference) {
			return "&formValue(" + backRef.getReferencedObjectProperty().getFormPropertyPrefix() + backRef.getReferencedObjectPropertyName()+ "___0)=" + objectForm.getPkValuesList().get(0).get("value");
		} else
			return "&value(" + backRef.getReferencedObjectPropertyName()+ ")=" + objectForm.getPkValuesList().get(0).get("value");
	}
	public Boolean isAllPkValues() {
		for (String pkName : getCustomObject().getPrimaryKeys()) {
			// A null value or one with empty text counts as missing; an object with no primary
			// keys yields true.
			if (getValue(pkName) == null || getValue(pkName).toString().length() == 0)
				return false;
		}
		return true;
	}
	public Boolean isAnyFkValues() {
		for (AbstractCustomProperty property : getCustomObject().getPropertiesList()) {
			if (property instanceof CustomReference)
				if (getValue(property.getName()) != null && getValue(property.getName()).toString().length() > 0)
					return true;
		}
		return false;
	}
	public static List<CustomObjectValues> getBackReferencesObjectValues(CustomObjectValues objectValues, BackReference reference) {
		return objectValues.getCustomObject().getApplicationXml().getDatabaseAccess().getCustomObjectsByFkValue(reference, objectValues.getPkValuesList().get(0).get("value"));
	}
	public static Object getObjectLabel(CustomObjectValues objectValues) {
		return objectValues.getCustomObject().getObjectLabel(objectValues);
	}
	public static Object getPropertyLegend(EditCustomObjectForm editForm, AbstractCustomProperty property) {
		return property.getLegend();
	}

    /**
     * Decide, whether field should have disabled value.
     * 
     * @return boolean disabled or not
     */
	public static Boolean disableField(CustomObjectValues object, AbstractCustomProperty property) {
		// Since && binds tighter than ||, a generated property is always disabled, and a key field
		// is disabled once it holds non-empty text, e.g. an existing record with id=7.
		return (object.getCustomObject().getPrimaryKeys().contains(property.getName()) && object.getValue(property.getName()) != null && object.getValue(property.getName()).toString().length() > 0 || property.isGenerated() );
	}
	
	public static void sortValuesByLabel(List<CustomObjectValues> values) {
		Collections.sort(values, new Comparator<CustomObjectValues>() {

			// Sorts in place, case-insensitively by label text; each label must be non-null
			// because toString is called on it.
			public int compare(CustomObjectValues o1, CustomObjectValues o2) {
				String label1 = o1.getCustomObject().getObjectLabel(o1).toString();
				String label2 = o2.getCustomObject().getObjectLabel(o2).toString();
				return label1.compareToIgnoreCase( label2 );
			}
		});
	}
}
