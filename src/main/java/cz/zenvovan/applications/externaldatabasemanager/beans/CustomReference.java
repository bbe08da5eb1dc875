/*
 * Base for properties that point at another custom object. A factory picks the concrete kind from
 * the XML element. Two methods build matching option value and label lists for a select box from
 * the referenced object's active rows.
 */
package cz.zenvovan.applications.externaldatabasemanager.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public abstract class CustomReference extends AbstractCustomProperty {
	/** Referencovany objekt */
	private CustomObject referencedObject;

	/**
	 * @return the referencedObject
	 */
	public CustomObject getReferencedObject() {
		return referencedObject;
	}
	/**
	 * @param referencedObject the referencedObject to set
	 */
	public void setReferencedObject(CustomObject referencedObject) {
		this.referencedObject = referencedObject;
	}
	public static CustomReference createCustomReference(Element propertyNode) {
		CustomReference property = null;
		// getElementsByTagName searches all descendants, and a table reference's Table element
		// also holds a Name, so the Table test must come first; an element with neither yields
		// null.
		if (propertyNode.getElementsByTagName("Table").getLength() > 0)
			property = new CustomTableReference();
		else if (propertyNode.getElementsByTagName("Name").getLength() > 0) 
			property = new CustomColumnReference();
		return property;
	}

	public List<String> getSelectOptionValues(String currValue) {
		List<String> values = new ArrayList<String>();
		if (isNullable())
			values.add(null);

		List<CustomObjectValues> cofList = getReferencedObject().getApplicationXml().getDatabaseAccess().getActiveCustomObjects(getReferencedObject().getObjectName(), getReferencedObject().getActiveColumn());
		CustomObjectValues.sortValuesByLabel(cofList);
		// A null current value needs no extra entry; otherwise it is appended when no active row
		// has it, so an inactive current selection stays listed.
		Boolean currValueIncluded = currValue == null;
		for (CustomObjectValues cof : cofList) {
			String val = cof.getPkValuesList().get(0).get("value").toString();
			currValueIncluded = currValueIncluded | val.equals(currValue);
			values.add( val ); 
		}
		if (!currValueIncluded)
			values.add(currValue);
		return values;
	}

	/**
	 * Produces labels in the same order as getSelectOptionValues, so the two lists line up by
	 * index when both queries return the same rows.
	 */
	public List<String> getSelectOptionLabels(String currValue) {
		List<String> values = new ArrayList<String>();
		if (isNullable())
			values.add(null);

		List<CustomObjectValues> cofList = getReferencedObject().getApplicationXml().getDatabaseAccess().getActiveCustomObjects(getReferencedObject().getObjectName(), getReferencedObject().getActiveColumn());
		CustomObjectValues.sortValuesByLabel(cofList);
		Boolean currValueIncluded = currValue == null;
		for (CustomObjectValues cof : cofList) {
			currValueIncluded = currValueIncluded | cof.getPkValuesList().get(0).get("value").toString().equals(currValue);
			values.add(cof.getCustomObject().getObjectLabel(cof).toString());
		}
		if (!currValueIncluded) {
			// An inactive current value is looked up by its key, and its label is marked with the
			// "[N]" suffix.
			CustomObjectValues cov = getReferencedObject().getApplicationXml().getDatabaseAccess().getCustomObjectByPkValue(getReferencedObject(), currValue);
			values.add(cov.getCustomObject().getObjectLabel(cov).toString() + "[N]");
		}
		return values;
	}
}
